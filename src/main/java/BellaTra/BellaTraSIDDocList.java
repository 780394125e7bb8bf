package BellaTra;

import java.util.List;

/**
 * The server's security IDs, from its "sids" doc: index;level;valid (1 or 0).
 */
public class BellaTraSIDDocList
{
    private final List<String[]> m_SIDs;

    public BellaTraSIDDocList() throws Exception
    {
        m_SIDs = BellaTraConnector.read("sids");
    }

    /**
     * True when a valid SID has at least the needed level.
     */
    public boolean isSIDvalid(int level)
    {
        for (String[] s : m_SIDs)
            if (s[2].equals("1") && Integer.parseInt(s[1]) >= level) return true;
        return false;
    }

    public boolean isSIDvalid(BellaTraVariable jev)
    {
        return isSIDvalid(jev.m_Level);
    }

    public boolean isanySIDvalid()
    {
        return getSIDidx() != -1;
    }

    /**
     * The index of the first valid SID, -1 with none.
     */
    public int getSIDidx()
    {
        for (String[] s : m_SIDs)
            if (s[2].equals("1")) return Integer.parseInt(s[0]);
        return -1;
    }

    public void invalidateSIDs()
    {
        for (String[] s : m_SIDs) s[2] = "0";
    }
}
