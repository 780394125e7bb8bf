/*
 * Keeps process-wide static state shared by the app: the current canvas, activity, engine, server
 * name, background colour and header list, plus release and destroy flags. Other code fills these
 * through the setters, and later helpers depend on them. getVersion and the title update need the
 * activity, changeDocument needs the engine and canvas, and the server name must be set before a
 * BellaTraEngine is built. The SID helpers forward to the engine's SID list and give fixed answers
 * when there is no engine or list.
 */
package BellaTra;

import Miscellaneous.HeaderEntry;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class BellaTraGlobalStatics
{
  private static BellaTraCanvas m_globalCanvas = null;
  private static Activity m_globalFrame = null;
  private static BellaTraEngine m_globalEngine = null;
  private static String m_globalServer = null;
  private static int m_Background = Color.rgb(192,192,192);    //Color.lightGray;
  private static String m_FrameName = null;
  private static int m_ActiveCursor = -1;
  private static boolean m_Released = false;               // was never pressed/released
  public static Date m_LastMouseMovement = new Date();
  private static boolean m_shouldDestroy = false;
  public static int m_yOffset = 0;
  public static String m_DeviceText = "";
  public static UUID m_DeviceUID = null;
  /**
   * Filled by BellaTraEngine when it builds the menu; final, so the list object stays the same
   * while its content is replaced.
   */
  public static final List<HeaderEntry> m_HeaderList = new ArrayList<HeaderEntry>();
    
  public static String getVersion() {
      // Runs outside the try, so setFrame must have been called first.
      PackageManager pm = m_globalFrame.getApplicationContext().getPackageManager();
      PackageInfo pi = new PackageInfo();
      // Returned when the package lookup throws.
      String Version = "00.01.0000";
      
      try {
          pi = pm.getPackageInfo(m_globalFrame.getApplicationContext().getPackageName(), 0);
          // Only the version name fills the single %s; String.format ignores the extra argument.
          Version = String.format("%s", pi.versionName, pi.versionCode);
      } catch (Exception ex) {
      }
      return Version;
  }
   
  public static String getApplication() {
      return "ISC Manager";
  }

  // ========== Canvas ==========
  
  public static void setCanvas(BellaTraCanvas c)
  {
    m_globalCanvas = c;
  }
  
  public static BellaTraCanvas getCanvas()
  {
    return m_globalCanvas;
  }


  public static boolean isReleased() {
    return m_Released;
  }

  /**
   * Sets the flag and returns the value it replaced, so a caller can tell whether it changed.
   */
  public static boolean setRelease(boolean Run)
  {
    boolean Temp = m_Released;
    m_Released = Run;
    return Temp;
  }

  public static boolean isDestroying() {
    return m_shouldDestroy;
  }

  public static void enableDestroy()
  {
    m_shouldDestroy = true;
  }
  
  public static void disableDestroy()
  {
    m_shouldDestroy = false;
  }

  // ========== Engine ==========
  
  public static void setEngine(BellaTraEngine e)
  {
    m_globalEngine = e;
  }
  
  public static BellaTraEngine getEngine()
  {
    return m_globalEngine;
  }

  // ========== Frame ==========
  
  public static void setFrame(Activity f)
  {
    m_globalFrame = f;

  }
  
  public static Activity getFrame()
  {
    return m_globalFrame;
  }

  // ========== Server ==========
      
  public static void setServer(String s)
  {
    m_globalServer = s;
  }
  
  public static String getServer()
  {
    return m_globalServer;
  }

  // ========== Document ==========
  public static boolean changeDocument(final int SequenceNo) {
    try 
    {
      
       // The document's level must pass the current SID check; if it does not, false is returned
       // and the background is left unchanged.
       if (isSIDvalid(m_globalEngine.getDocList().getDoc(SequenceNo).getLevel()))
       {
        // A null frame name means the document did not open; the canvas then turns yellow.
        m_FrameName = 	m_globalEngine.getDocList().activateDoc(m_globalCanvas, SequenceNo, m_Background);
        if (m_FrameName != null)
        {
          // The title is changed on the UI thread, as Android requires for views, and the runnable
          // reads m_FrameName at the time it runs.
          getFrame().runOnUiThread(new Runnable()
          {
            public void run()
            {
              getFrame().setTitle(getApplication() + " [" + m_FrameName + "]");
           }
          });
          m_globalCanvas.setBackground(m_Background);
          return true;
        }
        m_globalCanvas.setBackground(Color.YELLOW);
       }
      return false;
    }
    catch (Exception e)
    {
    }
    // Reached only when a step above throws, e.g. when no engine is set; the exception is dropped
    // and shown as a yellow background.
    m_globalCanvas.setBackground(Color.YELLOW);
    return false;
  }

  public static boolean changeDocument(String DocName)
  {
    int SequenceNo = m_globalEngine.getDocList().findDocSequenceNo(DocName);
    
    // -1 means no document has that name; false is returned without touching the background.
    if (SequenceNo != -1) {
        return changeDocument(SequenceNo);
    } else
        return false;
  }


  // ========== Global Lists ==========
  public static BellaTraVariable findVar(String VarName)
  {
    if (getEngine() == null) return null;
    if (getEngine().getVarList() == null) return null;
    return getEngine().getVarList().find(VarName);
  }

  public static boolean isSIDvalid(int neededLevel)
  {
    // With no engine or SID list, every level passes here, while isanySIDvalid answers false in
    // the same case and SIDidx gives -1.
    if (getEngine() == null) return true;
    if (getEngine().getSIDList() == null) return true;
    return getEngine().getSIDList().isSIDvalid(neededLevel);
  }
  
  public static boolean isSIDvalid(BellaTraVariable jev)
  {
    if (getEngine() == null) return true;
    if (getEngine().getSIDList() == null) return true;
    return getEngine().getSIDList().isSIDvalid(jev);
  }
  
  public static boolean isanySIDvalid()
  {
    if (getEngine() == null) return false;
    if (getEngine().getSIDList() == null) return false;
    return getEngine().getSIDList().isanySIDvalid();
  }

  public static int SIDidx()
  {
    if (getEngine() == null) return -1;
    if (getEngine().getSIDList() == null) return -1;
    return getEngine().getSIDList().getSIDidx();
  }

  public static void invalidateSIDs()
  {
    if (getEngine() == null) return;
    if (getEngine().getSIDList() == null) return;
    getEngine().getSIDList().invalidateSIDs();
  }

  // ========== Cursors and StatusLine ==========
  
  public static void setCursor(int c)
  {
  }
    
  public static int getCursor()
  {
    // Always -1, since nothing in this class assigns m_ActiveCursor and both setCursor overloads
    // are empty.
    return m_ActiveCursor;
  }
  
  public static void setCursor(Cursor c)
  {
  }

  public static void writeStatusLine(String Message)
  {
  }

  public static Point getCenter()
  {
    // Fixed coordinates, returned as a new Point on each call.
    return new Point(150,300);
  }


  // miscellaneous helpers...

  public static String getLangEntry(String Lookup)
  {
    // Needs the engine to be set; the lookup is handed to its JLanguage.
    return m_globalEngine.getLangEntry().getString(Lookup);
  }
}
