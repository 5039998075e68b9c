/*
 * Schedules and receives the app's timed alarms through AlarmManager. There are three: a daily
 * alarm at the "updateTime" preference, a postpone alarm a set number of minutes ahead, and a
 * one-off reminder alarm at its own stored time. Each alarm is a PendingIntent back to this
 * receiver, told apart by request code (0, 1, 2), action and a boolean extra, and the factory
 * methods rebuild identical intents so that cancel calls match the registered alarms. Each alarm
 * is set for a single moment, so onReceive forwards the firing to HatirlatmaNotification as a
 * "notification_start" broadcast and then calls scheduleAll, which arms each enabled alarm again
 * for its next occurrence. All settings come from the default SharedPreferences file.
 */
package uyg.dinigunvegeceler.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.sql.Time;
import java.util.Calendar;
import java.util.Date;

import android.preference.PreferenceManager;

import uyg.dinigunvegeceler.activty.SettingsActivity;

public class HatirlatmaBroadcastReceiver extends BroadcastReceiver {

    /**
     * Daily alarm, request code 0. FLAG_UPDATE_CURRENT keeps one PendingIntent per request code
     * and refreshes its extras. From Android 12 a mutability flag is required, so FLAG_IMMUTABLE
     * is added there.
     */
    public static PendingIntent createDailyIntent(Context context) {
        Intent intent = new Intent(context, HatirlatmaBroadcastReceiver.class);
        intent.setAction("TIMED");
        intent.putExtra("timed", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Reminder alarm. Request code 1 and action TIMED1 keep it apart from the daily alarm, because
     * PendingIntents that match in action, component and request code count as the same one.
     */
    public static PendingIntent createReminderIntent(Context context) {
        Intent intent = new Intent(context, HatirlatmaBroadcastReceiver.class);
        intent.setAction("TIMED1");
        intent.putExtra("timed1", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Postpone alarm, request code 2. cancelPostpone rebuilds exactly this intent to find the
     * registered alarm.
     */
    public static PendingIntent createPostponeIntent(Context context) {
        Intent intent = new Intent(context, HatirlatmaBroadcastReceiver.class);
        intent.setAction("TIMED2");
        intent.putExtra("timed2", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            return PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Does nothing unless snooze is enabled in settings and "erteleme_basla" is true; that key
     * defaults to true.
     */
    public static void schedulePostpone(Context context) {
        if (SettingsActivity.SettingsFragment.isSnoozeEnabled(context)) {
            SharedPreferences prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);

            boolean ertelemeBasla = prefs.getBoolean("erteleme_basla", true);
            if (ertelemeBasla) {
                AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                PendingIntent alarmIntent = HatirlatmaBroadcastReceiver.createPostponeIntent(context);

                // Postpone interval in minutes, 5 when none is stored.
                int ertelemeAralik = prefs.getInt("aralik_dak", 5);

                // The now-plus-interval time is committed before getSnoozeAlarmTime is called on
                // the next step.
                savePostponeTime(ertelemeAralik, context);

                Date parsed = SettingsActivity.SettingsFragment.getSnoozeAlarmTime(context);

                // Only the hour and minute come from the stored time. The date stays today, and
                // seconds and milliseconds are zeroed so the alarm lands exactly on the minute.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, parsed.getHours());
                calendar.set(Calendar.MINUTE, parsed.getMinutes());
                calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

                // If the time has already passed today it moves to tomorrow. Example: if the
                // snooze time read back is 00:03 while the clock shows 23:58, today's 00:03 is
                // past, so the alarm is set for 00:03 tomorrow.
                if (calendar.before(Calendar.getInstance())) {
                    calendar.add(Calendar.DATE, 1);
                }

                // With the alarm-icon setting on and Android 5.0 or later, setAlarmClock registers
                // a user-visible alarm clock, passing the same intent as its show intent.
                // Otherwise setExact is used from 4.4, and plain set before that, where set was
                // already exact.
                if (SettingsActivity.SettingsFragment.isAlarmIconEnabled(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alarmMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), alarmIntent), alarmIntent);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
                        } else {
                            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
                    } else {
                        alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
                    }
                }
            }
        }
    }

    /**
     * Cancels both the AlarmManager entry and the PendingIntent itself, so the next
     * createPostponeIntent call builds a new PendingIntent.
     */
    public static void cancelPostpone(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent alarmIntent = HatirlatmaBroadcastReceiver.createPostponeIntent(context);

        alarmMgr.cancel(alarmIntent);
        alarmIntent.cancel();
    }

    /**
     * Stores the current time plus the given minutes as "HH:mm" under "erteleme_alarm_saat".
     * Calendar carries over into the next hour and day, so 10:58 plus 5 gives "11:03", and
     * padTwoDigits turns 9 into "09". commit writes synchronously, so the value is saved before
     * the caller reads it.
     */
    public static void savePostponeTime(int minutes, Context context) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MINUTE, minutes);

        int hours = date.get(Calendar.HOUR_OF_DAY);
        int minutesFinal = date.get(Calendar.MINUTE);

        String hourString = padTwoDigits(String.valueOf(hours)),
                minuteString = padTwoDigits(String.valueOf(minutesFinal));

        SharedPreferences.Editor edit = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit();
        edit.putString("erteleme_alarm_saat", hourString + ":" + minuteString);
        edit.commit();
    }

