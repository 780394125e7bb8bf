package Interface;
// SKELETON (to be replaced by its owner)
public class Timers extends android.app.Dialog
{
    public Timers(android.app.Activity a, String title, TimerSupport.JTimerDocList l) { super(a); }
}
