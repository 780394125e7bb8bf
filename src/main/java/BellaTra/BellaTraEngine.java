/*
 * Builds the client-side model for one server connection. The constructor creates the connector
 * for the server name held in BellaTraGlobalStatics, then the document, SID, variable and menu
 * lists. It groups the menu entries into header sections in the shared global header list and
 * links those sections into a tree by level. Any menu entry that names a variable missing from the
 * variable list gets a new variable. The server's version and platform are parsed from the
 * "Server" tag, and the version decides whether unit documents are loaded and which language mode
 * is used, while the getters hand the built lists to the rest of the program.
 */
package BellaTra;

import JISCMenu.BellaTraMenuDoc;
import JISCMenu.BellaTraMenuDocList;

import Language.JISCLanguage;
import Language.JLanguage;

import Miscellaneous.GLqueueEntry;
import Miscellaneous.HeaderEntry;
import Miscellaneous.JTagList;
import Miscellaneous.MenuTreeMaker;

import VarFormat.BellaTraUnitDocList;

import android.os.SystemClock;

import java.util.LinkedList;
import java.util.Queue;

public class BellaTraEngine
{
  private BellaTraVarList jevl = null;
  private BellaTraDocList jedl = null;
  private BellaTraPartDocList jepdl = null;
  private BellaTraSIDDocList jesdl = null;
  private BellaTraConnector jec = null;
  private BellaTraPixList jepl = null;
  private BellaTraMenuDocList jemdl = null;
  private BellaTraTagList jetl = null;
  private BellaTraUnitDocList jeudl = null;
  private JISCLanguage jil = null;
  private JLanguage jl = null;
  private JTagList jtl = null;
  /**
   * Defaults that stay when the "Server" tag has no parsable version or platform; the version is
   * read again later in the constructor to choose what else to load.
   */
  private int ServerVersion = 0;
  private int ServerPlatform = 2000;

  /**
   * Created empty here; nothing in this class adds to it or reads it.
   */
  public Queue<GLqueueEntry> psqGL; // global OpenGL queue
  
