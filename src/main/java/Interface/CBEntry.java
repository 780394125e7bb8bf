package Interface;
// SKELETON (to be replaced by its owner)
public class CBEntry extends android.app.Dialog
{
    public CBEntry(android.app.Activity a, BellaTra.BellaTraVariable v, int value, int textCount, String text, String format) { super(a); }
}
