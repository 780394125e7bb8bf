package TimerSupport;

import java.util.Date;

/**
 * One switching time of a timer: a point in time (milliseconds since 1970) or passive.
 */
public class JTimerEntryDoc
{
    private boolean m_Passive;
    private long m_Millis;

    /** A passive entry. */
    public JTimerEntryDoc()
    {
        m_Passive = true;
    }

    public boolean isPassive()
    {
        return m_Passive;
    }

    public Date getDate()
    {
        return new Date(m_Millis);
    }

    /** Sets the point in time and makes the entry active. */
    public void setEntry(long millis)
    {
        m_Millis = millis;
        m_Passive = false;
    }

    /** Copies another entry's time and passive state. */
    public void set(JTimerEntryDoc other)
    {
        m_Millis = other.m_Millis;
        m_Passive = other.m_Passive;
    }
}
