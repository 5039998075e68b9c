/*
 * Handles the snooze switch: it resets the snooze count to 1 and enables the snooze option row
 * only when the new value is "true" and the service is on.
 */
package uyg.dinigunvegeceler.activty;

import androidx.preference.Preference;

import app.tools.ReminderScheduler;

public final class SnoozeToggleListener implements Preference.OnPreferenceChangeListener
{
	public final SettingsActivity.SettingsFragment fragment;

	public SnoozeToggleListener(SettingsActivity.SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// Runs before the new value is stored; returning true lets the preference save it
		// afterwards.
		ReminderScheduler.setSnoozeCount(1, fragment.activity);
		if (newValue.toString().equals("true"))
			fragment.setSnoozeOptionEnabled(true);
		else
			fragment.setSnoozeOptionEnabled(false);
		return true;
	}
}
