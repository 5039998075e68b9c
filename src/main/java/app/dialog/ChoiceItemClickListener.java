/*
 * Handles taps in the two choice lists on ErtelemeSecenekleri. It clears the check and color of
 * the attached rows, then marks the tapped row. It records the position in both the selection and
 * checked fields so ChoiceAdapter draws the same state when rows are rebound. Kind 0 acts on
 * primaryList and the primary fields, any other kind on the secondary ones.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import uyg.dinigunvegeceler.activty.ErtelemeSecenekleri;

public final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final ErtelemeSecenekleri settings;

    public ChoiceItemClickListener(ErtelemeSecenekleri settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onItemClick(AdapterView<?> list, View item, int position, long id) {
        int i;
        CheckedTextView ctv;

        switch (this.kind) {
            case 0:
                ctv = (CheckedTextView) item;

                i = 0;
                // getChildAt indexes only rows currently attached to the list, so it returns null
                // for indexes past them, which the check below skips. Detached rows get the right
                // state from the checked field when the adapter rebinds them.
                while (i < this.settings.primaryList.getCount()) {
                    CheckedTextView itemView = (CheckedTextView) this.settings.primaryList.getChildAt(i);
                    if (itemView != null) {
                        itemView.setTextColor(Color.BLACK);
                        itemView.setChecked(false);
                    }
                    i++;
                }
                this.settings.primaryList.invalidate();

                if (ctv != null) {
                    ctv.setTextColor(Color.BLUE);
                    ctv.setChecked(true);
                }

                this.settings.primarySelection = position;
                // Example: tapping the third row sets both fields to 2, and ChoiceAdapter then
                // paints position 2 blue.
                this.settings.primaryChecked = position;
                break;

            default:
                ctv = (CheckedTextView) item;

                i = 0;
                while (i < this.settings.secondaryList.getCount()) {
                    CheckedTextView itemView = (CheckedTextView) this.settings.secondaryList.getChildAt(i);
                    if (itemView != null) {
                        itemView.setTextColor(Color.BLACK);
                        itemView.setChecked(false);
                    }
                    i++;
                }
                this.settings.secondaryList.invalidate();

                if (ctv != null) {
                    ctv.setTextColor(Color.BLUE);
                    ctv.setChecked(true);
                }

                this.settings.secondarySelection = position;
                this.settings.secondaryChecked = position;
                break;
        }
    }
}
