package Language;

import BellaTra.BellaTraConnector;

/**
 * The server's language: the first record of its "languages" doc (short name;name), or English for
 * a server that has no language list.
 */
public class JISCLanguage
{
    private String m_ShortName = "EN";

    public JISCLanguage(boolean fromServer) throws Exception
    {
        if (fromServer)
            for (String[] r : BellaTraConnector.read("languages")) {
                m_ShortName = r[0];
                break;
            }
    }

    public String getShortName()
    {
        return m_ShortName;
    }
}
