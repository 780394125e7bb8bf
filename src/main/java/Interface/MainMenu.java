/*
 * Shows a flat list of menu entries from the engine's menu list, each with its variable's
 * formatted value, and opens an editor for the tapped entry. setFullMenu and setSingleMenu fill
 * m_menu with one map per row holding the menu document and its variable, and menuListAdapter
 * draws those maps. The click handler stores the tapped entry and the type code BellaTraVarFormat
 * gives for its format in static fields, then picks an editor by that code. Timer codes load a
 * JTimerDocList in a background task before showing Timers, and the editing paths invalidate the
 * list views so rows are formatted again.
 */
package Interface;

import BellaTra.BellaTraGlobalStatics;
import BellaTra.BellaTraVariable;

import JISCMenu.BellaTraMenuDoc;
import JISCMenu.BellaTraMenuDocList;

import TimerSupport.JTimerDoc;
import TimerSupport.JTimerDocList;

import VarFormat.BellaTraVarFormat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dk.pelbefen.iscmanager.R;

import java.util.ArrayList;
import java.util.HashMap;

// This activity uses the layout defined in the res/layout directory file:
//   main.xml
// and its list adapter uses the file: 
//   flatmenulist.xml
public class MainMenu extends Activity 
{
	/**
	 * The tapped entry and values derived from it are static so the posted runnables, dialog
	 * callbacks and TimerBackgroundReader can read them after the click handler returns; each tap
	 * overwrites them.
	 */
	private static BellaTraVariable s_jev;
	private static BellaTraMenuDoc s_jemd;
	private static JTimerDoc m_jtd;               // to be used when attached thread exits
	private static String s_varText;
	private static String s_varFormat;
	private static int s_textCount = 0;
	private static int s_varType = 0;
	private String m_header;
	private ListView m_listView;
	private Context m_context;
	/**
	 * One map per row, keyed by VARIABLE and MENUENTRY; the adapter is given this same list, so
	 * ListView positions index it directly.
	 */
	private ArrayList<HashMap<String,Object>> m_menu = new ArrayList<HashMap<String,Object>>();
	private int m_count;
    private static final String VARIABLE = "variable";
    private static final String MENUENTRY = "menuentry";
    private static int s_TimeInputType = 0;   // to be used as arguments
    private static int s_TimerID = 0;         // to JTimerDocList constructor
    private static JTimerDocList s_jtdl = null;     // to be used when attached thread exits
    private TimerBackgroundReader m_tbr;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		m_context = this;
		// Registers this activity as the global frame; the click handler later reaches it through
		// getFrame() to post runnables and parent dialogs.
		BellaTraGlobalStatics.setFrame(this);

