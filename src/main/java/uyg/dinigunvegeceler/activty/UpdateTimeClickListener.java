/*
 * Opens a 24-hour TimePickerDialog for the daily update time. It seeds the picker from the HH:mm
 * summary or from the current clock, and the fragment's shared UpdateTimeSetListener receives the
 * chosen time.
 */
package uyg.dinigunvegeceler.activty;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import androidx.preference.Preference;

import uyg.dinigunvegeceler.com.R;

public final class UpdateTimeClickListener implements Preference.OnPreferenceClickListener
{
	public final SettingsActivity.SettingsFragment fragment;

	public UpdateTimeClickListener(SettingsActivity.SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		// Parse errors are swallowed, so the picker then opens at the fragment's earlier hour and
		// minute, which are 0 on first use.
		try
		{
			// A five-character summary is read as HH:mm, e.g. "09:00" gives hour 9 and minute 0.
			// Any other length falls back to the current time.
			if (fragment.updateTimePref.getSummary().toString().trim().length() == 5)
			{
				fragment.hour = Integer.parseInt(fragment.updateTimePref.getSummary().toString().trim().substring(0, 2));
				fragment.minute = Integer.parseInt(fragment.updateTimePref.getSummary().toString().trim().substring(3, 5));
			}
			else
				SettingsActivity.SettingsFragment.loadCurrentTime(fragment);
		}
		catch (Exception ex) {}
		TimePickerDialog timePickerDialog = new TimePickerDialog(fragment.activity, fragment.timeListener, fragment.hour, fragment.minute, true);
		// The dialog is its own button handler, so the relabelled positive button still delivers
		// the time and the negative button cancels.
		timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, fragment.getResources().getString(R.string.dialog_tarih_sec), timePickerDialog);
		timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, fragment.getResources().getString(R.string.dialog_tarih_iptal), timePickerDialog);
		timePickerDialog.show();
		return true;
	}
}
