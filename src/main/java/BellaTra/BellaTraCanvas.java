package BellaTra;

import android.app.Activity;
import android.view.View;

/**
 * The view that documents are drawn on.
 */
public class BellaTraCanvas extends View
{
    public BellaTraCanvas(Activity a)
    {
        super(a);
    }

    public void setBackground(int colour)
    {
        setBackgroundColor(colour);
    }
}