		m_listView = findViewById(R.id.list);
		// m_menu must be filled before the adapter is created; the result is the number of rows
		// added, 0 when no entry matched.
		m_count = setFullMenu(BellaTraGlobalStatics.getEngine().getMenuList());
		m_listView.setAdapter(new menuListAdapter(m_menu, m_context));
		m_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
        m_listView.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        	{
        		s_jev = (BellaTraVariable)m_menu.get(position).get(VARIABLE);
        		s_jemd = (BellaTraMenuDoc)m_menu.get(position).get(MENUENTRY);
        		// Rows stored without a variable ignore taps.
        		if (s_jev != null)
    			{
        	        s_varText = s_jemd.getMenuItem();
        			s_varFormat = s_jemd.getVarFormat();
                    // The returned text is discarded; the static TextCount and VarType read next
                    // are taken as describing this format.
                    BellaTraVarFormat.GetVariableRepresentation(s_varFormat, s_jev.getVarValue());        			
        			s_textCount = BellaTraVarFormat.TextCount;
                    s_varType = BellaTraVarFormat.VarType;
                    // Codes -30, -11, -10 and -3 open nothing; -6, -5 and -4 load a timer list;
                    // -7, -2 and -1 open JTDLEntry on a JTimerDoc with modes 3, 1 and 2; 0 opens
                    // DoubleEntry; positive codes open CBEntry; other negative codes do nothing.
                    switch (s_varType)
                	{
                    	case -30:
                	    case -11:
                    	case -10:
                    	case -3: break;
                    	case -6:
                        	s_TimeInputType = 19;
                        	// The timer ID is the two characters at offsets 9 and 10 of the format
                        	// parsed as a number; a shorter format or non-digits there throws
                        	// before the task starts.
                        	s_TimerID = Integer.parseInt(s_varFormat.substring(9,11));
    			    		// A new task is made on each tap because an AsyncTask instance can
    			    		// execute only once; it reads s_TimeInputType and s_TimerID set just
    			    		// above.
    			    		m_tbr = new TimerBackgroundReader();
        		    		m_tbr.execute((Void[])null);                    	
                    	    break;                    	
    	            	case -5:
                        	s_TimeInputType = 18;
                        	// As in the -6 case, but with input type 18 and the ID at offsets 8
                        	// and 9.
                        	s_TimerID = Integer.parseInt(s_varFormat.substring(8,10));
    			    		m_tbr = new TimerBackgroundReader();
        		    		m_tbr.execute((Void[])null);                    	
                    	    break;
    	            	case -4:
                        	s_TimeInputType = 17;
                        	s_TimerID = Integer.parseInt(s_varFormat.substring(6,8));
    			    		m_tbr = new TimerBackgroundReader();
        		    		m_tbr.execute((Void[])null);                    	
                    	    break;
                    	case -7:
                    		// m_jtd is static so the ready callback reads the value the dialog
                    		// edited.
                    		m_jtd = new JTimerDoc(3, s_jev.getVarValue());
                    		BellaTraGlobalStatics.getFrame().runOnUiThread(new Runnable()
                    		{
		                        public void run()
		                        {
		                        	JTDLEntry we = new JTDLEntry(m_context, new JTDLEntry.OkListener()
		                 			{
		                        		@Override
		                                public void ready(int TimerID)
		                        		{
		                        			// Writes the edited value back to the variable and
		                        			// redraws the visible rows so the adapter formats the
		                        			// new value.
		                        			s_jev.userforceset(m_jtd.getDouble());
		                        			m_listView.invalidateViews();
		                        		}
		                        	}, m_header, m_jtd, 0);                		        	
		        	         	we.show();
		                        }
                    		});
                    		break;
                    	case -2:
                    		m_jtd = new JTimerDoc(1, s_jev.getVarValue());
                    		BellaTraGlobalStatics.getFrame().runOnUiThread(new Runnable()
                    		{
                                public void run()
                                {
		                        	JTDLEntry we = new JTDLEntry(m_context, new JTDLEntry.OkListener()
                					{
                		                @Override
                		                public void ready(int TimerID)
                		                {
                		                	s_jev.userforceset(m_jtd.getDouble());
                		                	m_listView.invalidateViews();
                		                }                		
                					}, m_header, m_jtd, 0);                                		
		    	        	     	we.show();
		                        }
                    		});
                    		break;
                    	case -1:
                    		m_jtd = new JTimerDoc(2, s_jev.getVarValue());
                    		BellaTraGlobalStatics.getFrame().runOnUiThread(new Runnable()
                    		{
		                        public void run()
		                        {
		                        	JTDLEntry we = new JTDLEntry(m_context, new JTDLEntry.OkListener()
		                 			{
		                        		@Override
		                                public void ready(int TimerID)
		                        		{
		                        			s_jev.userforceset(m_jtd.getDouble());
		                        			m_listView.invalidateViews();
		                        		}
		                        	}, m_header, m_jtd, 0);
			    	        	    we.show();
		                        }
                    		});
                    		break;
                    	case 0:
                       		BellaTraGlobalStatics.getFrame().runOnUiThread(new Runnable()
                       		{
		                        public void run()
		                        {
			            			DoubleEntry de = new DoubleEntry(BellaTraGlobalStatics.getFrame(), s_jev);
				                    de.show();
		                        	m_listView.invalidateViews();
		                        }
                       		});
                       		break;
                    	default: 
                    		if (s_varType > 0)
                    		{
                            	BellaTraGlobalStatics.getFrame().runOnUiThread(new Runnable()
                            	{
    		                        public void run()
    		                        {
    		            				// Rounds by adding 0.5 and truncating: 2.6 gives 3 and 2.4
    		            				// gives 2; negative values truncate toward zero, so -2.6
    		            				// gives -2.
    		            				int iVal = (int)(s_jev.getVarValue() + 0.5);
    		            				CBEntry cb = new CBEntry(BellaTraGlobalStatics.getFrame(), s_jev, iVal, s_textCount, s_varText, s_varFormat);
    		            				cb.show();
    		            				m_listView.invalidateViews();
    		                        }                            		
                            	});
                    		}
                	}
    			}                   		
        	}
        });
	}
	
    /**
     * Starting from the empty name lists the level of the first entry whose variable name is
     * empty.
     */
    private int setFullMenu(BellaTraMenuDocList jemdl)
	{
		// this function sets up a flat list of the menu items only (dropping the hierarchy)
	    // and returns the count of items
		return setSingleMenu("", jemdl);
	}
	
    /**
     * Example with all entries on one level: 0 HEADER "A", 1 the named entry, 2 entry x, 3 HEADER
     * "B", 4 entry y; the name is found at 1, m_header becomes "A", rows 1 and 2 are added and the
     * scan stops at 3, returning 2. With no match nothing is added, m_header keeps its old value
     * and 0 is returned.
     */
    private int setSingleMenu(String VarName, BellaTraMenuDocList jemdl)
	{
		// this function sets up a flat list of the menu items only (dropping the hierarchy)
	    // and returns the count of items
	    int rowCounter = 0;
	    int location = 0;
	    int toplevel = 0;
	    int cnt = jemdl.getDocCount();
	    boolean found = false;
	    int i, j;
	    BellaTraMenuDoc jemd;
	    HashMap<String, Object> hm;
	    
	    for (i = 0; i < cnt; i++)
	    {
	    	jemd = jemdl.getDoc(i);
	    	if (VarName.compareToIgnoreCase(jemd.getVarName()) == 0)
	    	{
	    		found = true;
	    		location = i;
	    		toplevel = jemd.getTopLevel();
	    		break;
	    	}
	    }
	    
	    if (found)
	    {
	    	// locate closest HEADER record
	    	found = false;
	    	// Walks back from the match; without an earlier HEADER the matched entry's own menu
	    	// text becomes the header.
	    	for (j = location-1; j >= 0; j--)
	    	{
		    	jemd = jemdl.getDoc(j);
	    		if (jemd.getVarFormat().startsWith("HEADER"))
	    		{
	    	    	m_header = jemd.getMenuItem();
	    	    	found = true;
	    	    	break;
	    		}
	    	}
	    	if (!found)
	    		m_header = jemdl.getDoc(location).getMenuItem();
	    	
		    // The scan starts at 0, so same-level entries before the match are listed too; markers
		    // at or before index i are skipped instead of ending the scan.
		    for (j = 0; j < cnt; j++)
		    {
		    	jemd = jemdl.getDoc(j);
		    	// output all records that are on the same menu item level and that are not HEADER, HIDDEN nor UNHIDE
		    	if (jemd.getTopLevel() == toplevel)
		    	{
		    		if (jemd.getVarFormat().startsWith("HEADER") || jemd.getVarFormat().startsWith("HIDDEN") || jemd.getVarFormat().startsWith("UNHIDE"))
		    		{
		    			// exit as soon as we encounter the next HEADER, HIDDEN or UNHIDE that is on the same level
		    			if (j > i)
		    				return rowCounter;
		    		}
		    		else
		    		{
				    	hm = new HashMap<String, Object>();
				    	hm.put(MENUENTRY, jemd);
				    	// The variable is stored with the row as found; the adapter and click
				    	// handler treat a null here as a row without a value.
				    	BellaTraVariable pV = BellaTraGlobalStatics.getEngine().getVarList().find(jemd.getVarName());
				    	hm.put(VARIABLE, pV);
		    			m_menu.add(hm);
		    			rowCounter++;
		    		}
		    	}
		    }  
	    }
	    
	    return rowCounter;
	}

	
    private class menuListAdapter extends BaseAdapter 
    {
        private LayoutInflater m_Inflater;
        private ArrayList<HashMap<String,Object>> m_menu;
        /**
         * Capture the text colour of the first header view drawn and apply it to every row,
         * recycled ones included.
         */
        private boolean m_firstrun;
        private int m_defaulttextcolor;
        
        public menuListAdapter(ArrayList<HashMap<String,Object>> menu, Context context) 
        {
        	m_menu = menu;
            m_Inflater = LayoutInflater.from(context);
            m_firstrun = true;
        	m_defaulttextcolor = 0;
        }

        @Override
        public int getCount() { return m_menu.size(); }

        @Override
        public Object getItem(int position) { return m_menu.get(position); }

        @Override
        public long getItemId(int position) { return position; }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
        	ViewHolder holder;
        	// A new view keeps its two TextViews in a ViewHolder tag so recycled views skip the
        	// lookups.
        	if (convertView == null)
        	{
        		// no re-use of convertView object
	            convertView = m_Inflater.inflate(R.layout.flatmenulist, null);          		
	            holder = new ViewHolder();
	            holder.vh = convertView.findViewById(R.id.flatmenu_header);
	            holder.vv = convertView.findViewById(R.id.flatmenu_var);
	            convertView.setTag(holder);
        	}
        	else
        		holder = (ViewHolder)convertView.getTag();
        			
            String varvalue = "";
        	BellaTraVariable pV = (BellaTraVariable)m_menu.get(position).get(VARIABLE);            	
        	BellaTraMenuDoc emd = (BellaTraMenuDoc)m_menu.get(position).get(MENUENTRY); 
            // Rows without a variable get empty value text, which also clears a value left in a
            // recycled view.
            if (pV != null)
        		varvalue = BellaTraVarFormat.GetVariableRepresentation(emd.getVarFormat(),pV.getVarValue()) + " ";
        	
            holder.vh.setText(emd.getMenuItem());
            holder.vv.setText(varvalue);
            
        	if (m_firstrun)
           	{
            	m_firstrun = false;
            	m_defaulttextcolor = holder.vh.getCurrentTextColor();
            }
            holder.vh.setTextColor(m_defaulttextcolor);
            
            return convertView;
        }
        
        class ViewHolder 
        {
            TextView vh;
            TextView vv;
        }        
    }



    /**
     * Shows a non-cancellable progress dialog, builds the JTimerDocList off the UI thread, then
     * shows Timers with it and redraws the list.
     */
    private class TimerBackgroundReader extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute()
        {
        	dialog = new ProgressDialog(m_context);
        	dialog.setIndeterminate(true);
        	dialog.setCancelable(false);
        	dialog.show();
        }

        @Override
        protected Void doInBackground(final Void... args)
        {
        	// Kept in static s_jtdl because onPostExecute reads it once the background step ends.
        	s_jtdl = new JTimerDocList(s_TimeInputType, s_TimerID);        	
        	return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
        	// Runs on the UI thread after loading.
        	Timers te = new Timers(BellaTraGlobalStatics.getFrame(), s_varText, s_jtdl);        	
        	dialog.dismiss();
        	te.show();
        	m_listView.invalidateViews();
        }
     }
     
}
