package BellaTra;

/**
 * One plant variable: its value, alarm state and where it may be read from the server "vars" doc.
 */
public class BellaTraVariable
{
    private String m_Name, m_Format, m_Unit;
    int m_State, m_Level;
    double m_Value, m_Min, m_Max;
    boolean m_Logged = false;

    public BellaTraVariable(String name, String format, String unit, int state, double min, double max, int level)
    {
        m_Name = name;
        m_Format = format;
        m_Unit = unit;
        m_State = state;
        m_Min = min;
        m_Max = max;
        m_Level = level;
    }

    public double getVarValue()
    {
        return m_Value;
    }

    public String getVarname()
    {
        return m_Name;
    }

    /**
     * 0 no alarm, 1 warning, any other value an alarm.
     */
    public int getVarState()
    {
        return m_State;
    }

    public boolean isLogged()
    {
        return m_Logged;
    }

    /**
     * Writes the value to the server and keeps it once the server took it.
     */
    public void userforceset(double value)
    {
        try {
            BellaTraConnector.read("set?name=" + BellaTraConnector.encode(m_Name) + "&value=" + BellaTraConnector.encode(java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()));
            m_Value = value;
        } catch (Exception e) {
            System.out.println("userforceset " + m_Name + ": " + e);
        }
    }
}
