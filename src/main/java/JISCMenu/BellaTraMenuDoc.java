package JISCMenu;

/**
 * One menu line: its text, the variable it shows, that variable's format, its menu level and flag
 * (bit 0: read-only).
 */
public class BellaTraMenuDoc
{
    private final String m_MenuItem, m_VarName, m_VarFormat;
    private final int m_TopLevel, m_Flag;

    public BellaTraMenuDoc(String menuItem, String varName, String varFormat, int topLevel, int flag)
    {
        m_MenuItem = menuItem;
        m_VarName = varName;
        m_VarFormat = varFormat;
        m_TopLevel = topLevel;
        m_Flag = flag;
    }

    public String getMenuItem()
    {
        return m_MenuItem;
    }

    public String getVarName()
    {
        return m_VarName;
    }

    public String getVarFormat()
    {
        return m_VarFormat;
    }

    public int getTopLevel()
    {
        return m_TopLevel;
    }

    public int getFlag()
    {
        return m_Flag;
    }
}
