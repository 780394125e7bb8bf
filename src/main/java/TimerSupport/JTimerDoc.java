package TimerSupport;
// SKELETON (to be replaced by its owner)
public class JTimerDoc
{
    public JTimerDoc(int type, double value) { }
    public double getDouble() { return 0; }
}
