package BellaTra;

/**
 * A drawn document with the SID level needed to open it.
 */
public class BellaTraDoc
{
    private final String m_Name;
    private final int m_Level;

    public BellaTraDoc(String name, int level)
    {
        m_Name = name;
        m_Level = level;
    }

    public String getName()
    {
        return m_Name;
    }

    public int getLevel()
    {
        return m_Level;
    }
}
