package dk.pelbefen.iscmanager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import Interface.Phonebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.PlantServer;

/**
 * Drives the app as a user does, against a fresh stand-in plant server on an ephemeral port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    protected PlantServer server;

    @Before
    public void startServer() throws Exception
    {
        server = new PlantServer(0, "stubs/plant.txt");
    }

    @After
    public void stopServer()
    {
        server.stop();
    }

    /** Starts the app; never destroy it (onDestroy calls System.exit). */
    protected static ISCManagerActivity start()
    {
        return Robolectric.buildActivity(ISCManagerActivity.class).setup().get();
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while background tasks run. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    protected static Phonebook phonebook()
    {
        return (Phonebook) ShadowDialog.getLatestDialog();
    }

    /** The Create button, a name and an address, OK. */
    protected static void createEntry(Phonebook pb, String name, String address)
    {
        pb.findViewById(R.id.create_button).performClick();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ad.findViewById(R.id.EntryName)).setText(name);
        ((EditText) ad.findViewById(R.id.DNSaddress)).setText(address);
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Index of the list row whose view holds a TextView with this text, -1 when none. */
    protected static int row(ListView lv, int textId, String text)
    {
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (text(lv, i, textId).equals(text)) return i;
        return -1;
    }

    protected static String text(ListView lv, int position, int textId)
    {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(textId)).getText().toString();
    }

    protected static void click(ListView lv, int position)
    {
        View v = lv.getAdapter().getView(position, null, lv);
        lv.performItemClick(v, position, lv.getAdapter().getItemId(position));
        idle();
    }

    protected static void longClick(ListView lv, int position)
    {
        View v = lv.getAdapter().getView(position, null, lv);
        lv.getOnItemLongClickListener().onItemLongClick(lv, v, position, lv.getAdapter().getItemId(position));
        idle();
    }

    /** The activity that the given one started last, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected HeaderActivity load() throws Exception
    {
        return load(server.address());
    }

    /** Starts the app, creates and picks an entry for the address, and waits for HeaderActivity. */
    protected static HeaderActivity load(String address) throws Exception
    {
        ISCManagerActivity app = start();
        Phonebook pb = phonebook();
        createEntry(pb, "Plant", address);
        click((ListView) pb.findViewById(R.id.list), 0);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(app, HeaderActivity.class);
    }

    /** Taps the header row with this text (as indented) and returns the MenuActivity it opens. */
    protected static MenuActivity openHeader(HeaderActivity ha, String text)
    {
        ListView lv = (ListView) ha.findViewById(R.id.list);
        click(lv, row(lv, R.id.flatmenu_header, text));
        return next(ha, MenuActivity.class);
    }

    protected static Dialog latestDialog()
    {
        return ShadowDialog.getLatestDialog();
    }
}
