/*
 * Robolectric tests that drive the app's timer editors and check both what the dialogs show and
 * what the server records. pickTime and pickDate fill in the picker dialog that a JTDLEntry button
 * has just opened, then confirm it. openTimers taps a menu row and waits for a new Timers dialog,
 * whose list rows entry reads as "begin|end". Both tests start from the "Service" header: one
 * saves a single TIME variable, the other reads, cancels, edits and saves timer lists, then reads
 * again after the server address has been moved.
 */
package dk.pelbefen.iscmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Interface.JTDLEntry;
import Interface.TimePickerDialog;
import Interface.Timers;

import BellaTra.BellaTraGlobalStatics;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TimerTest extends AppTest
{
    /** Sets the latest TimePickerDialog to hour:minute and presses its OK. */
    private static void pickTime(int hour, int minute)
    {
        // The cast throws if the latest dialog is not the app's TimePickerDialog, so call this
        // only right after a button that opens one.
        TimePickerDialog tp = (TimePickerDialog) latestDialog();
        TimePicker picker = (TimePicker) tp.findViewById(R.id.TimePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        tp.findViewById(R.id.button_ok).performClick();
        idle();
    }

    /** Sets the latest DatePickerDialog to this date and presses its positive button. */
    private static void pickDate(int year, int month, int day)
    {
        DatePickerDialog dp = (DatePickerDialog) latestDialog();
        // The month is zero-based, as in Android's DatePickerDialog: pickDate(2026, 11, 23) yields
        // the "2026-12-23" checked below.
        dp.updateDate(year, month, day);
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the menu row with this text and waits for the Timers dialog read in the background. */
    private static ListView openTimers(ListView menu, String text) throws InterruptedException
    {
        // The dialog is captured before the tap so the wait cannot be satisfied by a Timers dialog
        // from an earlier call, such as the Week program list still on top when Holidays is
        // opened.
        Dialog before = latestDialog();
        click(menu, row(menu, R.id.flatmenu_header, text));
        waitFor(() -> latestDialog() != before && latestDialog() instanceof Timers);
        // a progress dialog blocks other taps while the list loads, and is gone once it is shown
        assertFalse(((ProgressDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2)).isShowing());
        return (ListView) latestDialog().findViewById(R.id.timerentry_list);
    }

    private static String entry(ListView lv, int position)
    {
        // Begin and end are joined so that one assertEquals checks both columns, for example
        // "06:00|22:00".
        return text(lv, position, R.id.timerentrylist_begin) + "|" + text(lv, position, R.id.timerentrylist_end);
    }

    @Test
    public void timeValueIsEditedAndWritten() throws Exception
    {
        MenuActivity ma = openHeader(load(), "Service");
        ListView lv = (ListView) ma.findViewById(R.id.list);
        click(lv, row(lv, R.id.flatmenu_header, "Start time"));
        JTDLEntry je = (JTDLEntry) latestDialog();
        je.findViewById(R.id.button_start).performClick();
        pickTime(7, 45);
        je.findViewById(R.id.button_ok).performClick();
        idle();
        // 7:45 is stored as 745, hours times 100 plus minutes. The full "vars" answer is the
        // failure message, so a mismatch shows every record.
        assertTrue(server.answer("vars"), server.answer("vars").contains("StartTime;TIME;;745;"));
    }

    @Test
    public void timerListsAreReadEditedAndSaved() throws Exception
    {
        MenuActivity ma = openHeader(load(), "Service");
        ListView lv = (ListView) ma.findViewById(R.id.list);
        ListView week = openTimers(lv, "Week program");
        assertEquals("06:00|22:00", entry(week, 0));
        assertEquals("Passive|Passive", entry(week, 1));
        ListView holidays = openTimers(lv, "Holidays");
        assertEquals("2026-12-31|2027-01-01", entry(holidays, 1));
        // a date alone: only the DatePickerDialog; Cancel keeps the entry
        click(holidays, 0);
        JTDLEntry je = (JTDLEntry) latestDialog();
        je.findViewById(R.id.button_start).performClick();
        pickDate(2026, 11, 23);
        assertEquals("2026-12-23", ((TextView) je.findViewById(R.id.TextViewStart)).getText().toString());
        je.findViewById(R.id.button_cancel).performClick();
        // Row 0 still holds its earlier dates, so the 2026-12-23 picked above was discarded by
        // Cancel.
        assertEquals("2026-12-24|2026-12-26", entry(holidays, 0));
        ListView special = openTimers(lv, "Special days");
        assertEquals(1, special.getAdapter().getCount());
        assertEquals("2027-05-01 08:00|2027-05-01 16:00", entry(special, 0));

        // The Timers reference is taken now because the JTDLEntry opened next becomes the latest
        // dialog.
        Timers timers = (Timers) latestDialog();
        click(special, 0);
        je = (JTDLEntry) latestDialog();
        je.findViewById(R.id.button_stop).performClick();
        // For a date-and-time entry, the stop button opens the time picker first and the date
        // picker after it. Month 4 with day 2 gives 2027-05-02.
        pickTime(17, 30);
        pickDate(2027, 4, 2);
        je.findViewById(R.id.button_ok).performClick();
        idle();
        assertEquals("2027-05-01 08:00|2027-05-02 17:30", entry(special, 0));
        timers.findViewById(R.id.button_ok).performClick();
        idle();
        // Each saved line is begin;end as yyyyMMddHHmm, for example 202705010800 for 2027-05-01
        // 08:00. There is one line because the list had one entry.
        assertEquals("202705010800;202705021730\n", server.answer("timer?type=19&id=3"));
        // a failed read shows an empty list
        BellaTraGlobalStatics.setServer("http://127.0.0.1:1");
        assertEquals(0, openTimers(lv, "Week program").getAdapter().getCount());
    }
}
