/*
 * Dialog button handler that opens the system screen where the user can allow this app to schedule
 * exact alarms.
 */
package uyg.dinigunvegeceler.activty;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class ExactAlarmClickListener implements DialogInterface.OnClickListener
{
	public final SettingsActivity.SettingsFragment fragment;

	public ExactAlarmClickListener(SettingsActivity.SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
		// The package: URI points that system screen at this app's own entry rather than at a list
		// of all apps.
		intent.setData(Uri.parse("package:" + fragment.activity.getPackageName()));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		fragment.startActivity(intent);
	}
}
