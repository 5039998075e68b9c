package app.dialog;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a list row.
 */
public final class ViewHolder {
    /**
     * Filled once when a row is inflated, then read back through the view tag.
     */
    public TextView title;
    public TextView date;
    public TextView hijri;
    public TextView remaining;
    public ImageView alarmIcon;
}
