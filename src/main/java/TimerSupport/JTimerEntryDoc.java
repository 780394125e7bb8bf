package TimerSupport;
// SKELETON (to be replaced by its owner)
public class JTimerEntryDoc
{
    public boolean isPassive() { return true; }
    public java.util.Date getDate() { return new java.util.Date(); }
    public void setEntry(long millis) { }
}
