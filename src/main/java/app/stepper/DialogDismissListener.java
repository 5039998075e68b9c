/*
 * Dismisses the held dialog when the view is clicked; both action values lead to the same dismiss
 * call.
 */
package app.stepper;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
	public final int action;
	public final Dialog dialog;

	public DialogDismissListener(Dialog dialog, int i) {
		this.action = i;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0:
				this.dialog.dismiss();
				break;
			default:
				this.dialog.dismiss();
				break;
		}
	}
}
