package Miscellaneous;

import java.util.Map;
import java.util.TreeMap;

/**
 * Named text values, such as the header fields of a server answer. Names are matched ignoring case.
 */
public class JTagList
{
    private final Map<String, String> m_Tags = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    public void setStringValue(String Name, String Value)
    {
        m_Tags.put(Name, Value);
    }

    /**
     * Returns null for a name the list lacks.
     */
    public String getStringValue(String Name)
    {
        return m_Tags.get(Name);
    }
}
