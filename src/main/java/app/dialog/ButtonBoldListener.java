/*
 * Sets the positive and negative buttons of the stored AlertDialog to bold once the dialog is
 * shown.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.appcompat.app.AlertDialog;

// Makes the positive and negative buttons of the year picker dialogs bold
// (kind 0: Hatirlatma, kind 1: DiniGunlerveGeceler)
public final class ButtonBoldListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object owner;
    public final AlertDialog dialog;

    public ButtonBoldListener(Object owner, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Both branches do the same thing. The dialog parameter is ignored in favour of the stored
        // one. The buttons are fetched here because an AlertDialog builds them when it is first
        // shown.
        switch (this.kind) {
            case 0:
                this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
                break;
            default:
                this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
                break;
        }
    }
}
