/*
 * Holds the date, time, title, subtitle and icon views of one list row.
 */
package app.stepper;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
	public TextView dateView;
	public ImageView iconView;
	public TextView subtitleView;
	public TextView timeView;
	public TextView titleView;
}
