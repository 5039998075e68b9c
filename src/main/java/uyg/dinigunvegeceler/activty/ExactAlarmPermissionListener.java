/*
 * Handles a click on the exact-alarm row by showing an explanatory dialog. Its positive button
 * hands off to ExactAlarmClickListener to open the system permission screen, and its negative
 * button only closes the dialog.
 */
package uyg.dinigunvegeceler.activty;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import uyg.dinigunvegeceler.com.R;

public final class ExactAlarmPermissionListener implements Preference.OnPreferenceClickListener
{
	public final SettingsActivity.SettingsFragment fragment;

	public ExactAlarmPermissionListener(SettingsActivity.SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		// The exact-alarm permission screen exists only from Android 12 (API 31) on. On older
		// versions the click does nothing, and SettingsFragment also hides this row there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			AlertDialog.Builder b = new AlertDialog.Builder(fragment.activity, R.style.MyDialogTheme);
			b.setTitle(fragment.getResources().getString(R.string.dikkat));
			String message = fragment.getResources().getString(R.string.storage_alr);
			b.setMessage(message);
			b.setPositiveButton(fragment.getResources().getString(R.string.storage_retry), new ExactAlarmClickListener(fragment));
			b.setNegativeButton(fragment.getResources().getString(R.string.button_iptal), null);
			AlertDialog alert = b.create();
			// The show listener must be attached before show() so that it fires on this first
			// display.
			alert.setOnShowListener(new DialogButtonBoldListener(alert));
			alert.show();
		}
		return true;
	}
}
