/*
 * Keeps the reminder alarms in step with the service-activation switch. It cancels all alarms when
 * the stored flag is off, or schedules them all when it is on, and then refreshes which settings
 * rows the owning fragment enables.
 */
package uyg.dinigunvegeceler.activty;

import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import uyg.dinigunvegeceler.util.HatirlatmaBroadcastReceiver;

public final class ActivateServiceToggleListener implements Preference.OnPreferenceClickListener
{
	public final SettingsActivity.SettingsFragment fragment;

	public ActivateServiceToggleListener(SettingsActivity.SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.activity);
		// The value already holds the new switch state when this click callback runs, because the
		// switch stores its value before the click listener is called. A missing key counts as
		// active.
		boolean serviceActive = sharedPreferences.getBoolean("activateService", true);
		if (!serviceActive)
			HatirlatmaBroadcastReceiver.cancelAlarms(fragment.activity);
		else
			HatirlatmaBroadcastReceiver.scheduleAll(fragment.activity);
		fragment.updateEnabledStates();
		fragment.setSnoozeOptionEnabled(SettingsActivity.SettingsFragment.isSnoozeEnabled(fragment.activity));
		return true;
	}
}
