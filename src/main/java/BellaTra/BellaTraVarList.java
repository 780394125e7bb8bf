/*
 * Loads every record of the server's "vars" doc into BellaTraVariable objects, finds a variable by
 * name and acknowledges alarms. Each record builds one variable through the constructor, and its
 * value and logged flag are set on it right after, because the constructor takes neither.
 */
package BellaTra;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's variables, from its "vars" doc: name;format;unit;value;state;min;max;level;logged.
 */
public class BellaTraVarList
{
    private final List<BellaTraVariable> m_Vars = new ArrayList<BellaTraVariable>();

    public BellaTraVarList(String name, BellaTraSIDDocList sids) throws Exception
    {
        for (String[] r : BellaTraConnector.read("vars")) {
            BellaTraVariable v = new BellaTraVariable(r[0], r[1], r[2], Integer.parseInt(r[4]), Double.parseDouble(r[5]), Double.parseDouble(r[6]), Integer.parseInt(r[7]));
            v.m_Value = Double.parseDouble(r[3]);
            v.m_Logged = r[8].equals("1");
            add(v);
        }
    }

    public BellaTraVariable find(String name)
    {
        // This is a linear scan, so with duplicate names the first one added wins. An unknown name
        // gives null.
        for (BellaTraVariable v : m_Vars)
            if (v.getVarname().equals(name)) return v;
        return null;
    }

    public void add(BellaTraVariable v)
    {
        m_Vars.add(v);
    }

    /**
     * Acknowledges the alarms on the server, then clears them in this list.
     */
    public void resetAlarms()
    {
        try {
            // States are cleared only after the server read returns. A failed read jumps to the
            // catch and leaves every local state as it was.
            BellaTraConnector.read("ackalarms");
            for (BellaTraVariable v : m_Vars) v.m_State = 0;
        } catch (Exception e) {
            System.out.println("resetAlarms: " + e);
        }
    }
}
