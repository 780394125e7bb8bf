package dk.pelbefen.iscmanager;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

public class LoadTest extends AppTest
{
    @Test
    public void loadShowsHeadersAndSubmenu() throws Exception
    {
        HeaderActivity ha = load();
        ListView lv = (ListView) ha.findViewById(R.id.list);
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("        Pump", text(lv, 2, R.id.flatmenu_header));
        assertEquals(">", text(lv, 2, R.id.flatmenu_var));
        MenuActivity ma = openHeader(ha, "        Pump");
        assertEquals("Heating/Boiler/Pump", ma.getTitle().toString());
    }
}
