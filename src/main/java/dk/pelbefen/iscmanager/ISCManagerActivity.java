/*
 * Start-up activity that identifies the device, lets the user pick a web service from the
 * phonebook and loads it into the global engine before opening HeaderActivity. onCreate sets the
 * global frame and canvas, the default HTTP authenticator and the device UID. Every onResume,
 * including the return from HeaderActivity, clears the service name and shows the phonebook again.
 * The phonebook's ready callback either finishes the activity or starts WebServicesReader, which
 * sets the server and builds the engine in the background behind a progress dialog that cannot be
 * cancelled. On success HeaderActivity opens; on failure the error is shown as a toast and the
 * phonebook appears again.
 */
package dk.pelbefen.iscmanager;

import Interface.Events;
import Interface.MainMenu;
import Interface.Phonebook;

import BellaTra.BellaTraCanvas;
import BellaTra.BellaTraEngine;
import BellaTra.BellaTraGlobalStatics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.UUID;

public class ISCManagerActivity extends Activity
{
	private WebServicesReader           m_wsr;
	private ProgressDialog              m_ProgressDialog;
	private Context						m_context;
    /**
     * Static so that HeaderActivity's title and the progress dialog can read it; it stays empty
     * until the phonebook reports a choice.
     */
    public  static String	            m_WebServiceName = "";
    private Phonebook                   m_pb;
    private int                         m_SelectedPicture = 0;
    private MainMenu					m_view;
    private static final int INVALID_POINTER_ID = -1;
    private int mActivePointerId = INVALID_POINTER_ID;

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with disableDestroy in onCreate; System.exit then ends the process, so static
		// state such as the engine, the header list and the UID does not carry over to the next
		// launch.
		BellaTraGlobalStatics.enableDestroy();
    	this.finish();
        System.exit(0);
	}
	
   	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean shouldQuit = false;

    	// Only the task root asks for confirmation; returning true consumes the back key so the
    	// activity stays open until the dialog is answered.
    	if (keyCode == KeyEvent.KEYCODE_BACK && this.isTaskRoot()) {
    		shouldQuit = true;
    		new AlertDialog.Builder(this)
    		.setIcon(android.R.drawable.ic_dialog_alert)
    		.setTitle(R.string.quit)
    		.setMessage(R.string.really_quit)
    		.setPositiveButton(R.string.yes,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				// Finishing leads to onDestroy, which exits the whole process.
    				finish();
    			} })
    			.setNegativeButton(R.string.no, null).show();
    	} else{
    		shouldQuit = super.onKeyDown(keyCode, event);
    	}
    	return shouldQuit;
    }

    @Override
    protected void onResume()
    {
		super.onResume();
		// Cleared so that a stale name is not shown before the user picks again.
		m_WebServiceName = "";
		m_pb = new Phonebook(this, new PhonebookOnReadyListener());
		m_pb.show();
    }

	@Override
    protected void onPause()
    {
		super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
		m_context = this;
		// Process-wide setting: every java.net authentication challenge goes to MyAuthenticator.
		Authenticator.setDefault (new MyAuthenticator());


		BellaTraGlobalStatics.disableDestroy();
        BellaTraGlobalStatics.setFrame           (this);
        // This canvas is later passed to the BellaTraEngine built in the background task, so it must
        // exist before any service is loaded.
        BellaTraGlobalStatics.setCanvas          (new BellaTraCanvas(this));

		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

	    // String concatenation turns a null result into "null", so the hashCode calls below always
	    // have a string to work on.
	    final String tmDevice = "" + tm.getDeviceId();
	    final String tmSerial = "" + tm.getSimSerialNumber();
	    final String androidId = "" + Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);

	    // The high 64 bits come from the Android ID hash, sign-extended from int; the low 64 bits
	    // put the device-id hash in the upper half and the serial hash in the lower half.
	    BellaTraGlobalStatics.m_DeviceUID = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xFFFFFFFFL));
	    // Keeps the raw values next to the UID in a readable, multi-line form.
	    BellaTraGlobalStatics.m_DeviceText = String.format("DeviceID  : %s\r\nSerial    : %s\r\nAndroid ID: %s\r\nDevice UID: %s", tmDevice, tmSerial, androidId, BellaTraGlobalStatics.m_DeviceUID.toString());
    }

    // ---------------------------------------------------------------------------
    // Create main options menu
    // ---------------------------------------------------------------------------
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.layout.menu, menu);
        return true;
    }


    // ---------------------------------------------------------------------------
    // Click action to selected menu option
    // ---------------------------------------------------------------------------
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
	   	     Toast.makeText(m_context, 
	   	    		        BellaTraGlobalStatics.getApplication() + "\r\n" + 
	   	    				BellaTraGlobalStatics.getVersion() + "\r\n\r\n" +
	   	    				m_context.getString(R.string.device_id) + ": " + BellaTraGlobalStatics.m_DeviceUID + "\r\n\r\n" +
	   	    				((BellaTraGlobalStatics.getEngine().getHTTPTagList().getStringValue("Company") == null) ? m_context.getString(R.string.illegal_copy) : BellaTraGlobalStatics.getEngine().getHTTPTagList().getStringValue("Company")),
	   	    		        Toast.LENGTH_LONG).show();
        	break;
       }
        // Returns true for every item, so menu selections are never passed on to the superclass.
        return true;
    }		

	private class PhonebookOnReadyListener implements Phonebook.ReadyListener
	{
		@Override
		public void ready (boolean wasOk, String WebServiceAddress, String WebServiceName)
		{
			// The name is stored even when the choice failed, before the wasOk check.
			m_WebServiceName = WebServiceName;
			// A false result finishes the activity and so ends the process through onDestroy.
			if (wasOk)
			{
				m_wsr = new WebServicesReader();
				m_wsr.execute(WebServiceAddress,WebServiceName);
			}
			else finish();
		}
	}

	// ---------------------------------------------------------------------------
    // Loads the selected web service in the background, then opens the header menu
	// ---------------------------------------------------------------------------
	private class WebServicesReader  extends AsyncTask<String, Void, Void>
	{
		/**
		 * Empty means success; onPostExecute branches on this value alone.
		 */
		private String m_ErrorMsg = "";
		
		@Override
		protected void onPreExecute()
		{
			// Reset so that a failure from an earlier run cannot affect this one.
			m_ErrorMsg = "";
			m_ProgressDialog = new ProgressDialog(m_context);
		    m_ProgressDialog.setMessage(getString(R.string.loading) + "\r\n" + m_WebServiceName);
		    m_ProgressDialog.setIndeterminate(true);
		    m_ProgressDialog.setCancelable(false);
		    m_ProgressDialog.show();
		}
		
		protected Void doInBackground(String... WebServicesStrings) 
		{
			try 
		    {
					// The server is set before the engine is built, and the release flag is set
					// only if the constructor returns without throwing.
					BellaTraGlobalStatics.setServer(WebServicesStrings[0]);
		    		BellaTraGlobalStatics.setEngine(new BellaTraEngine(BellaTraGlobalStatics.getCanvas()));
		            BellaTraGlobalStatics.setRelease(true);
			}
			catch (Exception e) 
			{
			    // Any exception becomes this message, built from the service name, the address and
			    // the exception text.
			    m_ErrorMsg = "Error reading: " + WebServicesStrings[1] + "\r\nAddress" + WebServicesStrings[0] + " \r\n" + e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused)
		{
		   	// Runs on the UI thread after the background step, so the dialog is always closed
		   	// before either branch.
		   	m_ProgressDialog.dismiss();

		   	if (m_ErrorMsg.isEmpty())
		   	{
		   		Intent intent = new Intent(getApplicationContext(), HeaderActivity.class);
		   		startActivity(intent);
		   	}
		   	else 
		   	{
		   		 Toast.makeText(m_context, m_ErrorMsg, Toast.LENGTH_LONG).show();
		   		 // Shows the phonebook again so the user can pick another service or retry.
		   		 m_pb.show();
		   	}
	    }
	}

	static class MyAuthenticator extends Authenticator 
	{
		protected PasswordAuthentication getPasswordAuthentication() 
		{
           // The fixed credentials go only to the host of the server picked in the phonebook.
           String server = BellaTraGlobalStatics.getServer();
           if (server == null || !getRequestingHost().equalsIgnoreCase(Uri.parse(server).getHost())) return null;
           return new PasswordAuthentication("admin", "PASSWORD_PLACEHOLDER".toCharArray());
        }
     }
}
