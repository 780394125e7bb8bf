/*
 * Checks that MenuTreeMaker, given a level-0 root first, refuses a header whose level equals
 * MAXLEVELS and leaves it without a parent.
 */
package Miscellaneous;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MenuTreeMakerTest
{
    @Test
    public void levelOutOfRangeIsRefused()
    {
        MenuTreeMaker mtm = new MenuTreeMaker();
        mtm.AddItem(new HeaderEntry("", "", 0, 0, 0, 0));
        HeaderEntry he = new HeaderEntry("Deep", "", MenuTreeMaker.MAXLEVELS, 0, 0, 0);
        mtm.AddItem(he);
        assertNull(he.GetParent());
    }
}
