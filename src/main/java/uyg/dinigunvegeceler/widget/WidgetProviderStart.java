/*
 * Restores the app's alarms after device boot, since AlarmManager alarms do not survive a restart,
 * and refreshes the widget. Reminder alarms are rebuilt only when the service setting is on. The
 * daily widget alarm is always cancelled and set again. A stored widget id above 0 triggers a
 * WIDGET_UPDATE broadcast to WidgetProvider.
 */
package uyg.dinigunvegeceler.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import uyg.dinigunvegeceler.activty.SettingsActivity;
import uyg.dinigunvegeceler.util.HatirlatmaBroadcastReceiver;
import uyg.dinigunvegeceler.util.HatirtlatmaBroadcastReceiver_Update;

public class WidgetProviderStart extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            if (SettingsActivity.SettingsFragment.isServiceActive(context)) {
                HatirlatmaBroadcastReceiver.cancelAlarms(context);
                HatirlatmaBroadcastReceiver.scheduleAll(context);
            }
            // cancelAlarm itself calls scheduleAlarm, so this also sets the next midnight refresh.
            HatirtlatmaBroadcastReceiver_Update.cancelAlarm(context);

            SharedPreferences widgetSettings = context.getSharedPreferences("WidgetSettings",
                    context.MODE_PRIVATE);
            int widgetID = widgetSettings.getInt("widgetid", 0);
            if (widgetID > 0) {
                try {
                    Intent widgetUpdate = new Intent(context, WidgetProvider.class);
                    widgetUpdate
                            .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    // The later setAction replaces the earlier one, so the broadcast carries
                    // WIDGET_UPDATE along with every current widget id.
                    widgetUpdate
                            .setAction("uyg.dinigunvegeceler.widget.WIDGET_UPDATE");

                    AppWidgetManager widgetManager = AppWidgetManager
                            .getInstance(context);
                    ComponentName widgetName = new ComponentName(context,
                            WidgetProvider.class);

                    int[] appWidgetIDs = widgetManager
                            .getAppWidgetIds(widgetName);
                    widgetUpdate.putExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIDs);
                    context.sendBroadcast(widgetUpdate);
                } catch (Exception e) {

                }
            }
        }
    }

}
