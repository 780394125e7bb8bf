package Interface;
// SKELETON (to be replaced by its owner)
public class Events extends android.app.Dialog
{
    public Events(android.app.Activity a, Object o) { super(a); }
}
