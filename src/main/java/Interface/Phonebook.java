/*
 * Lets the user pick, create, edit or delete named DNS addresses kept in the SQLite table
 * Phonebook, and reports a pick to a ReadyListener. onCreate opens the database, queries all rows
 * sorted by name and binds them to the list through a SimpleCursorAdapter. A tap selects that row;
 * a long press offers select, create, edit or delete, and the create button opens the create form
 * directly. Build makes the entry form and, on confirm, inserts, updates or deletes by _id and
 * requeries the cursor. Edit and delete read the cursor's current row, so the long press must
 * first move the cursor there.
 */
package Interface;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import dk.pelbefen.iscmanager.R;

public class Phonebook extends Dialog implements OnDismissListener 
{
	/**
	 * Index 0 is the name used for sorting and display, 1 the address, 2 the _id used in update
	 * and delete filters; CursorAdapter needs the _id column in its cursor.
	 */
	private static final String[] fields = { "EntryName", "DNSaddress", BaseColumns._ID };
    private final String m_TableName = "Phonebook";
    private ReadyListener m_readyListener;
    private Context m_context;
    private EditText m_DNSaddressEditor;
    private EditText m_EntryNameEditor;
    private CursorAdapter m_dataSource;
    private View m_entryView;
    /**
     * Set by Build and read by its confirm button: 1 create, 2 edit, 3 delete.
     */
    private int m_AlertOperation = 0;
    /**
     * _id of the row being edited or deleted, captured when Build runs.
     */
    private Integer m_AlertOriginalID = -1;
    private Cursor m_Cursor;
    private SQLiteDatabase m_database;
    private int m_AlertKeyText = R.string.phonebook_create;

    public interface ReadyListener 
    { 
    	void ready(boolean selected, String dnsAddress, String entryName);
    }

    public Phonebook(Context context, final ReadyListener readyListener) 
    {
        super(context);
        m_context = context;
        m_readyListener = readyListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonebook);
        setTitle(m_context.getString(R.string.appheader) + " " + m_context.getString(R.string.phonebook));
        setCancelable(true);
        
        PhonebookDatabaseHelper helper = new PhonebookDatabaseHelper(m_context);
        m_database = helper.getWritableDatabase();
        m_Cursor = m_database.query(m_TableName, fields, null, null, null, null, fields[0]);
        m_dataSource = new SimpleCursorAdapter(m_context, R.layout.phonebooklist, m_Cursor, fields, new int[]{ R.id.phonebookentryname, R.id.phonebookdns });

