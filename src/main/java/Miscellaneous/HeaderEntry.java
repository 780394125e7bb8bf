/*
 * Holds one header section of the menu: its text, format, level, hide depth and entry range, where
 * the start index is inclusive and the end index exclusive. It also carries a parent link that
 * MenuTreeMaker sets later.
 */
package Miscellaneous;

public class HeaderEntry
{
    private String szText,szVarFormat;
    private int StartEntry,EndEntry,Level,HiddenLevel;
    private HeaderEntry Parent;
    
    // standard
    public HeaderEntry(String szName,String szFormat,int Lvl,int Start,int End,int Hidden)
    {
        // isEmpty is called on both strings, so a null argument throws, while empty ones are
        // stored as empty.
        if (!(szName.isEmpty()))
            szText = szName;
        else
            szText = "";
        if (!(szFormat.isEmpty()))
            szVarFormat = szFormat;
        else
            szVarFormat = "";
        StartEntry = Start;
        EndEntry   = End;
        Level      = Lvl;
        HiddenLevel= Hidden;
        Parent     = null;
    }
    
    public int GetEntryCount()
    {
        // Zero when End is not past Start; e.g. start 4 and end 5 give 1.
        return (Math.max(0,EndEntry-StartEntry));
    }
    
    public String GetEntryText()
    {
        return szText;
    }
    
    public String GetFormat()
    {
        return szVarFormat;
    }
    
    public int GetEntryStart()
    {
        return StartEntry;
    }
    
    public int GetEntryEnd()
    {
        return EndEntry;
    }
    
    public int GetHidden()
    {
        return HiddenLevel;
    }
    
    public int GetLevel()
    {
        return Level;
    }
    
    public HeaderEntry GetParent() {
        return Parent;
    }
    
    public void SetParent(HeaderEntry he) {
        Parent = he;
    }
}
