package TimerSupport;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One timer entry: a start and a stop switching time and the type that says how they are encoded
 * as numbers. Types 1 (date), 2 (time) and 3 (date with time) edit a variable's value, which is
 * the start; their stop stays passive. Types 17 (week), 18 (holiday) and 19 (special day) are the
 * entries of a timer list, each a begin and an end. Types 2 and 17 encode HHMM, 1 and 18 YYYYMMDD,
 * 3 and 19 YYYYMMDDHHMM, all in the local time zone; a negative value is passive and a passive
 * time encodes as -1.
 */
public class JTimerDoc
{
    private final int m_type;
    private final JTimerEntryDoc m_start;
    private final JTimerEntryDoc m_stop;

    /** A value type (1, 2 or 3): the start is decoded from the value, the stop is passive. */
    public JTimerDoc(int type, double value)
    {
        this(type, value, -1);
    }

    /** A list entry (17, 18 or 19) from its begin and end values. */
    public JTimerDoc(int type, double begin, double end)
    {
        m_type = type;
        m_start = decode(begin);
        m_stop = decode(end);
    }

    public int getType()
    {
        return m_type;
    }

    public JTimerEntryDoc getStart()
    {
        return m_start;
    }

    public JTimerEntryDoc getStop()
    {
        return m_stop;
    }

    /** The start encoded as a number. */
    public double getDouble()
    {
        return encode(m_start);
    }

    /** The stop encoded as a number. */
    public double getStopDouble()
    {
        return encode(m_stop);
    }

    /** True for the types whose values carry a date (1, 3, 18, 19). */
    public boolean hasDate()
    {
        return m_type != 2 && m_type != 17;
    }

    /** True for the types whose values carry a time of day (2, 3, 17, 19). */
    public boolean hasTime()
    {
        return m_type != 1 && m_type != 18;
    }

    /**
     * The entry as text: HH:mm, yyyy-MM-dd or yyyy-MM-dd HH:mm by type, or the given text when
     * the entry is passive.
     */
    public String getText(JTimerEntryDoc entry, String passiveText)
    {
        if (entry.isPassive())
            return passiveText;
        String pattern = hasDate() ? (hasTime() ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd") : "HH:mm";
        return new SimpleDateFormat(pattern).format(entry.getDate());
    }

    private JTimerEntryDoc decode(double value)
    {
        JTimerEntryDoc entry = new JTimerEntryDoc();
        if (value < 0)
            return entry;
        long v = Math.round(value);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (hasTime())
        {
            cal.set(Calendar.HOUR_OF_DAY, (int)(v / 100 % 100));
            cal.set(Calendar.MINUTE, (int)(v % 100));
            v /= 10000;
        }
        else
        {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
        }
        // v is now YYYYMMDD for the types with a date
        if (hasDate())
            cal.set((int)(v / 10000), (int)(v / 100 % 100) - 1, (int)(v % 100));
        entry.setEntry(cal.getTimeInMillis());
        return entry;
    }

    private double encode(JTimerEntryDoc entry)
    {
        if (entry.isPassive())
            return -1;
        Calendar cal = Calendar.getInstance();
        cal.setTime(entry.getDate());
        long date = cal.get(Calendar.YEAR) * 10000L + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
        long time = cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE);
        if (!hasDate())
            return time;
        return hasTime() ? date * 10000 + time : date;
    }
}
