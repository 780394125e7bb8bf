package Interface;
// SKELETON (to be replaced by its owner)
public class TrendDialog extends android.app.Dialog
{
    public TrendDialog(android.app.Activity a, java.util.ArrayList<String> names) { super(a); }
}
