/*
 * Stores the alarm-icon switch, cancels and reschedules every reminder alarm so they are rebuilt
 * with the new value, and cancels the alarm handled by the update receiver.
 */
package uyg.dinigunvegeceler.activty;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import uyg.dinigunvegeceler.util.HatirlatmaBroadcastReceiver;
import uyg.dinigunvegeceler.util.HatirtlatmaBroadcastReceiver_Update;

public final class AlarmIconToggleListener implements Preference.OnPreferenceChangeListener
{
	public final SettingsActivity.SettingsFragment fragment;

	public AlarmIconToggleListener(SettingsActivity.SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean value = Boolean.parseBoolean(newValue.toString());
		// commit() writes synchronously, so the new value is already stored when the alarms are
		// rescheduled below. Returning true also lets the preference save it itself.
		PreferenceManager.getDefaultSharedPreferences(fragment.activity).edit().putBoolean("alarm_simge", value).commit();
		HatirlatmaBroadcastReceiver.cancelAlarms(fragment.activity);
		HatirlatmaBroadcastReceiver.scheduleAll(fragment.activity);
		HatirtlatmaBroadcastReceiver_Update.cancelAlarm(fragment.activity);
		return true;
	}
}
