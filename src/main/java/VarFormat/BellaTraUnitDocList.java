package VarFormat;

import BellaTra.BellaTraConnector;

import java.util.List;

/**
 * The server's units, from its "units" doc: id;text. Servers of version 1 have none.
 */
public class BellaTraUnitDocList
{
    private final List<String[]> m_Units;

    public BellaTraUnitDocList() throws Exception
    {
        m_Units = BellaTraConnector.read("units");
    }
}
