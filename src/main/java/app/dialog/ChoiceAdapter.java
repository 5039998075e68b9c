/*
 * Single-choice list adapter that reads the checked index from the shared ErtelemeSecenekleri
 * object each time a row is bound. It paints the checked row blue and the rest black. Kind 0
 * follows primaryChecked and other kinds follow secondaryChecked, the same fields
 * ChoiceItemClickListener writes on a tap.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import uyg.dinigunvegeceler.activty.ErtelemeSecenekleri;

public final class ChoiceAdapter extends ArrayAdapter {
    public final int kind;
    public final ErtelemeSecenekleri settings;

    public ChoiceAdapter(ErtelemeSecenekleri settings, Context context, String[] entries, int kind) {
        // The platform single-choice row layout has a CheckedTextView root, which the casts in
        // getView rely on.
        super(context, android.R.layout.simple_list_item_single_choice, entries);
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CheckedTextView tv;

        switch (this.kind) {
            case 0:
                view = super.getView(position, convertView, parent);
                tv = (CheckedTextView) view;

                // Rows are recycled, so both branches set color and checked state explicitly.
                // Without the else, a reused row could keep a blue check.
                if (position == this.settings.primaryChecked) {
                    tv.setTextColor(Color.BLUE);
                    tv.setChecked(true);
                } else {
                    tv.setTextColor(Color.BLACK);
                    tv.setChecked(false);
                }
                break;

            default:
                view = super.getView(position, convertView, parent);
                tv = (CheckedTextView) view;

                if (position == this.settings.secondaryChecked) {
                    tv.setTextColor(Color.BLUE);
                    tv.setChecked(true);
                } else {
                    tv.setTextColor(Color.BLACK);
                    tv.setChecked(false);
                }
                break;
        }

        return view;
    }
}
