package choice;

import android.content.DialogInterface;

/** A dialog click listener that remembers the chosen item in which. */
public abstract class OptionClickListener implements DialogInterface.OnClickListener {
    public int which;
}
