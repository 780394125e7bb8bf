/*
 * Checks the text that GetVariableRepresentation returns for each format kind, and the static
 * VarType it sets on each call.
 */
package VarFormat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BellaTraVarFormatTest
{
    /**
     * The format serves as the assertion message, so a failure names its case; VarType is read
     * right after the call because the next call overwrites it.
     */
    private static void check(String format, double value, String text, int type)
    {
        assertEquals(format, text, BellaTraVarFormat.GetVariableRepresentation(format, value));
        assertEquals(format, type, BellaTraVarFormat.VarType);
    }

    @Test
    public void formatsEachKind()
    {
        // 1.6 rounds to index 2, Auto.
        check("CHOICE:Off|On|Auto", 1.6, "Auto", 1);
        assertEquals(3, BellaTraVarFormat.TextCount);
        // Index 5 lies past Off|On, so the value itself is printed, still with choice type 1.
        check("CHOICE:Off|On", 5, "5.0", 1);
        check("%.1f °C", 21.04, "21.0 °C", 0);
        assertEquals(0, BellaTraVarFormat.TextCount);
        check("", 5, "5.0", 0);
        check("TIME", 630, "06:30", -1);
        check("DATE", 20270115, "2027-01-15", -2);
        check("DATETIME", 202612171845.0, "2026-12-17 18:45", -7);
        check("TIMERW01", 1, "On", -4);
        check("TIMERHOL02", 0, "Off", -5);
        check("TIMERSPEC03", 2, "On", -6);
        check("HEX", 171, "0xAB", -3);
        check("BIN", 5, "101", -10);
        check("DURATION", 3725, "1:02:05", -11);
        check("SUBHEADER", 0, "", -30);
        check("HIDDEN1", 0, "", -30);
        check("UNHIDE1", 0, "", -30);
    }
}
