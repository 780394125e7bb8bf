package TimerSupport;

import BellaTra.BellaTraConnector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one timer list (type 17 week, 18 holiday or 19 special day, and the timer's id),
 * read from the server's "timer" doc (records begin;end) and written back with "settimer".
 */
public class JTimerDocList
{
    private final int m_type;
    private final int m_id;
    private final ArrayList<JTimerDoc> m_docs = new ArrayList<JTimerDoc>();

    /**
     * Reads the list from the server. It runs in a background task that cannot throw, so a failed
     * read is printed and leaves the list empty.
     */
    public JTimerDocList(int timeInputType, int timerId)
    {
        m_type = timeInputType;
        m_id = timerId;
        try
        {
            List<String[]> records = BellaTraConnector.read("timer?type=" + m_type + "&id=" + m_id);
            for (String[] r : records)
                m_docs.add(new JTimerDoc(m_type, Double.parseDouble(r[0]), Double.parseDouble(r[1])));
        }
        catch (Exception e)
        {
            m_docs.clear();
            System.out.println("timer " + m_type + "/" + m_id + ": " + e);
        }
    }

    public int getCount()
    {
        return m_docs.size();
    }

    public JTimerDoc getDoc(int index)
    {
        return m_docs.get(index);
    }

    /** Writes the whole list back to the server as begin,end pairs split by ';'; a failure is printed. */
    public void save()
    {
        StringBuilder entries = new StringBuilder();
        for (JTimerDoc doc : m_docs)
        {
            if (entries.length() > 0)
                entries.append(';');
            entries.append((long) doc.getDouble()).append(',').append((long) doc.getStopDouble());
        }
        try
        {
            BellaTraConnector.read("settimer?type=" + m_type + "&id=" + m_id + "&entries=" + BellaTraConnector.encode(entries));
        }
        catch (IOException e)
        {
            System.out.println("settimer " + m_type + "/" + m_id + ": " + e);
        }
    }
}
