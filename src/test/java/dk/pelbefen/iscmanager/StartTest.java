/*
 * Checks the app's start and its phonebook. Start builds the device text with its UID and shows
 * the phonebook, whose dialogs create, edit and delete entries. Picking an entry loads that
 * server, sets its credentials and starts HeaderActivity. Back on the phonebook finishes the app,
 * while the back key on the activity first asks in a quit dialog.
 */
package dk.pelbefen.iscmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BellaTra.BellaTraGlobalStatics;

import Interface.Phonebook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.net.Authenticator;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, the phonebook and the quit dialog.
 */
public class StartTest extends AppTest
{
    private static ListView list(Phonebook pb)
    {
        return (ListView) pb.findViewById(R.id.list);
    }

    @Test
    public void startBuildsDeviceUidAndShowsPhonebook()
    {
        start();
        // Start fills m_DeviceText with a Device UID line taken from m_DeviceUID.
        assertTrue(BellaTraGlobalStatics.m_DeviceText.contains("Device UID: " + BellaTraGlobalStatics.m_DeviceUID));
        assertTrue(phonebook().isShowing());
    }

    @Test
    public void createEditDeleteEntries()
    {
        ISCManagerActivity app = start();
        Phonebook pb = phonebook();
        // Cancel in the entry editor keeps the app and the phonebook
        pb.findViewById(R.id.create_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(app.isFinishing());
        assertTrue(pb.isShowing());
        createEntry(pb, "Plant B", "http://b");
        createEntry(pb, "Plant A", "http://a");
        ListView lv = list(pb);
        // Rows come out in name order, so Plant A, created second, is row 0.
        assertEquals("Plant A", text(lv, 0, R.id.phonebookentryname));
        assertEquals("http://b", text(lv, 1, R.id.phonebookdns));

        // long press, Edit (item 2), change, OK
        longClick(lv, 1);
        // The long-press menu items these tests use are 0 to select, 2 to edit and 3 to delete.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Plant B", ((EditText) ad.findViewById(R.id.EntryName)).getText().toString());
        ((EditText) ad.findViewById(R.id.DNSaddress)).setText("http://b2");
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The edit keeps the row in place and shows its new address.
        assertEquals("http://b2", text(lv, 1, R.id.phonebookdns));

        // long press, Delete (item 3), OK
        longClick(lv, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting row 0, Plant A, leaves Plant B alone.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Plant B", text(lv, 0, R.id.phonebookentryname));
    }

    @Test
    public void selectStartsLoadingAndBackFinishes() throws Exception
    {
        ISCManagerActivity app = start();
        Phonebook pb = phonebook();
        createEntry(pb, "Plant", server.address());
        longClick(list(pb), 0);
        // Select sets m_WebServiceName at once; the load runs in the background, so the test waits
        // for the started activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Plant", ISCManagerActivity.m_WebServiceName);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(server.address(), BellaTraGlobalStatics.getServer());
        // the built-in credentials go to the picked server's host alone
        assertEquals("admin", Authenticator.requestPasswordAuthentication("127.0.0.1", null, 80, "http", "ISC", "basic").getUserName());
        assertNull(Authenticator.requestPasswordAuthentication("elsewhere.example", null, 80, "http", "ISC", "basic"));
        // getNextStartedActivity takes the intent that peekNextStartedActivity only looked at.
        assertEquals(HeaderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A second start shows a new phonebook; back on it finishes the app and closes the dialog.
        ISCManagerActivity app2 = start();
        phonebook().onBackPressed();
        assertTrue(app2.isFinishing());
        assertFalse(phonebook().isShowing());
    }

    @Test
    public void backAsksBeforeQuitting()
    {
        ISCManagerActivity app = start();
        // onKeyDown consumes the back key and opens the quit dialog; its negative button keeps the
        // activity running, and its positive button finishes it.
        assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(app.isFinishing());
        app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(app.isFinishing());
    }
}