    /**
     * Arms up to three alarms from the preferences: the daily one always, the postpone one under
     * the same conditions as schedulePostpone, and the reminder one only while
     * "yeniden_hatirlatma_alarm" is true.
     */
    public static void scheduleAll(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent alarmIntent = HatirlatmaBroadcastReceiver.createDailyIntent(context);

        SharedPreferences prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);

        // Time.valueOf expects "hh:mm:ss", so ":00" is appended to the stored "HH:mm". A stored
        // value in any other form makes it throw IllegalArgumentException, which is not caught
        // here.
        Date time = Time.valueOf(prefs.getString("updateTime", "09:00") + ":00");

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, time.getHours());
        calendar.set(Calendar.MINUTE, time.getMinutes());
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

        // Because onReceive calls this method after an alarm has fired, that time is already past
        // today, so the alarm is armed for the same time tomorrow.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }

        if (SettingsActivity.SettingsFragment.isAlarmIconEnabled(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alarmMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), alarmIntent), alarmIntent);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
                } else {
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
            }
        }

        // Repeats the steps of schedulePostpone, so every call stores a new postpone time counted
        // from the moment of the call before arming that alarm.
        if (SettingsActivity.SettingsFragment.isSnoozeEnabled(context)) {
            SharedPreferences prefer = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);

            boolean ertelemeBasla = prefer.getBoolean("erteleme_basla", true);
            if (ertelemeBasla) {
                AlarmManager alarmMgr1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                PendingIntent alarmIntent1 = HatirlatmaBroadcastReceiver.createPostponeIntent(context);

                int ertelemeAralik = prefer.getInt("aralik_dak", 5);

                HatirlatmaBroadcastReceiver.savePostponeTime(ertelemeAralik, context);

                Date parsed = SettingsActivity.SettingsFragment.getSnoozeAlarmTime(context);

                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.HOUR_OF_DAY, parsed.getHours());
                calendar1.set(Calendar.MINUTE, parsed.getMinutes());
                calendar1.set(Calendar.SECOND, calendar1.getActualMinimum(Calendar.SECOND));
                calendar1.set(Calendar.MILLISECOND, calendar1.getActualMinimum(Calendar.MILLISECOND));

                if (calendar1.before(Calendar.getInstance())) {
                    calendar1.add(Calendar.DATE, 1);
                }

                if (SettingsActivity.SettingsFragment.isAlarmIconEnabled(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alarmMgr1.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar1.getTimeInMillis(), alarmIntent1), alarmIntent1);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            alarmMgr1.setExact(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), alarmIntent1);
                        } else {
                            alarmMgr1.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), alarmIntent1);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        alarmMgr1.setExact(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), alarmIntent1);
                    } else {
                        alarmMgr1.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), alarmIntent1);
                    }
                }
            }
        }

        // The reminder flag read here decides whether that alarm is armed again. onReceive commits
        // false to it just before calling this method, so a reminder that has fired is not armed
        // again.
        prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        if (prefs.getBoolean("yeniden_hatirlatma_alarm", false)) {
            AlarmManager alarmMgr1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            PendingIntent alarmIntent1 = HatirlatmaBroadcastReceiver.createReminderIntent(context);

            // Uses 09:00 when no reminder time is stored.
            Date time1 = Time.valueOf(prefs.getString("yeniden_hatirlatma_alarm_saat", "09:00") + ":00");

            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.HOUR_OF_DAY, time1.getHours());
            calendar1.set(Calendar.MINUTE, time1.getMinutes());
            calendar1.set(Calendar.SECOND, calendar1.getActualMinimum(Calendar.SECOND));
            calendar1.set(Calendar.MILLISECOND, calendar1.getActualMinimum(Calendar.MILLISECOND));

            if (calendar1.before(Calendar.getInstance())) {
                calendar1.add(Calendar.DATE, 1);
            }

            if (SettingsActivity.SettingsFragment.isAlarmIconEnabled(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alarmMgr1.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar1.getTimeInMillis(), alarmIntent1), alarmIntent1);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        alarmMgr1.setExact(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), alarmIntent1);
                    } else {
                        alarmMgr1.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), alarmIntent1);
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmMgr1.setExact(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), alarmIntent1);
                } else {
                    alarmMgr1.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), alarmIntent1);
                }
            }
        }
    }

    /**
     * Always cancels the daily alarm, and cancels the reminder alarm only while its flag is true;
     * the postpone alarm is left to cancelPostpone.
     */
    public static void cancelAlarms(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent alarmIntent = HatirlatmaBroadcastReceiver.createDailyIntent(context);

        alarmMgr.cancel(alarmIntent);
        alarmIntent.cancel();

        SharedPreferences prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);

        if (prefs.getBoolean("yeniden_hatirlatma_alarm", false)) {
            alarmIntent = HatirlatmaBroadcastReceiver.createReminderIntent(context);

            alarmMgr.cancel(alarmIntent);
            alarmIntent.cancel();
        }
    }

    /**
     * Adds zeros in front until the trimmed length reaches two: "7" gives "07", "12" stays "12",
     * and longer strings come back unchanged. The zeros go before the untrimmed input.
     */
    public static String padTwoDigits(String hours) {
        String hourStringFinal = "";
        int count = hours.trim().length();

        for (int i = 0; i < 2 - count; i++) {
            hourStringFinal += "0";
        }

        hourStringFinal += hours;

        return hourStringFinal;

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The three extras are checked independently, so one intent could run several branches;
        // each factory method sets only one of them.
        boolean timed = intent.getBooleanExtra("timed", false);
        if (timed) {
            Intent ia = new Intent(context, HatirlatmaNotification.class);
            ia.setAction("notification_start");
            context.sendBroadcast(ia);
        }

        boolean timed1 = intent.getBooleanExtra("timed1", false);
        if (timed1) {
            Intent ia = new Intent(context, HatirlatmaNotification.class);
            ia.setAction("notification_start");
            context.sendBroadcast(ia);

            // The reminder fires only once. Its flag is cleared and committed and its alarm
            // cancelled before scheduleAll runs, so scheduleAll does not arm it again.
            SharedPreferences.Editor edit = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit();
            edit.putBoolean("yeniden_hatirlatma_alarm", false);
            edit.commit();

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            PendingIntent alarmIntent = HatirlatmaBroadcastReceiver.createReminderIntent(context);

            alarmMgr.cancel(alarmIntent);
            alarmIntent.cancel();
        }

        boolean timed2 = intent.getBooleanExtra("timed2", false);
        if (timed2) {
            Intent ia = new Intent(context, HatirlatmaNotification.class);
            ia.setAction("notification_start");
            context.sendBroadcast(ia);
        }

        // Runs after every broadcast, even one carrying none of the extras, and arms again every
        // alarm that is still enabled.
        HatirlatmaBroadcastReceiver.scheduleAll(context);
    }
}
