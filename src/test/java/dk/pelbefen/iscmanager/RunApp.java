package dk.pelbefen.iscmanager;

import android.widget.ListView;

import org.junit.Test;

/**
 * Not a test: runs the app's start against the setting plant.address (default: the stand-in),
 * creates and picks that phonebook entry and prints the header menu it reaches.
 * mvn -q test -Dtest=RunApp [-Dplant.address=http://host:port]
 */
public class RunApp extends AppTest
{
    @Test
    public void run() throws Exception
    {
        ListView lv = (ListView) load(System.getProperty("plant.address", server.address())).findViewById(R.id.list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            System.out.println(text(lv, i, R.id.flatmenu_header) + " " + text(lv, i, R.id.flatmenu_var));
    }
}
