/*
 * Opens the Heating menu of a loaded plant and taps rows to check the editor each variable gets
 * and what reaches the server: a text field for a number, a spinner of choice texts that writes
 * the chosen index, and no editor for a read-only row. The server's own vars answer is read back
 * to prove each write.
 */
package dk.pelbefen.iscmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Interface.DoubleEntry;
import Interface.MainMenu;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EditValueTest extends AppTest
{
    /** The value the server holds for this variable. */
    private String served(String name)
    {
        // Fields split on ';' run name, format, unit, value, so index 3 holds the value, as in
        // BoilerTemp;%.1f °C;°C;92.5.
        for (String line : server.answer("vars").split("\n"))
            if (line.startsWith(name + ";")) return line.split(";")[3];
        return null;
    }

    private ListView heating() throws Exception
    {
        return (ListView) openHeader(load(), "Heating").findViewById(R.id.list);
    }

    @Test
    public void numberEntryWritesNumber() throws Exception
    {
        ListView lv = heating();
        int r = row(lv, R.id.flatmenu_header, "Room setpoint");
        click(lv, r);
        Dialog d = latestDialog();
        EditText et = (EditText) d.findViewById(R.id.Value);
        assertEquals("21.0", et.getText().toString());
        // An empty field is refused with a toast, the dialog stays open and the server keeps 21.0;
        // only a number closes the dialog and is written.
        et.setText("");
        d.findViewById(R.id.button_ok).performClick();
        assertEquals("Not a number", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals("21.0", served("Setpoint"));
        et.setText("22.5");
        d.findViewById(R.id.button_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals("22.5", served("Setpoint"));
        // The row re-renders through the format %.1f °C, followed by a trailing space.
        assertEquals("22.5 °C ", text(lv, r, R.id.flatmenu_var));
    }

    @Test
    public void choiceEntryWritesIndex() throws Exception
    {
        ListView lv = heating();
        click(lv, row(lv, R.id.flatmenu_header, "Mode"));
        Dialog d = latestDialog();
        Spinner sp = (Spinner) d.findViewById(R.id.spinner_value);
        assertEquals(3, sp.getCount());
        assertEquals("Off|On|Auto", sp.getItemAtPosition(0) + "|" + sp.getItemAtPosition(1) + "|" + sp.getItemAtPosition(2));
        // The spinner starts on the served index 2, Auto; picking 1 writes the index 1, not the
        // text On.
        assertEquals(2, sp.getSelectedItemPosition());
        sp.setSelection(1);
        d.findViewById(R.id.button_ok).performClick();
        assertEquals("1", served("Mode"));
        // the flat top-level menu opens the same editors
        ListView mm = (ListView) Robolectric.buildActivity(MainMenu.class).setup().get().findViewById(R.id.list);
        // MainMenu, built after the write, already shows On for Mode.
        assertEquals("On ", text(mm, row(mm, R.id.flatmenu_header, "Mode"), R.id.flatmenu_var));
        click(mm, row(mm, R.id.flatmenu_header, "Room setpoint"));
        assertTrue(latestDialog() instanceof DoubleEntry);
    }

    @Test
    public void readOnlyRowOpensNoEditor() throws Exception
    {
        ListView lv = heating();
        Dialog before = latestDialog();
        click(lv, row(lv, R.id.flatmenu_header, "Outdoor temperature"));
        // assertSame shows that the tap opened no new dialog.
        assertSame(before, latestDialog());
    }
}
