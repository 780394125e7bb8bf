package JISCMenu;

import BellaTra.BellaTraConnector;
import BellaTra.BellaTraGlobalStatics;

import Miscellaneous.JTagList;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's menu, from its "menu" doc: text;variable;format;top level;flag. The answer's HTTP
 * header fields go into the tag list.
 */
public class BellaTraMenuDocList
{
    private final List<BellaTraMenuDoc> m_Docs = new ArrayList<BellaTraMenuDoc>();

    public BellaTraMenuDocList(JTagList tags) throws Exception
    {
        for (String[] r : BellaTraConnector.read(BellaTraGlobalStatics.getServer(), "menu", tags))
            m_Docs.add(new BellaTraMenuDoc(r[0], r[1], r[2], Integer.parseInt(r[3]), Integer.parseInt(r[4])));
    }

    public int getDocCount()
    {
        return m_Docs.size();
    }

    public BellaTraMenuDoc getDoc(int index)
    {
        return m_Docs.get(index);
    }
}
