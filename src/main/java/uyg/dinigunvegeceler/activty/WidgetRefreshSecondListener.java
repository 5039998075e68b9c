/*
 * Same refresh as WidgetRefreshListener: it sets the DiniGunlerveGeceler reload flag and
 * broadcasts a widget update to WidgetProvider. SettingsFragment attaches it to the past-days row.
 */
package uyg.dinigunvegeceler.activty;

import android.content.Intent;

import androidx.preference.Preference;

import uyg.dinigunvegeceler.fragment.DiniGunlerveGeceler;
import uyg.dinigunvegeceler.widget.WidgetProvider;

public final class WidgetRefreshSecondListener implements Preference.OnPreferenceChangeListener
{
	public final SettingsActivity.SettingsFragment fragment;

	public WidgetRefreshSecondListener(SettingsActivity.SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// Only marks the list for reload; the reload itself happens wherever the flag is read.
		DiniGunlerveGeceler.needsRefresh = true;
		Intent intent = new Intent(fragment.activity, WidgetProvider.class);
		// The action string must stay identical to the one WidgetRefreshListener sends so that
		// both rows trigger the same widget update.
		intent.setAction("uyg.dinigunvegeceler.widget.WIDGET_UPDATE");
		fragment.activity.sendBroadcast(intent);
		return true;
	}
}
