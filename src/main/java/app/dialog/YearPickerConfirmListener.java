/*
 * Handles the positive button of the year picker dialogs built by YearPickerLongClickListener. It
 * reads the picker value, clamps it to the owner's range and shows it in the owner's year control.
 * It then shows loading and starts the load task. Kind 0 casts the owner to Hatirlatma, uses 1900
 * to 2099 and starts a SaveTask. Other kinds cast it to DiniGunlerveGeceler, use 2000 to 2027 and
 * start a YearDataTask.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import app.stepper.YearDataTask;
import app.tasks.SaveTask;
import uyg.dinigunvegeceler.activty.Hatirlatma;
import uyg.dinigunvegeceler.fragment.DiniGunlerveGeceler;

public final class YearPickerConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final NumberPicker picker;

    public YearPickerConfirmListener(Object owner, NumberPicker picker, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                try {
                    int selectedYear = this.picker.getValue();
                    ((Hatirlatma) this.owner).selectedYear = selectedYear;
                    // These limits match the picker's min and max, so a value from the picker
                    // passes unchanged; for example 2099 stays 2099.
                    if (((Hatirlatma) this.owner).selectedYear > 2099) {
                        ((Hatirlatma) this.owner).selectedYear = 2099;
                    }
                    if (((Hatirlatma) this.owner).selectedYear < 1900) {
                        ((Hatirlatma) this.owner).selectedYear = 1900;
                    }
                    ((Hatirlatma) this.owner).yearView.setText(String.valueOf(((Hatirlatma) this.owner).selectedYear));
                    Hatirlatma.showLoading((Hatirlatma) this.owner);
                    new SaveTask((Hatirlatma) this.owner, 1).execute(new Void[0]);
                    // On success this break leaves the switch. Any exception in the block, such as
                    // a failed cast, is swallowed, and the dialog closes with no reload.
                    break;
                } catch (Exception localException) { // Ignore error
                }
                break;
            default:
                try {
                    DiniGunlerveGeceler.pendingYear = this.picker.getValue();
                    ((DiniGunlerveGeceler) this.owner).currentYear = DiniGunlerveGeceler.pendingYear;
                    // Same clamping for the fragment, here to 2000..2027, matching that picker's
                    // range.
                    if (((DiniGunlerveGeceler) this.owner).currentYear > 2027) {
                        ((DiniGunlerveGeceler) this.owner).currentYear = 2027;
                    }
                    if (((DiniGunlerveGeceler) this.owner).currentYear < 2000) {
                        ((DiniGunlerveGeceler) this.owner).currentYear = 2000;
                    }
                    // pendingYear only carries the value into currentYear and is reset to 0 before
                    // the reload starts.
                    DiniGunlerveGeceler.pendingYear = 0;
                    ((DiniGunlerveGeceler) this.owner).selectionButton.setText(String.valueOf(((DiniGunlerveGeceler) this.owner).currentYear));
                    ((DiniGunlerveGeceler) this.owner).showLoading();
                    new YearDataTask((DiniGunlerveGeceler) this.owner, 0).execute(new Void[0]);
                    break;
                } catch (Exception localException) { // Ignore error
                }
                break;
        }
    }
}