  public BellaTraEngine(BellaTraCanvas jCanvas) throws Exception
  {
      long msstart;

      // Start time for the elapsed-millisecond lines printed after each setup step, so each
      // printed value is cumulative from here.
      msstart = SystemClock.uptimeMillis();
      psqGL = new LinkedList<GLqueueEntry>();
      jtl = new JTagList();
      // Needs the server name to be set in BellaTraGlobalStatics before the engine is built.
      jec  = new BellaTraConnector(BellaTraGlobalStatics.getServer());
      System.out.println("Connect: " + (SystemClock.uptimeMillis() - msstart) + " ms");
      jedl = new BellaTraDocList();
      
      jesdl = new BellaTraSIDDocList();
      System.out.println("SID    : " + (SystemClock.uptimeMillis() - msstart) + " ms");
      // The variable list is given the SID list, so the SID list has to exist first.
      jevl  = new BellaTraVarList("",jesdl);
      System.out.println("Var    : " + (SystemClock.uptimeMillis() - msstart) + " ms");
      
      //Global BellaTra Menu (hierarchical)
      jemdl = new BellaTraMenuDocList(jtl);
      // Must follow creation of the menu list, because it reads jemdl and rebuilds
      // BellaTraGlobalStatics.m_HeaderList from it.
      CreateMenuHeaderList();
      // A level-0 root added first, so the tree maker takes it as the root that headers hang off
      // when no shallower header precedes them.
      HeaderEntry Root = new HeaderEntry("","",0,0,0,0); 
      // The tree maker is local; its work survives only as the parent links it sets on each
      // HeaderEntry.
      MenuTreeMaker mtm = new MenuTreeMaker();
      mtm.AddItem(Root);
      for (int i=0;i<BellaTraGlobalStatics.m_HeaderList.size();i++) mtm.AddItem(BellaTraGlobalStatics.m_HeaderList.get(i));
      for (int i=0;i<jemdl.getDocCount();i++) {
        BellaTraMenuDoc jemd = jemdl.getDoc(i);
        // A variable is added only if none of that name exists yet, so a name used by several
        // entries is added once, with the first entry's format; the remaining constructor
        // arguments are fixed values.
        if (!jemd.getVarName().isEmpty()) {
          if (jevl.find(jemd.getVarName()) == null) {
            jevl.add(new BellaTraVariable(jemd.getVarName(), jemd.getVarFormat(),"",0,0.0,100.0,5));
          }
        } 
      }
      ServerVersion = 0;
      ServerPlatform = 2000;
      int loc,start,end;
      String ServerText = jtl.getStringValue("Server");
      // Version is everything after the first colon, trimmed; e.g. "ISC2010:3" gives version 3,
      // while no colon or non-numeric text leaves 0.
      loc = ServerText.indexOf(':');
      if (loc > -1) {
          start = loc + 1;
          try {
              ServerVersion = Integer.parseInt(ServerText.substring(start).trim()); 
          } catch (NumberFormatException e) {
              ServerVersion = 0; 
          }
      } 
      // Platform is read from the four characters after "ISC", e.g. "ISC2010" gives 2010. Fewer
      // than four characters there, or text that does not parse, leave 2000.
      loc = ServerText.indexOf("ISC");
      if (loc > -1) {
          start = loc+3;
          end = loc+7;
          try {
              ServerPlatform = Integer.parseInt(ServerText.substring(start,end).trim()); 
          } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
              ServerPlatform = 2000; 
          }
      } 

      
      // get Tags
      jetl = new BellaTraTagList();
      // Must run after the parse above; versions above 1 also load unit documents, otherwise jeudl
      // stays null and getUnitList returns null.
      if (this.getServerVersion() > 1) {
          jeudl = new BellaTraUnitDocList();
          jil = new JISCLanguage(true);
      } else 
          jil = new JISCLanguage(false);
      // The language table is chosen by the short name that the chosen JISCLanguage reports.
      jl = new JLanguage(jil.getShortName());
  }
  
  /**
   * Returns the hide depth after entry index: a format starting with HIDDEN, in any case, goes one
   * level deeper, and one starting with UNHIDE closes one level but never goes below 0.
   */
  private int SetHiddenLevel(int index,int HiddenLevel) {
      if (jemdl.getDoc(index).getVarFormat().toUpperCase().startsWith("HIDDEN")) HiddenLevel++;
      else if (jemdl.getDoc(index).getVarFormat().toUpperCase().startsWith("UNHIDE") && HiddenLevel > 0) HiddenLevel--;
      return HiddenLevel;
  }
  
  private boolean isValid(int index) {
      // True when index lies in 0 to getDocCount() - 1.
      return ((index < jemdl.getDocCount()) && (index >= 0));
  }
  
  private BellaTraMenuDoc getEntry(int index) {
      return jemdl.getDoc(index);
  }
  
  private void CreateMenuHeaderList()
  {
      int i,p,HiddenLevel;
      int pCurr,pTemp,pPrev;

      pCurr = 0;
      i  = 0;
      HiddenLevel = 0;
      // The list is static and shared, so it is cleared first and a rebuild replaces its content
      // instead of appending.
      BellaTraGlobalStatics.m_HeaderList.clear();
      for (;pCurr < jemdl.getDocCount();pCurr++) {
          // i is kept equal to pCurr + 1, the index of the entry after the current one, at the top
          // of every pass.
          i++;
          BellaTraMenuDoc jemd = getEntry(pCurr);
          HiddenLevel = SetHiddenLevel(pCurr,HiddenLevel);
          if (jemd.getVarFormat().toUpperCase().startsWith("HEADER"))  {
              // header... now find its size
              int HeaderLevel = 0;
              try {
                  // Index 6 is just past the six letters of HEADER; a digit there is the level,
                  // e.g. "HEADER2" gives 2, and anything else, including a format ending there,
                  // leaves 0.
                  p=6;
                  char c = jemd.getVarFormat().charAt(p);
                  if ((c >= '0') && (c <= '9')) HeaderLevel = c - '0';
              } catch (Exception e)   {
              }
              // The section keeps the hide depth in effect at its header; HIDDEN and UNHIDE
              // entries inside the section still change the running depth for later headers.
              int SavedHiddenLevel = HiddenLevel;
              pTemp = pCurr+1;
              pPrev = pCurr;
              // When the header is the last document, no section is added for it and the scan
              // ends.
              if (isValid(pTemp)) {
                  int startEntry = i;
                  int endEntry = i;
                  // Scans forward to the next header or the end of the list; endEntry finishes as
                  // the exclusive end index.
                  while ((isValid(pTemp)) && (!getEntry(pTemp).getVarFormat().toUpperCase().startsWith("HEADER"))) 
                  {
                      HiddenLevel = SetHiddenLevel(pTemp,HiddenLevel);
                      if (getEntry(pTemp).getVarFormat().toUpperCase().startsWith("HEADER")) break;
                      pPrev = pTemp;
                      pTemp++;
                      i++;
                      endEntry++;
                  }
                  // E.g. formats [HEADER1, x, y, HEADER2, z] give sections (level 1, 1 to 3) and
                  // (level 2, 4 to 5); a header followed directly by another header gets start
                  // equal to end, an empty section.
                  BellaTraGlobalStatics.m_HeaderList.add(new HeaderEntry(jemd.getMenuItem(),jemd.getVarFormat(),HeaderLevel,startEntry,endEntry,SavedHiddenLevel));
                  // Moves to the section's last entry so the loop increment lands on the next
                  // header.
                  pCurr = pPrev;
                  if (isValid(pCurr)) continue;
                  break;
              } else {
                  // we are at end of document...
                  break;
              }
          }
      }
  }

  public int getServerPlatform() {
      return ServerPlatform;
  }
  
  public int getServerVersion() {
      return ServerVersion;
  }
  
  public BellaTraDocList getDocList() {
      return jedl;
  }
    
  public BellaTraVarList getVarList() {
      return jevl;
  }

  public BellaTraSIDDocList getSIDList() {
      return jesdl;
  }
  
  public BellaTraMenuDocList getMenuList() {
      return jemdl;
  }

  public BellaTraTagList getTagList() {
      return jetl;
  }
  
  public BellaTraUnitDocList getUnitList() {
      return jeudl;
  }
  
  public JLanguage getLangEntry() {
      return jl;
  }
  
  public JTagList getHTTPTagList() {
      return jtl;
  }
}
