package BellaTra;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn documents by sequence number.
 */
public class BellaTraDocList
{
    private final List<BellaTraDoc> m_Docs = new ArrayList<BellaTraDoc>();

    public BellaTraDoc getDoc(int SequenceNo)
    {
        return m_Docs.get(SequenceNo);
    }

    /**
     * Shows the document on the canvas and returns its name.
     */
    public String activateDoc(BellaTraCanvas canvas, int SequenceNo, int Background)
    {
        canvas.setBackground(Background);
        return getDoc(SequenceNo).getName();
    }

    /**
     * -1 when no document has this name.
     */
    public int findDocSequenceNo(String DocName)
    {
        for (int i = 0; i < m_Docs.size(); i++)
            if (m_Docs.get(i).getName().equals(DocName)) return i;
        return -1;
    }
}
