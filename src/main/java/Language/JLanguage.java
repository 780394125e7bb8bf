package Language;

import BellaTra.BellaTraConnector;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts of one language, from the server's "language?name=" doc: key;text.
 */
public class JLanguage
{
    private final Map<String, String> m_Texts = new HashMap<String, String>();

    public JLanguage(String shortName) throws Exception
    {
        for (String[] r : BellaTraConnector.read("language?name=" + BellaTraConnector.encode(shortName)))
            m_Texts.put(r[0], r[1]);
    }

    /**
     * The key itself when the language has no text for it.
     */
    public String getString(String key)
    {
        String text = m_Texts.get(key);
        return text == null ? key : text;
    }
}
