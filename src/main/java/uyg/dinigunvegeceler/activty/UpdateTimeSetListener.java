/*
 * Saves the time chosen in the update-time picker as zero-padded HH:mm, shows it as the row
 * summary, resets the snooze count and schedules all reminder alarms again.
 */
package uyg.dinigunvegeceler.activty;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import androidx.preference.PreferenceManager;

import app.tools.ReminderScheduler;

import uyg.dinigunvegeceler.util.HatirlatmaBroadcastReceiver;

public final class UpdateTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	public final SettingsActivity.SettingsFragment fragment;

	public UpdateTimeSetListener(SettingsActivity.SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String h, m;
		// Single digits get a leading zero, e.g. 7 and 5 become "07:05". This keeps the
		// five-character form that UpdateTimeClickListener parses.
		if(String.valueOf(hourOfDay).length() == 1)
			h = "0" + hourOfDay;
		else
			h = String.valueOf(hourOfDay);
		if(String.valueOf(minute).length() == 1)
			m = "0" + minute;
		else
			m = String.valueOf(minute);
		String summary = h + ":" + m;
		fragment.updateTimePref.setSummary(summary);
		PreferenceManager.getDefaultSharedPreferences(fragment.activity).edit().putString("updateTime", h + ":" + m).commit();
		// The snooze count is reset to 1 before rescheduling, the same reset that
		// SnoozeToggleListener performs.
		ReminderScheduler.setSnoozeCount(1, fragment.activity);
		HatirlatmaBroadcastReceiver.scheduleAll(fragment.activity);
	}
}
