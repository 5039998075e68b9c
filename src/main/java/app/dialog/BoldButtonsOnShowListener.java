/*
 * Makes the positive and negative buttons of the given AlertDialog bold when it is shown, because
 * getButton only returns the buttons once the dialog has been created. Both branches of the mode
 * switch do the same work, so any mode value gives bold buttons.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.appcompat.app.AlertDialog;

public final class BoldButtonsOnShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final AlertDialog dialogAlert;

    public BoldButtonsOnShowListener(AlertDialog dialogAlert, int mode) {
        this.mode = mode;
        this.dialogAlert = dialogAlert;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (mode) {
            case 0:
                // A null first argument to setTypeface keeps the button's current font and only
                // applies the bold style.
                dialogAlert.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                dialogAlert.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
                break;
            default:
                dialogAlert.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                dialogAlert.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
                break;
        }
    }
}
