package Interface;
// SKELETON (to be replaced by its owner)
public class DoubleEntry extends android.app.Dialog
{
    public DoubleEntry(android.app.Activity a, BellaTra.BellaTraVariable v) { super(a); }
}
