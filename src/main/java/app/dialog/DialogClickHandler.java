/*
 * Handles a dialog click according to the action code given at construction. Code 0 ends the
 * process, and 1 opens the system screen where exact alarms can be allowed for this package. Any
 * other code passes the clicked item to an OptionClickListener target. The target is cast without
 * a check, so its type must match the action.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import choice.OptionClickListener;
import uyg.dinigunvegeceler.activty.MainActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // System.exit stops the whole process at once, without finishing the open
                // activities one by one.
                System.exit(0);
                break;
            case 1:
                Intent intent = new Intent();

                intent.setAction(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                // The package: URI points the settings screen at this app rather than at a list of
                // all apps.
                intent.setData(Uri.parse("package:" + ((MainActivity) target).getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                ((MainActivity) target).startActivity(intent);
                break;
            default:
                // Store the chosen item, then confirm it as if the positive button was pressed
                OptionClickListener optionCL = (OptionClickListener) target;
                optionCL.which = which;
                optionCL.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                // Closed here because a click on a list item does not dismiss the dialog by
                // itself.
                dialog.dismiss();
                break;
        }
    }
}
