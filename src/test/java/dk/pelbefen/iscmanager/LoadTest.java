/*
 * Loads the plant data through the phonebook and checks what the app builds from it. The checks
 * cover the indented header menu, submenu titles, values and alarm colours, the acknowledge and
 * about options, and the grey rows of header formats. They also cover the flat main menu, each
 * header's level and entry span, and the server version, platform and unit list. The last test
 * rewrites the data file to try an older server, a deep header and a HIDDEN line.
 */
package dk.pelbefen.iscmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BellaTra.BellaTraEngine;
import BellaTra.BellaTraGlobalStatics;

import Interface.MainMenu;
import Interface.Phonebook;

import Miscellaneous.HeaderEntry;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.PlantServer;

/**
 * Loading a plant server and showing its menus.
 */
public class LoadTest extends AppTest
{
    private static ListView list(android.app.Activity a)
    {
        return (ListView) a.findViewById(R.id.list);
    }

    @Test
    public void loadShowsHeaderMenu() throws Exception
    {
        ListView lv = list(load());
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("Heating", text(lv, 0, R.id.flatmenu_header));
        // Each level adds four spaces of indent: Boiler at level 1, Pump at level 2.
        assertEquals("    Boiler", text(lv, 1, R.id.flatmenu_header));
        assertEquals("        Pump", text(lv, 2, R.id.flatmenu_header));
        assertEquals(">", text(lv, 2, R.id.flatmenu_var));
        // the engine has a document list: a name it lacks opens nothing
        assertFalse(BellaTraGlobalStatics.changeDocument("Heating"));
    }

    @Test
    public void deadAddressShowsErrorAndPhonebookAgain() throws Exception
    {
        // The address is taken before stop, so the entry points at a port that is now closed.
        String dead = server.address();
        server.stop();
        ISCManagerActivity app = start();
        Phonebook pb = phonebook();
        createEntry(pb, "Gone", dead);
        click((ListView) pb.findViewById(R.id.list), 0);
        // The read runs in the background, so the test waits for the toast; after the failure the
        // phonebook shows again and no activity starts.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error reading: Gone"));
        assertTrue(phonebook().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void submenuShowsPathValuesAndColours() throws Exception
    {
        MenuActivity boiler = openHeader(load(), "    Boiler");
        // The title joins the header path with '/'.
        assertEquals("Heating/Boiler", boiler.getTitle().toString());
        ListView lv = list(boiler);
        assertEquals("92.5 °C ", text(lv, 0, R.id.flatmenu_var));
        // Before acknowledge, row 0 draws its header text in opaque red and row 1 in opaque
        // yellow.
        assertEquals(0xFFFF0000, ((android.widget.TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.flatmenu_header)).getCurrentTextColor());
        assertEquals(0xFFFFFF00, ((android.widget.TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.flatmenu_header)).getCurrentTextColor());

        // acknowledge: alarms reset on the server and in the rows
        shadowOf(boiler).clickMenuItem(R.id.optionmenu_acknowledge);
        // Once acknowledged, field 4 of the BoilerTemp line, after name, format, unit and value,
        // is 0, and row 0 no longer draws red.
        assertTrue(server.answer("vars").contains("BoilerTemp;%.1f °C;°C;92.5;0;"));
        int plain = ((android.widget.TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.flatmenu_header)).getCurrentTextColor();
        assertFalse(plain == 0xFFFF0000);

        // about: no Company header from the stand-in
        shadowOf(boiler).clickMenuItem(R.id.optionmenu_about);
        // With no Company header in the data, the about toast ends with the illegal_copy string.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(boiler.getString(R.string.illegal_copy)));
    }

    @Test
    public void headerRowsOfFormatAreGrey() throws Exception
    {
        ListView lv = list(openHeader(load(), "Service"));
        int timers = row(lv, R.id.flatmenu_header, "Timers");
        // A row whose format marks a header gets the background 0xFF444444, and a plain row gets
        // opaque black.
        assertEquals(0xFF444444, ((ColorDrawable) lv.getAdapter().getView(timers, null, lv).getBackground()).getColor());
        assertEquals(0xFF000000, ((ColorDrawable) lv.getAdapter().getView(0, null, lv).getBackground()).getColor());
    }

    @Test
    public void mainMenuListsTopLevelMenu() throws Exception
    {
        load();
        ListView lv = list(Robolectric.buildActivity(MainMenu.class).setup().get());
        // MainMenu lists the three top-level variables, with Mode shown by its choice text Auto.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("Outdoor temperature", text(lv, 0, R.id.flatmenu_header));
        assertEquals("Auto ", text(lv, 2, R.id.flatmenu_var));
    }

    @Test
    public void headerSpansLevelsAndServerTag() throws Exception
    {
        load();
        // Each triple holds a header's level, first entry and last entry, in list order; the
        // fourth header is level 0 again and starts at 12, right after the third ends at 11.
        int[][] spans = { { 0, 1, 4 }, { 1, 5, 7 }, { 2, 8, 11 }, { 0, 12, 20 } };
        for (int i = 0; i < spans.length; i++) {
            HeaderEntry he = BellaTraGlobalStatics.m_HeaderList.get(i);
            assertEquals(spans[i][0], he.GetLevel());
            assertEquals(spans[i][1], he.GetEntryStart());
            assertEquals(spans[i][2], he.GetEntryEnd());
        }
        // Header 2, Pump, has Boiler as its parent.
        assertEquals("Boiler", BellaTraGlobalStatics.m_HeaderList.get(2).GetParent().GetEntryText());
        BellaTraEngine engine = BellaTraGlobalStatics.getEngine();
        // The server line's text gives platform 2010 from before the colon and version 3 from
        // after it; the last test's shorter text gives version 1 and platform 2000.
        assertEquals(3, engine.getServerVersion());
        assertEquals(2010, engine.getServerPlatform());
        assertNotNull(engine.getUnitList());
    }

    @Test
    public void versionOneShortPlatformDeepAndHiddenHeaders() throws Exception
    {
        // a short platform text, a header of level 5 and a HIDDEN right after a header
        Path data = Files.createTempFile("plant", ".txt");
        // Three edits: an older server tag, Pump moved from level 2 to level 5, and a HIDDEN menu
        // line inserted right after the level-1 header line.
        Files.writeString(data, Files.readString(Paths.get("stubs/plant.txt")).replace("server;ISC2010:3", "server;ISC1:1")
            .replace("HEADER2", "HEADER5").replace("HEADER1;1;0", "HEADER1;1;0\nmenu;Hide;;HIDDEN;1;0"));
        server.stop();
        // A new server on another ephemeral port serves the edited file, and the @After method
        // stops it.
        server = new PlantServer(0, data.toString());
        ListView lv = list(load());
        BellaTraEngine engine = BellaTraGlobalStatics.getEngine();
        assertEquals(1, engine.getServerVersion());
        assertEquals(2000, engine.getServerPlatform());
        // The version-1 server yields no unit list, so it is null.
        assertNull(engine.getUnitList());
        // Level 5 indents twenty spaces, four per level.
        assertEquals("                    Pump", text(lv, 2, R.id.flatmenu_header));
        // After the inserted HIDDEN line, the header at index 2 reports hidden as 1.
        assertEquals(1, BellaTraGlobalStatics.m_HeaderList.get(2).GetHidden());
    }
}