        final ListView listView = findViewById(R.id.list);
        listView.setAdapter(m_dataSource);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        Button btnCreate = findViewById(R.id.create_button);
        btnCreate.setOnClickListener(new CreateListener());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter is backed by m_Cursor, so list positions are cursor positions.
                m_Cursor.moveToPosition(position);
            	String EntryName = m_Cursor.getString(m_Cursor.getColumnIndex(fields[0]));
            	String DNSaddress = m_Cursor.getString(m_Cursor.getColumnIndex(fields[1]));
            	m_readyListener.ready(true, DNSaddress, EntryName);
                Phonebook.this.dismiss();
            }       	
        });
        
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
        {
        	// Hold the last long-pressed row so the choice callback can report it when Select is
        	// picked.
        	private int m_selection = 0;
        	private String EntryName = "";
        	private String DNSaddress = "";

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                m_Cursor.moveToPosition(position);
            	EntryName = m_Cursor.getString(m_Cursor.getColumnIndex(fields[0]));
            	DNSaddress = m_Cursor.getString(m_Cursor.getColumnIndex(fields[1]));

            	String[] Choices = {	m_context.getString(R.string.phonebook_select), 
   						m_context.getString(R.string.phonebook_create),
   						m_context.getString(R.string.phonebook_edit),
   						m_context.getString(R.string.phonebook_delete)};

            	Dialog dialog = 
        				new AlertDialog.Builder(m_context)
        					.setTitle(m_context.getString(R.string.phonebook_choice))
        					.setItems(Choices, new DialogInterface.OnClickListener() 
        					{
        						public void onClick(DialogInterface dialog, final int whichButton) 
           						{
        							// Indexes follow Choices: 0 select, 1 create, 2 edit, 3
        							// delete, the same numbers Build takes as its operation.
        							m_selection = whichButton;	            						
        							if (m_selection == 0)
        							{
        				            	m_readyListener.ready(true, DNSaddress, EntryName);
        				                Phonebook.this.dismiss();
        							}
        							else
        							{
        								AlertDialog ad = Build(m_selection);
        								ad.show();
        							}
           						}
           					})
       						.setNegativeButton(m_context.getString(R.string.cancel), new DialogInterface.OnClickListener() 
       						{
       							public void onClick(DialogInterface dialog, int whichButton)
               					{
               					}
       						})
       						.create();
            	
               	dialog.show();
            	
                return true;
            }       	
        });
    }
     
    @Override
    public void onDismiss(final DialogInterface dlg) 
    {
    	// Releases the database and the cursor opened in onCreate.
    	m_database.close();
    	m_Cursor.close();
    }
          
    @Override
    public void onBackPressed() 
    {
    	// Backing out tells the caller that nothing was selected, with empty strings for the
    	// address and name, and closes the dialog.
    	m_readyListener.ready(false, "", "");
    	super.onBackPressed();
    }

    private class CreateListener implements android.view.View.OnClickListener
    {
        @Override
        public void onClick(View v) 
        {
        	AlertDialog ad = Build(1);            	
            ad.show();
        }
    	
    }
    /**
     * Each call inflates a new form and overwrites m_entryView, both editors, m_AlertOperation
     * and, for edit or delete, m_AlertOriginalID, so only the latest form is tracked.
     */
    private AlertDialog Build(int Operation)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
    	
    	m_entryView = getLayoutInflater().inflate(R.layout.phonebookentry, null);
        builder.setView(m_entryView);

        m_EntryNameEditor = m_entryView.findViewById(R.id.EntryName);
        m_DNSaddressEditor = m_entryView.findViewById(R.id.DNSaddress);
        
        m_AlertOperation = Operation;
        switch (m_AlertOperation)
        {
            case 1: m_AlertKeyText = R.string.phonebook_create; break;    					                  
            // Delete falls through into the edit case so it also loads the current row, with the
            // editors disabled so the values can only be viewed.
            case 3: 
            	m_AlertKeyText = R.string.phonebook_delete;
           		m_EntryNameEditor.setEnabled(false);
           		m_DNSaddressEditor.setEnabled(false);
            case 2:
            	// This check keeps the delete label when arriving from case 3.
            	if (m_AlertOperation != 3)
            		m_AlertKeyText = R.string.phonebook_edit;
            	{
	            	m_AlertOriginalID = m_Cursor.getInt(m_Cursor.getColumnIndex(fields[2]));
	        		m_EntryNameEditor.setText(m_Cursor.getString(m_Cursor.getColumnIndex(fields[0])));
	        		m_DNSaddressEditor.setText(m_Cursor.getString(m_Cursor.getColumnIndex(fields[1])));
            	}
            	break;    					                  
        }   
     
        builder.setPositiveButton(m_AlertKeyText, new DialogInterface.OnClickListener() 
        {
        	public void onClick(DialogInterface dialog, int which) 
       		{
               	dialog.dismiss();
               	ContentValues values = new ContentValues();
           		// Keys come from string resources and are used as column names; for delete the
           		// values are built but not passed.
           		values.put(m_context.getString(R.string.entry_name), m_EntryNameEditor.getText().toString());
           		values.put(m_context.getString(R.string.entry_dns), m_DNSaddressEditor.getText().toString());

           		switch (m_AlertOperation)
                {
                    case 1:
                    	// create a new entry                    	
                   		m_database.insert(m_TableName, null, values);
                    	break;    					                  

                    case 2:
                    	// update existing entry                    
                   		m_database.update(m_TableName, values, fields[2] + "=?", new String[] { m_AlertOriginalID.toString() });
                    	break;    					                  

                    case 3:
                    	// delete an existing entry
                   		m_database.delete(m_TableName, fields[2] + "=?", new String[] { m_AlertOriginalID.toString() });
                    	break;    					                  
                }   
           		
           		// Re-runs the cursor's query so the list shows the change.
           		m_dataSource.getCursor().requery();
        	}
        });
              
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which) 
            {
            	// Cancel leaves the table untouched.
            	dialog.cancel();
            }
        });

        return builder.create();
    }
 }
