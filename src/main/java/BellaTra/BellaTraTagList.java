package BellaTra;

import java.util.List;

/**
 * The server's tags, from its "tags" doc: name;value.
 */
public class BellaTraTagList
{
    private final List<String[]> m_Tags;

    public BellaTraTagList() throws Exception
    {
        m_Tags = BellaTraConnector.read("tags");
    }
}
