/*
 * Checks how JTimerDoc turns a stored number into start and stop entries and back, by type code: 2
 * gives HHMM times, 1 YYYYMMDD dates, 3 and 19 YYYYMMDDHHMM date-times, and 17 and 18 take a start
 * and a stop value. A negative value yields a passive entry, and setEntry makes it active again.
 */
package TimerSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class JTimerDocTest
{
    private static String text(JTimerDoc d, JTimerEntryDoc e)
    {
        // "P" is the text asked for a passive entry; the second test expects it back for one.
        return d.getText(e, "P");
    }

    @Test
    public void valuesDecodeAndEncodeByType()
    {
        JTimerDoc time = new JTimerDoc(2, 630);
        assertEquals("06:30", text(time, time.getStart()));
        assertEquals(630, time.getDouble(), 0);
        // The one-value constructor leaves the stop entry passive.
        assertTrue(time.getStop().isPassive());
        JTimerDoc date = new JTimerDoc(1, 20270115);
        assertEquals("2027-01-15", text(date, date.getStart()));
        assertEquals(20270115, date.getDouble(), 0);
        JTimerDoc dateTime = new JTimerDoc(3, 202612171845.0);
        assertEquals("2026-12-17 18:45", text(dateTime, dateTime.getStart()));
        assertEquals(202612171845.0, dateTime.getDouble(), 0);

        JTimerDoc week = new JTimerDoc(17, 600, 2200);
        assertEquals("22:00", text(week, week.getStop()));
        assertEquals(2200, week.getStopDouble(), 0);
        JTimerDoc holiday = new JTimerDoc(18, 20261224, 20261226);
        assertEquals(20261226, holiday.getStopDouble(), 0);
        JTimerDoc special = new JTimerDoc(19, 202705010800.0, 202705011600.0);
        assertEquals("2027-05-01 16:00", text(special, special.getStop()));
        assertEquals(202705010800.0, special.getDouble(), 0);
    }

    @Test
    public void negativeIsPassiveAndSetEntryMakesActive()
    {
        // Both -5 and -1 give passive entries, and each passive entry encodes as -1, whatever
        // number built it.
        JTimerDoc d = new JTimerDoc(19, -5, -1);
        assertTrue(d.getStart().isPassive());
        assertEquals("P", text(d, d.getStart()));
        assertEquals(-1, d.getDouble(), 0);
        assertEquals(-1, d.getStopDouble(), 0);
        Calendar cal = Calendar.getInstance();
        // Calendar.set leaves seconds and milliseconds as they were, yet the expected 202703090705
        // shows that the encoding keeps only year through minute.
        cal.set(2027, Calendar.MARCH, 9, 7, 5);
        d.getStart().setEntry(cal.getTimeInMillis());
        assertFalse(d.getStart().isPassive());
        assertEquals(202703090705.0, d.getDouble(), 0);
    }
}
