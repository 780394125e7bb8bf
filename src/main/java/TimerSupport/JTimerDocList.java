package TimerSupport;
// SKELETON (to be replaced by its owner)
public class JTimerDocList
{
    public JTimerDocList(int timeInputType, int timerId) { }
}
