/*
 * Shows one submenu of the engine's menu list as a list of rows, each pairing a menu document with
 * the variable it names, and opens an editor dialog when a row is tapped. onCreate builds the
 * title from the chain of HeaderActivity.s_he parents, fills m_menu through setHeaderBasedMenu and
 * hands that list to menuListAdapter, which draws the name, the formatted value and the alarm
 * colour. The tap and long-tap handlers copy the chosen row into static fields. The dialog
 * runnables and TimerBackgroundReader read those fields later, so the fields must be set before a
 * dialog or the task starts. Dialog OK callbacks write the value back and redraw the list.
 */
package dk.pelbefen.iscmanager;

import Interface.CBEntry;
import Interface.DoubleEntry;
import Interface.Events;
import Interface.JTDLEntry;
import Interface.Timers;
import Interface.TrendDialog;

import BellaTra.BellaTraGlobalStatics;
import BellaTra.BellaTraVariable;

import JISCMenu.BellaTraMenuDoc;
import JISCMenu.BellaTraMenuDocList;

import Miscellaneous.HeaderEntry;

import TimerSupport.JTimerDoc;
import TimerSupport.JTimerDocList;

import VarFormat.BellaTraVarFormat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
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

/**
 * The row list and the dialogs share the static fields below. A callback reads them when it runs,
 * so it sees the row that was clicked most recently.
 */
public class MenuActivity extends Activity
{
    private static Context m_context;
    private TimerBackgroundReader m_tbr;
    private static BellaTraVariable s_jev;
    private ListView m_listView;
    private static BellaTraMenuDoc s_jemd;
    private String m_header;
    /**
     * Holds one map per visible row, with keys MENUENTRY and VARIABLE. The same list object goes
     * to menuListAdapter, so positions in the click handlers match adapter positions.
     */
    private ArrayList<HashMap<String, Object>> m_menu;
    private int m_count;

    private static final String MENUENTRY = "menuentry";
    private static final String VARIABLE = "variable";
    
    /**
     * These hold the results of the last BellaTraVarFormat.GetVariableRepresentation call and the
     * timer selection. They are copied here so the runnables and TimerBackgroundReader can read
     * them after the click handler returns.
     */
    private static int s_textCount;
    private static int s_varType;
    private static int s_TimeInputType;
    private static int s_TimerID;
    private static String s_varText;
    private static String s_varFormat;
    private static JTimerDoc m_jtd;
    private static JTimerDocList s_jtdl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        m_menu = new ArrayList<HashMap<String,Object>>();
        
        m_context = this;
        BellaTraGlobalStatics.setFrame( this );
        
        // Find header...
        HeaderEntry he = HeaderActivity.s_he;
        m_header = "";
        
        // Walks from the current header up through its parents, putting each text in front of the
        // title, and stops at a null entry or an empty text. For example, entry Boiler with parent
        // Heating and an empty-text root gives Heating/Boiler.
        while( he != null && !he.GetEntryText().isEmpty() )
        {
        	m_header = he.GetEntryText() + ( !m_header.isEmpty() ? "/" : "" ) + m_header;
        	he = he.GetParent();
        }        

        setTitle( m_header );
        setContentView( R.layout.main );

        m_listView = findViewById( R.id.list );

        // Only documents inside the current header's index range are listed. The returned row
        // count is kept in m_count.
        m_count = setHeaderBasedMenu( BellaTraGlobalStatics.getEngine().getMenuList(), HeaderActivity.s_he );

