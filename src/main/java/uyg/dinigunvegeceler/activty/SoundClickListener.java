/*
 * Shows the system picker for the reminder sound when its preference is clicked. It starts the
 * picker through the settings fragment, so the chosen sound comes back to that fragment's
 * onActivityResult rather than to the activity.
 */
package uyg.dinigunvegeceler.activty;

import android.content.Intent;
import android.media.RingtoneManager;

import androidx.preference.Preference;

import uyg.dinigunvegeceler.com.R;

/**
 * Opens the system ringtone picker for the reminder sound. The fragment's onActivityResult stores
 * the picked sound under ringtoneRequestCode.
 */
public final class SoundClickListener implements Preference.OnPreferenceClickListener
{
	public final SettingsActivity.SettingsFragment fragment;

	public SoundClickListener(SettingsActivity.SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		// TYPE_ALARM lists alarm sounds in the picker, matching the alarm-style reminder.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, fragment.getResources().getString(R.string.sound_select1));
		fragment.startActivityForResult(intent, fragment.ringtoneRequestCode);
		// Returning true tells the preference that the click is handled.
		return true;
	}
}
