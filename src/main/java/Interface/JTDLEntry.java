package Interface;
// SKELETON (to be replaced by its owner)
public class JTDLEntry extends android.app.Dialog
{
    public interface OkListener { void ready(int entry); }
    public JTDLEntry(android.content.Context c, OkListener l, String title, TimerSupport.JTimerDoc d, int entry) { super(c); }
}
