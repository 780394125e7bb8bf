/*
 * Shows the engine's global header list as a menu with one row per entry and passes the chosen
 * entry on to MenuActivity. onCreate registers this activity as the global frame and copies each
 * HeaderEntry from BellaTraGlobalStatics.m_HeaderList into a map row. It then binds those rows to
 * the list through the inner adapter, which indents each title by its level and marks rows that
 * have child entries. A click stores the entry in the static s_he before MenuActivity starts, so
 * the entry travels through that field rather than through the intent. The options menu offers the
 * event list, alarm acknowledgement and an about toast.
 */
package dk.pelbefen.iscmanager;

import Interface.Events;

import BellaTra.BellaTraGlobalStatics;

import Miscellaneous.HeaderEntry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class HeaderActivity extends Activity 
{
	/**
	 * Key under which each row map stores its HeaderEntry; the click handler and the adapter both
	 * read the entry back with this key.
	 */
	private static final String			HEADERENTRY = "headerentry";
	/**
	 * The same list object is handed to the adapter, so the rows it shows are exactly the maps
	 * added here.
	 */
	private ArrayList<HashMap<String, Object>>  m_headermenu;
	private Context						m_context;
	private String 						m_header;
	private ListView 					m_listView;
	/**
	 * Assigned on every click before the child-count check, so it also changes when a leaf row is
	 * tapped and nothing opens.
	 */
	public static HeaderEntry			s_he = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        m_headermenu = new ArrayList<HashMap<String, Object>>();
        m_context = this.getApplicationContext();
        // Makes this activity the current frame in the globals, replacing the one
        // ISCManagerActivity set.
        BellaTraGlobalStatics.setFrame(this);
		// The title gets the service name that the phonebook callback stored statically, e.g. "ISC
		// Manager/Plant1".
		setTitle(this.getTitle() + "/" + ISCManagerActivity.m_WebServiceName);
		setContentView(R.layout.main);
        m_listView = findViewById(R.id.list);

        // An empty global header list leaves the menu with no rows.
        setHeaderBasedMenu();

        // The rows must already be filled here, because the adapter reports the list's size as its
        // count.
        m_listView.setAdapter(new headermenuListAdapter(m_headermenu,m_context));
        m_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        	{
        		public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long id) 
        		{
					// The position indexes m_headermenu directly, since the adapter serves the
					// same list in the same order.
					s_he = (HeaderEntry)m_headermenu.get(position).get(HeaderActivity.HEADERENTRY);
					// Only entries with children open MenuActivity; this matches the ">" marker
					// the adapter draws.
					if (s_he!=null && s_he.GetEntryCount()!=0)
					{
		        		Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
		        		startActivity(intent);
					}
				}
        	}
        );
    }

	// --------------------------------------------------------------------------------------------------------------------
	// Adds one menu row per entry of the global header list
	// --------------------------------------------------------------------------------------------------------------------
    private int setHeaderBasedMenu()
    {
        int rowCounter = 0;
        int cnt = BellaTraGlobalStatics.m_HeaderList.size();

        // Rows keep the order of the global list, and the count returned equals its size: 5
        // headers give 5 rows and a return of 5.
        for (int i=0; i < cnt; i++)
        {
        	HeaderEntry he = BellaTraGlobalStatics.m_HeaderList.get(i);
        	HashMap<String, Object> hm = new HashMap<String, Object>();
        	hm.put(HEADERENTRY, he);
			m_headermenu.add(hm);
			rowCounter++;
        }
        return rowCounter;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Uses the same menu resource as ISCManagerActivity, so the item ids match the cases
        // below.
        inflater.inflate(R.layout.menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) 
    {
        switch (item.getItemId()) 
        {
        case R.id.optionmenu_events:
        	Events evts = new Events(this, null);
        	evts.show();
        	break;
            
        case R.id.optionmenu_acknowledge:
        	BellaTraGlobalStatics.getEngine().getVarList().resetAlarms();
        	break;
            
        case R.id.optionmenu_about:
	   	     // The about text lists the application, version, the device UID built in
	   	     // ISCManagerActivity and the engine's "Company" HTTP tag, or the illegal_copy string
	   	     // when that tag is null.
	   	     Toast.makeText(m_context, 
	   	    		        BellaTraGlobalStatics.getApplication() + "\r\n" + 
	   	    				BellaTraGlobalStatics.getVersion() + "\r\n\r\n" +
	   	    				m_context.getString(R.string.device_id) + ": " + BellaTraGlobalStatics.m_DeviceUID + "\r\n\r\n" +
	   	    				((BellaTraGlobalStatics.getEngine().getHTTPTagList().getStringValue("Company") == null) ? m_context.getString(R.string.illegal_copy) : BellaTraGlobalStatics.getEngine().getHTTPTagList().getStringValue("Company")),
	   	    		        Toast.LENGTH_LONG).show(); 
        	break;
        }
        // Every item is also passed to the superclass, whereas ISCManagerActivity simply returns
        // true.
        return super.onOptionsItemSelected(item);
    }

    // --------------------------------------------------------------------------------------------------------------------
    // List adapter for the header menu
    // --------------------------------------------------------------------------------------------------------------------
    private class headermenuListAdapter extends BaseAdapter 
    {
		private LayoutInflater      		m_Inflater;
		private ArrayList<HashMap<String, Object>> m_menu;
		/**
		 * True until the first row is bound, when the inflated layout's own text colour is
		 * captured.
		 */
		private boolean						m_firstrun;
		private int							m_defaulttextcolor;



    	// -------------------------------------------------------------------------
		// ListAdapter Constructor
    	// -------------------------------------------------------------------------
		public headermenuListAdapter(ArrayList<HashMap<String, Object>> menu, Context context) {
			m_menu = menu;
			m_Inflater = LayoutInflater.from(context);
			m_firstrun = true;
			m_defaulttextcolor = 0;
		}
		
		public int getCount() {
			return m_menu.size();
		}
		
		public Object getItem(int position) {
			return m_menu.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Caches both TextViews in the row's tag so that findViewById runs only when a row is
		 * inflated, not when a recycled view is reused.
		 */
		class ViewHolder {
			TextView vh;
			TextView vv;
		}
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
		    ViewHolder holder;
		
		    // A null convertView means no recycled row is available, so a new one is inflated and
		    // its holder attached.
		    if (convertView == null) 
		    {
		        convertView = m_Inflater.inflate(R.layout.flatmenulist, null);
				holder = new ViewHolder();
				holder.vh = convertView.findViewById(R.id.flatmenu_header);
				holder.vv = convertView.findViewById(R.id.flatmenu_var);
				convertView.setTag(holder);
	        } 
		    else 
		    {
	            holder = (ViewHolder) convertView.getTag();
	        }
			HeaderEntry he = (HeaderEntry) m_menu.get(position).get(HEADERENTRY);
			// Indents by four spaces per level, for the levels 0 to 9 the engine reads: level 2 gives
			// eight spaces.
			holder.vh.setText("                                    ".substring(0,he.GetLevel()*4) + he.GetEntryText());
			holder.vv.setText(he.GetEntryCount()>0?">":"");
			// The colour taken from the first freshly inflated row is reapplied to every row, so
			// recycled views always show the layout's default colour.
			if (m_firstrun)
			{
				m_firstrun = false;
				m_defaulttextcolor = holder.vh.getCurrentTextColor();
			}
			holder.vh.setTextColor(m_defaulttextcolor);
		    return convertView;
		}
    }
}
