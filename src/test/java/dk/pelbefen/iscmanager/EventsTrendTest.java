/*
 * Checks two options of the Heating menu. The event list reads the server's events and shows an
 * empty list when the read fails. The trend dialog opens only on a long press on a logged
 * variable; its view is rendered into a bitmap with native graphics and sampled column by column.
 */
package dk.pelbefen.iscmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import BellaTra.BellaTraGlobalStatics;
import Interface.Events;
import Interface.TrendDialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventsTrendTest extends AppTest
{
    @Test
    public void eventsListsServerEventsIncludingNewOne() throws Exception
    {
        MenuActivity ma = openHeader(load(), "Heating");
        // Forcing Setpoint to 22 adds a third event, listed with index 3 and the text Set to 22.
        BellaTraGlobalStatics.findVar("Setpoint").userforceset(22);
        shadowOf(ma).clickMenuItem(R.id.optionmenu_events);
        ListView lv = (ListView) ((Events) latestDialog()).findViewById(R.id.event_list);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("Burner", text(lv, 1, R.id.eventlist_variable));
        assertEquals("3", text(lv, 2, R.id.eventlist_index));
        assertEquals("Setpoint", text(lv, 2, R.id.eventlist_variable));
        assertEquals("Set to 22", text(lv, 2, R.id.eventlist_text));

        // A failed read shows an empty list.
        BellaTraGlobalStatics.setServer("http://127.0.0.1:1");
        // With the server set to port 1 on the loopback address the read fails, yet the dialog
        // still opens, with no rows.
        shadowOf(ma).clickMenuItem(R.id.optionmenu_events);
        lv = (ListView) latestDialog().findViewById(R.id.event_list);
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void longPressOnLoggedVariableDrawsItsTrend() throws Exception
    {
        MenuActivity ma = openHeader(load(), "Heating");
        ListView lv = (ListView) ma.findViewById(R.id.list);
        Dialog before = latestDialog();
        longClick(lv, row(lv, R.id.flatmenu_header, "Mode"));
        // Mode has no log, so its long press opens no dialog.
        assertSame(before, latestDialog());

        longClick(lv, row(lv, R.id.flatmenu_header, "Outdoor temperature"));
        View view = ((TrendDialog) latestDialog()).findViewById(R.id.trend_view);
        // Logged 5.0, 6.5, 7.5 an hour apart: the line rises from left to right.
        int w = 400, h = 300;
        // A smaller y lies higher on screen, so the line's top at three quarters of the width must
        // be above its top at half the width; each call draws into a fresh bitmap.
        assertTrue(topOfLine(draw(view, w, h), w * 3 / 4) < topOfLine(draw(view, w, h), w / 2));
    }

    private static Bitmap draw(View view, int w, int h)
    {
        // EXACTLY specs give the view a fixed size without any layout pass, which it needs before
        // draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bm));
        return bm;
    }

    /** The topmost drawn pixel in column x; fails when the column is empty. */
    private static int topOfLine(Bitmap bm, int x)
    {
        // A new ARGB_8888 bitmap is fully transparent, so the first pixel with nonzero alpha,
        // scanning down, is the top of the drawn line.
        for (int y = 0; y < bm.getHeight(); y++)
            if (Color.alpha(bm.getPixel(x, y)) > 0) return y;
        fail("nothing drawn at x=" + x);
        // Never reached, since fail throws; the method still needs a return.
        return -1;
    }
}