		m_listView.setAdapter( new menuListAdapter( m_menu, m_context ));
        m_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Capture ListView item click
        m_listView.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {
            	// Both values come from the row map. VARIABLE may be null when the variable lookup
            	// found nothing, and then the tap is ignored.
            	s_jev = (BellaTraVariable) m_menu.get( position ).get( VARIABLE );
            	s_jemd = (BellaTraMenuDoc) m_menu.get( position ).get( MENUENTRY );
            	
            	if( s_jev != null )
            	{
            		s_varText = s_jemd.getMenuItem();
            		s_varFormat = s_jemd.getVarFormat();
            		
            		// Called for its side effect: it sets the static BellaTraVarFormat.TextCount and
            		// VarType, which the next two lines read, so it must run first. Its returned
            		// text is not used here.
            		BellaTraVarFormat.GetVariableRepresentation(s_varFormat, s_jev.getVarValue());
                  	s_textCount = BellaTraVarFormat.TextCount;
                  	s_varType = BellaTraVarFormat.VarType;

                	int flag = s_jemd.getFlag();
                  	// Bit 0 of the menu flag blocks editing. For example, flag 3 has bit 0 set and
                  	// nothing opens, while flag 2 does not.
                  	if( ( flag & 0x01 )  == 0x01 )
                  	{
                  		// Flag true, do not process
                  	}
                  	else
                  	{	
                  		// The type decides what opens. Types -7, -2 and -1 open a JTDLEntry, and
                  		// -4, -5 and -6 load a timer list in the background. Type 0 opens a
                  		// DoubleEntry and positive types open a CBEntry. The other listed
                  		// negatives do nothing.
                  		switch( s_varType )
                  		{
	                  		case -7:
	                  			// The JTimerDoc is built from the current value with first
	                  			// argument 3 (1 for type -2, 2 for type -1). The OK listener
	                  			// writes the edited doc back as a double through userforceset and
	                  			// redraws the rows so the new value shows.
	                  			m_jtd = new JTimerDoc( 3, s_jev.getVarValue() );
	                  			// The listener already runs on the UI thread, where runOnUiThread
	                  			// runs the runnable at once.
	                  			BellaTraGlobalStatics.getFrame().runOnUiThread(
	                  					new Runnable()
	                  					{
		                  					@Override
	                  						public void run()
	                  						{
						      					JTDLEntry we = new JTDLEntry( m_context, new JTDLEntry.OkListener()
						      					{
													@Override
													public void ready(int entry)
													{
								                		s_jev.userforceset( m_jtd.getDouble() );
								                		m_listView.invalidateViews();
													}
						      					}, m_header, m_jtd, 0 );
						      					we.show();
	                  						}
	                  					}
	                  			);
	                  			break;	                  			
	                  			
	                  		case -5:
	                  			// Each timer type pairs an input type with a two-digit timer ID
	                  			// read from a fixed place in the format: indexes 8-9 here, 9-10
	                  			// for type -6 and 6-7 for type -4. For example, a format with "07"
	                  			// at indexes 8 and 9 gives ID 7. A shorter format, or non-digits
	                  			// there, makes substring or parseInt throw.
	                  			s_TimeInputType = 18;
	                  			s_TimerID = Integer.parseInt( s_varFormat.substring( 8, 10 ) );
	                  			// A new task is created for each tap, since an AsyncTask instance
	                  			// can execute only once.
	                  			m_tbr = new TimerBackgroundReader();
	                  			m_tbr.execute( (Void[])null );
	                  			break;
	              			
	                  		case -6:
	                  			s_TimeInputType = 19;
	                  			s_TimerID = Integer.parseInt( s_varFormat.substring( 9, 11 ) );
	                  			m_tbr = new TimerBackgroundReader();
	                  			m_tbr.execute( (Void[])null );
	                  			break;
	                  			
	                  		case -30:
	                  			break;
	                  			
	                  		case -11:
	                  			break;
	
	                  		case -10:
	                  			break;
	                  			
	                  		case -3:
	                  			break;
	                  			
	                  		case -2:
	                  			m_jtd = new JTimerDoc( 1, s_jev.getVarValue() );
	                  			BellaTraGlobalStatics.getFrame().runOnUiThread(
	                  					new Runnable()
	                  					{
		                  					@Override
	                  						public void run()
	                  						{
						      					JTDLEntry we = new JTDLEntry( m_context, new JTDLEntry.OkListener()
						      					{
													@Override
													public void ready(int entry)
													{
								                		s_jev.userforceset( m_jtd.getDouble() );
								                		m_listView.invalidateViews();
													}
						      					}, m_header, m_jtd, 0 );
						      					we.show();
	                  						}
	                  					}
	                  			);
	                  			break;	
	                  			
	                  		case -1:
	                  			m_jtd = new JTimerDoc( 2, s_jev.getVarValue() );
	                  			BellaTraGlobalStatics.getFrame().runOnUiThread(
	                  					new Runnable()
	                  					{
		                  					@Override
	                  						public void run()
	                  						{
						      					JTDLEntry we = new JTDLEntry( m_context, new JTDLEntry.OkListener()
						      					{
													@Override
													public void ready(int entry)
													{
								                		s_jev.userforceset( m_jtd.getDouble() );
								                		m_listView.invalidateViews();
													}
						      					}, m_header, m_jtd, 0 );
						      					we.show();
	                  						}
	                  					}
	                  			);
	                  			break;
	                  			
	                  		case -4:
	                  			s_TimeInputType = 17;
	                  			s_TimerID = Integer.parseInt( s_varFormat.substring( 6, 8 ) );
	                  			m_tbr = new TimerBackgroundReader();
	                  			m_tbr.execute( (Void[])null );
	                  			break;
	                  			
	                  		case 0:
	        					BellaTraGlobalStatics.getFrame().runOnUiThread(
	        							new Runnable()
	        							{
	        								@Override
	        								public void run()
	        								{
	        					      			// DoubleEntry receives the variable itself, so any
	        					      			// write-back happens inside that dialog.
	        					      			DoubleEntry de = new DoubleEntry( BellaTraGlobalStatics.getFrame(), s_jev );
	        					      			de.show();
	        				                	m_listView.invalidateViews();
	        								}
	                					}
	        					);
	        					break;
	        				
	                  		default:
	                  			// Zero and the listed negatives were handled above. Only positive
	                  			// types open a CBEntry, and any other negative type reaching here
	                  			// is ignored.
	                  			if( s_varType > 0 )
	                  			{
	                  				BellaTraGlobalStatics.getFrame().runOnUiThread(
	                  						new Runnable()
	                  						{
	                  	                    	@Override
	                  							public void run()
	                  							{
	                  								// Adding 0.5 and truncating rounds the value half
	                  								// up: 2.5 becomes 3 and 2.4 becomes 2. Negatives
	                  								// truncate toward zero after the addition, so -1.6
	                  								// gives -1.
	                  								int iVal = (int)( s_jev.getVarValue() + 0.5 );
	              		                			CBEntry cb = new CBEntry( BellaTraGlobalStatics.getFrame(), s_jev, iVal, s_textCount, s_varText, s_varFormat );
	              					      			cb.show();
	              					      			m_listView.invalidateViews();
	                  							}
	                  						}
	                  				);
	                  			}
	                  			break;
                  		}                  
                  	}
            	}
            }
        });
        
        
        // A long press opens a trend chart of the row's variable, but only when that variable is
        // logged. The type fields are refreshed the same way as on a tap.
        m_listView.setOnItemLongClickListener( new AdapterView.OnItemLongClickListener()
        {
		    @Override
		    public boolean onItemLongClick( AdapterView<?> parent, View view, int position, long id )
		    {
            	s_jev = (BellaTraVariable) m_menu.get( position ).get( VARIABLE );
            	s_jemd = (BellaTraMenuDoc) m_menu.get( position ).get( MENUENTRY );
            	
            	if( s_jev != null )
            	{
            		s_varText = s_jemd.getMenuItem();
            		s_varFormat = s_jemd.getVarFormat();
            		
            		BellaTraVarFormat.GetVariableRepresentation(s_varFormat, s_jev.getVarValue());
                  	s_textCount = BellaTraVarFormat.TextCount;
                  	s_varType = BellaTraVarFormat.VarType;

                  	if( s_jev.isLogged() )
                  	{
              			BellaTraGlobalStatics.getFrame().runOnUiThread(
              					new Runnable()
              					{
	                	        	@Override
              						public void run()
              						{
              							ArrayList<String> al = new ArrayList<String>();
              							al.add( s_jev.getVarname() );
              							TrendDialog td = new TrendDialog( BellaTraGlobalStatics.getFrame(), al );
              							td.show();
              						}
              					}
              			);
                  	}
            	}
                    		
		    	// Returning true consumes the long press in every case, so no ordinary click
		    	// follows it.
		    	return true;
		    }
        });        
    }
    
    /**
     * Adds a row for each document from GetEntryStart up to, but not including, the smaller of
     * GetEntryEnd and the document count, and returns how many rows it added. Formats starting
     * with HEADER, HIDDEN or UNHIDE, in any letter case, are skipped. For example, a range from 4
     * to 10 with one header inside gives five rows.
     */
    private int setHeaderBasedMenu( BellaTraMenuDocList jemdl, HeaderEntry he )
    {
        int rowCounter = 0;
        int cnt = jemdl.getDocCount();

        for( int i=he.GetEntryStart(); i<cnt && i<he.GetEntryEnd(); i++ )
        {
        	BellaTraMenuDoc jemd = jemdl.getDoc( i );
            if( !jemd.getVarFormat().toUpperCase().startsWith( "HEADER" ) &&
                !jemd.getVarFormat().toUpperCase().startsWith( "HIDDEN" ) &&
                !jemd.getVarFormat().toUpperCase().startsWith( "UNHIDE" ))
            {
            	HashMap<String, Object> hm = new HashMap<String, Object>();
            	hm.put( MENUENTRY, jemd );
            	// The variable is looked up by the document's variable name. A null result is
            	// stored as it is, and that row then shows no value and ignores clicks.
            	BellaTraVariable variable = BellaTraGlobalStatics.getEngine().getVarList().find( jemd.getVarName() );
            	hm.put( VARIABLE, variable );
            	m_menu.add( hm );
                rowCounter++;
            }
        }
        
        return rowCounter;
    }
    
    /**
     * Builds rows the same way as setHeaderBasedMenu, but over every document, with no range and
     * no format filter.
     */
    private int setFullMenu( BellaTraMenuDocList jemdl )
    {
        int rowCounter = 0;

        for( int i=0, cnt=jemdl.getDocCount(); i<cnt; i++)
        {
        	BellaTraMenuDoc jemd = jemdl.getDoc( i );
        	
        	HashMap<String, Object> hm = new HashMap<String, Object>();
        	hm.put( MENUENTRY, jemd );
        	BellaTraVariable variable = BellaTraGlobalStatics.getEngine().getVarList().find( jemd.getVarName() );
        	hm.put( VARIABLE, variable );
        	m_menu.add( hm );
            rowCounter++;
        }
        return rowCounter;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.layout.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
    	// Handle action bar item clicks here.
        switch( item.getItemId() )
        {
        	case R.id.optionmenu_events:
        		Events evts = new Events( this, null );
        		evts.show();
        		break;
        	case R.id.optionmenu_acknowledge:
        		// Clears alarms across the engine's whole variable list, not only this menu's
        		// rows.
        		BellaTraGlobalStatics.getEngine().getVarList().resetAlarms();
        		break;
        	case R.id.optionmenu_about:
                // The about text ends with the Company tag from the HTTP tag list when it is
                // present, and otherwise with the illegal_copy string.
                Toast.makeText( m_context,
                		BellaTraGlobalStatics.getApplication()
                		+ "\r\n"
                		+ BellaTraGlobalStatics.getVersion()
                		+ "\r\n\r\n"
                		+ m_context.getString( R.string.device_id )
                		+ ": "
                		+ BellaTraGlobalStatics.m_DeviceUID
                		+ "\r\n\r\n"
                		+ ( BellaTraGlobalStatics.getEngine().getHTTPTagList().getStringValue( "Company" ) != null ?
                				BellaTraGlobalStatics.getEngine().getHTTPTagList().getStringValue( "Company" )
                				:
                				m_context.getString( R.string.illegal_copy )),
                				Toast.LENGTH_LONG ).show();
        		break;
        }
        
        // Every item, handled or not, is also passed to the base class, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

 	/**
 	 * Draws each m_menu row in a recycled view with two texts: the menu text and the variable's
 	 * formatted value, coloured by alarm state.
 	 */
 	private class menuListAdapter extends BaseAdapter
	{
		private LayoutInflater m_Inflater;
		private ArrayList<HashMap<String, Object>> m_menu;
		/**
		 * Stays true until the first getView call, which records the inflated view's text colour
		 * as the default.
		 */
		private boolean m_firstrun;
		private int m_defaulttextcolor;
		private int m_defaulttextbackgroundcolor;
		
		class ViewHolder
		{				
			TextView vh;
			TextView vv;
		}
		 
		public menuListAdapter( ArrayList<HashMap<String, Object>> menu, Context context )
		{
			m_menu = menu;
			m_Inflater = LayoutInflater.from( context );
			m_firstrun = true;
			m_defaulttextcolor = 0;
			m_defaulttextbackgroundcolor = 0;
		}
		 
		@Override
		public int getCount()
		{
			return m_menu.size();
		}
		 
		@Override
		public Object getItem( int position )
		{
			return m_menu.get( position );
		}
		 
		@Override
		public long getItemId( int position )
		{
			return position;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			ViewHolder holder;		 			 
		 
			// Rows are inflated once and then reused. The ViewHolder kept in the tag saves
			// repeated findViewById calls.
			if( convertView == null )
			{
				convertView = m_Inflater.inflate( R.layout.flatmenulist, null );
			 
				holder = new ViewHolder();
				holder.vh = convertView.findViewById( R.id.flatmenu_header );
				holder.vv = convertView.findViewById( R.id.flatmenu_var );
				
				convertView.setTag( holder );
			}
    		else
    		{
    			holder = ( ViewHolder )convertView.getTag();
    		}
 
			String varvalue = "";
			BellaTraVariable variable = (BellaTraVariable) m_menu.get( position ).get( VARIABLE );
        	BellaTraMenuDoc emd = (BellaTraMenuDoc) m_menu.get( position ).get( MENUENTRY );
        	if( variable != null )
        	{
        		// The value gets a trailing space. Rows without a variable show an empty value.
        		varvalue = BellaTraVarFormat.GetVariableRepresentation( emd.getVarFormat(), variable.getVarValue() ) + " ";
        	}

        	holder.vh.setText( emd.getMenuItem() );
    		holder.vv.setText( varvalue );
        	
        	if( m_firstrun )
        	{
        		m_firstrun = false;
        		m_defaulttextcolor = holder.vh.getCurrentTextColor();
        		m_defaulttextbackgroundcolor = Color.BLACK;
        	}
    		
        	// The default colour is reset on every call because a recycled view still carries the
        	// colour of the row it last showed.
        	holder.vh.setTextColor( m_defaulttextcolor );
        	if( variable != null )
        	{
	    		// State 0 keeps the default colour, state 1 shows yellow and any other state shows
	    		// red.
	    		if( variable.getVarState() == 0 )
	    		{
		        }
	    		else if( variable.getVarState() == 1 )
	    		{
	        		holder.vh.setTextColor( Color.YELLOW );
	    		}
	    		else
	    		{
	        		holder.vh.setTextColor( Color.RED );
	    		}    		
        	}
 
			// Unlike the filter in setHeaderBasedMenu, this test is case-sensitive and matches
			// HEADER anywhere in the format; such rows get a grey background. The black branch is
			// needed to clear the grey from recycled views.
        	if( emd.getVarFormat().contains( "HEADER" ))
        	{
        		convertView.setBackgroundColor( Color.DKGRAY );
        	}
        	else
        	{
        		convertView.setBackgroundColor( Color.BLACK );
        	}
        	
			return convertView;
		}
	}
	
	/**
	 * Builds a JTimerDocList off the UI thread from s_TimeInputType and s_TimerID, which the tap
	 * handler sets just before execute. It then shows the list in a Timers dialog on the UI
	 * thread.
	 */
	private class TimerBackgroundReader extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog dialog;

        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog( m_context );
            dialog.setIndeterminate( true );
            dialog.setCancelable( false );
            dialog.show();
        }
		
		@Override
		protected Void doInBackground( Void... parameters ) {
			// The list is stored in a static field because onPostExecute reads it after this
			// method returns.
			s_jtdl = new JTimerDocList( s_TimeInputType, s_TimerID );
			
			return null;
		}

        @Override
        protected void onPostExecute(Void unused)
        {
		    // Runs on the UI thread after doInBackground finishes, then redraws the rows so their
		    // values are read again.
		    Timers te = new Timers( BellaTraGlobalStatics.getFrame(), s_varText, s_jtdl );
            dialog.dismiss();
            te.show();
            m_listView.invalidateViews();
        }			
	}	
}
