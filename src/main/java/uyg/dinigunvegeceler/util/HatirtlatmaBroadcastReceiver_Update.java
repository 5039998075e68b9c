/*
 * Keeps a daily alarm that refreshes the collection widget. scheduleAlarm sets the alarm for the
 * next midnight through a broadcast PendingIntent aimed at this receiver. When that alarm arrives
 * with the timed flag and a widget id is stored, onReceive asks WidgetProvider to reload its list
 * and then sets the next alarm. Alarms are matched through the PendingIntent from
 * createAlarmIntent, so cancelAlarm and scheduleAlarm act on the same alarm.
 */
package uyg.dinigunvegeceler.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.sql.Time;
import java.util.Calendar;

import uyg.dinigunvegeceler.activty.SettingsActivity;
import uyg.dinigunvegeceler.widget.WidgetProvider;

public class HatirtlatmaBroadcastReceiver_Update extends BroadcastReceiver {

    /**
     * The fixed request code 25 and the same target class make every call yield a matching
     * PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras, so a new schedule replaces the
     * old alarm instead of adding another.
     */
    public static PendingIntent createAlarmIntent(Context context) {
        Intent remindIntent = new Intent(context, HatirtlatmaBroadcastReceiver_Update.class);
        remindIntent.putExtra("timed", true);
        PendingIntent pending;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pending = PendingIntent.getBroadcast(context, 25, remindIntent, PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pending = PendingIntent.getBroadcast(context, 25, remindIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pending;
    }

    /**
     * Cancels both the pending alarm and the PendingIntent itself, then schedules afresh, so once
     * the call returns a single alarm is set again.
     */
    public static void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        PendingIntent pi = createAlarmIntent(context);

        am.cancel(pi);
        pi.cancel();
        scheduleAlarm(context);
    }

    public static void scheduleAlarm(Context context) {
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        PendingIntent mAlarmSender = createAlarmIntent(context);

        Time timeModel = Time.valueOf("00:00:10");

        Calendar calendar = Calendar.getInstance();
        // Only the hour and minute of the parsed value are used; seconds and milliseconds are set
        // to their minimum of 0 below, so the target is 00:00:00.
        calendar.set(Calendar.HOUR_OF_DAY, timeModel.getHours());
        calendar.set(Calendar.MINUTE, timeModel.getMinutes());
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND,
                calendar.getActualMinimum(Calendar.MILLISECOND));

        Calendar now = Calendar.getInstance();
        // Today's midnight is already past except at that exact instant, so the alarm normally
        // lands on the next day; e.g. a call at 14:30 sets it for 00:00 tomorrow.
        if (calendar.before(now)) {
            calendar.add(Calendar.DATE, 1);
        }

        boolean showAlarmInfoIcon = SettingsActivity.SettingsFragment.isAlarmIconEnabled(context);

        
        // With the setting on, setAlarmClock is used, which lets the system show the alarm icon.
        // Otherwise an exact RTC_WAKEUP alarm is set, or a plain set before KitKat, where setExact
        // does not exist.
        if (showAlarmInfoIcon) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(
                        calendar.getTimeInMillis(), mAlarmSender);
                mAlarmManager.setAlarmClock(info, mAlarmSender);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), mAlarmSender);
            } else {
                mAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        mAlarmSender);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), mAlarmSender);
            } else {
                mAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        mAlarmSender);
            }
        }
    }

    public Context context;

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Only broadcasts built by createAlarmIntent carry timed as true; any other intent skips
        // the refresh but still reschedules.
        boolean isTimed = intent.getBooleanExtra("timed", false);

        if (isTimed) {
            this.context = context;
            int widgetID = this.context.getSharedPreferences("WidgetSettings",
                    context.MODE_PRIVATE).getInt("widgetid", 0);
            // A stored id of 0 means no widget is recorded, since WidgetProvider writes 0 on
            // deletion, so no refresh is sent.
            if (widgetID > 0) {
                try {
                    Intent widgetUpdate = new Intent(this.context,
                            WidgetProvider.class);
                    widgetUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    // The second setAction replaces the first, so WidgetProvider receives
                    // WIDGET_UPDATE and calls notifyAppWidgetViewDataChanged for its list.
                    widgetUpdate
                            .setAction("uyg.dinigunvegeceler.widget.WIDGET_UPDATE");

                    AppWidgetManager widgetManager = AppWidgetManager
                            .getInstance(this.context);
                    ComponentName widgetName = new ComponentName(this.context,
                            WidgetProvider.class);

                    int[] appWidgetIDs = widgetManager.getAppWidgetIds(widgetName);
                    widgetUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                            appWidgetIDs);
                    this.context.sendBroadcast(widgetUpdate);
                } catch (Exception e) {

                }

            }
        }

        // Each alarm fires once, so rescheduling on every receipt keeps the daily chain going.
        scheduleAlarm(context);
    }
}
