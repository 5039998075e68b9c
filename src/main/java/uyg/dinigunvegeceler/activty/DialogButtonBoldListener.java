/*
 * Sets the positive and negative buttons of an AlertDialog to bold once the dialog appears.
 */
package uyg.dinigunvegeceler.activty;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.appcompat.app.AlertDialog;

public final class DialogButtonBoldListener implements DialogInterface.OnShowListener
{
	public final AlertDialog dialog;

	public DialogButtonBoldListener(AlertDialog alertDialog) {
		dialog = alertDialog;
	}

	@Override
	public final void onShow(DialogInterface d) {
        // AlertDialog buttons exist only once the dialog is shown, which is why this runs in
        // onShow instead of right after create().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
	}
}
