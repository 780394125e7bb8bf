package dk.pelbefen.iscmanager;

import Interface.MainMenu;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

/**
 * Not a test: runs the app's start against the setting plant.address (default: the stand-in),
 * creates and picks that phonebook entry and prints the header menu it reaches, then starts
 * MainMenu by an intent and prints its rows.
 * mvn -q test -Dtest=RunApp [-Dplant.address=http://host:port]
 */
public class RunApp extends AppTest
{
    @Test
    public void run() throws Exception
    {
        HeaderActivity ha = load(System.getProperty("plant.address", server.address()));
        print(ha);
        ha.startActivity(new Intent(ha, MainMenu.class));
        System.out.println("-- MainMenu");
        print(next(ha, MainMenu.class));
    }

    private static void print(Activity a)
    {
        ListView lv = (ListView) a.findViewById(R.id.list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            System.out.println(text(lv, i, R.id.flatmenu_header) + " " + text(lv, i, R.id.flatmenu_var));
    }
}
