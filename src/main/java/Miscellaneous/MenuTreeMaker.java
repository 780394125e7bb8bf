/*
 * Links header entries into a tree by level as they are added in menu order. Each entry's parent
 * becomes the latest entry saved at the nearest shallower level, or the root when there is none.
 */
package Miscellaneous;

import java.util.ArrayList;

public class MenuTreeMaker
{
    static final int MAXLEVELS = 10;
    /**
     * Slot n holds the last entry added at level n; slots are never cleared, so a deep slot keeps
     * its entry after shallower ones are added.
     */
    ArrayList<HeaderEntry> hPrevLevelItem = new ArrayList<HeaderEntry>();
    HeaderEntry hRoot;
    HeaderEntry hPrev;
    
    public MenuTreeMaker()
    {
        hRoot = null;
        hPrev = null;
        for (int i=0;i<MAXLEVELS;i++) hPrevLevelItem.add(null);
    }
    
    HeaderEntry findClosestHigherLevel(int nLevel)
    {
        if (nLevel > 0)
            for (int i=nLevel-1;i>=0;i--)
              if (hPrevLevelItem.get(i) != null)
                  return hPrevLevelItem.get(i);
        
        return hRoot;
    }
    
    void SaveLevel(int nLevel,HeaderEntry he)
    {
        if (nLevel >=0)
            hPrevLevelItem.set(nLevel,he);
    }
    
    HeaderEntry AddItemToTree(HeaderEntry he)
    {
        // Levels outside the MAXLEVELS saved slots are refused.
        if ((he.GetLevel() < 0) || (he.GetLevel() >= MAXLEVELS))
          return null;
        
        he.SetParent(findClosestHigherLevel(he.GetLevel()));
        
        SaveLevel(he.GetLevel(),he);
        
        return hPrev;
    }
    
    public void AddItem(HeaderEntry he)
    {
        // The first item becomes the root, and at level 0 its parent is then set to itself.
        if (hRoot == null) hRoot = he;
        AddItemToTree(he);
    }
}
