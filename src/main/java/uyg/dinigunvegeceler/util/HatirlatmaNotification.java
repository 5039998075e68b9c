/*
 * Receives "notification_start" broadcasts from the alarm receiver and "notification_cancelled"
 * broadcasts sent when a posted notification is dismissed. On a start, it stores the context in
 * the static appContext, opens a HolidayDatabase and runs ReminderTask if the service setting is
 * active. showNotification and playAlarmSound are static helpers that post the notification and
 * play the chosen sound. The playing Ringtone is held in a static field, so a later dismissal, or
 * the next sound, can stop it through stopRingtone. Most steps swallow exceptions, so a failure
 * means no notification or no sound instead of a crash in the receiver.
 */
package uyg.dinigunvegeceler.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.holidays.HolidayDatabase;

import java.util.ArrayList;

import android.preference.PreferenceManager;

import app.reminder.ReminderTask;

import uyg.dinigunvegeceler.activty.Hatirlatma;
import uyg.dinigunvegeceler.activty.SettingsActivity;
import uyg.dinigunvegeceler.com.R;

public class HatirlatmaNotification extends BroadcastReceiver {

    /**
     * Static, so it outlives the receiver instance that started the sound. Only playAlarmSound
     * sets it, and stopRingtone clears it.
     */
    public static Ringtone ringtone;
    /**
     * Set in onReceive for start broadcasts. The tap intent and the vibration checks in
     * showNotification use it, so they depend on onReceive having run first in the process.
     */
    public static Context appContext;
    public static NotificationManager notificationManager;
    public HolidayDatabase database;
    public ArrayList pendingItems = new ArrayList();

    /**
     * Used as the delete intent of posted notifications: dismissing one sends
     * "notification_cancelled" back to this receiver, which then stops the sound.
     */
    public static PendingIntent createCancelIntent(Context context) {
        Intent intent = new Intent(context, HatirlatmaNotification.class);
        intent.setAction("notification_cancelled");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        else
            return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Errors are ignored. Nulling ringtone makes a second call do nothing. appContext is set only
     * in onReceive.
     */
    public static void stopRingtone() {
        try {
            if (ringtone != null) {
                ringtone.stop();
                RingtoneManager rm = new RingtoneManager(appContext);
                rm.stopPreviousRingtone();
                ringtone.stop();
                ringtone = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The tap intent opens Hatirlatma in a new, cleared task. How the notification is posted
     * depends on the Android version: up to 7.1 it has no channel and uses id 1; from 8.0 it goes
     * through the "Dini_Gunler" channel with id 12. Posting again with the same id replaces the
     * earlier notification.
     */
    public static void showNotification(Context context, String message) {
        PendingIntent pendingIntent = null;
        // Any failure here is swallowed and pendingIntent stays null, and the notification is then
        // posted without a tap action.
        try {
            Intent intent = new Intent(appContext, Hatirlatma.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {

        }
        // The sound starts before the notification is built, and a failure while playing it does
        // not stop the notification.
        try {
            playAlarmSound(context);
        } catch (Exception e) {

        }

        try {
            // No initial delay, then 100 ms of vibration, a 200 ms pause and 300 ms of vibration.
            long[] vibPattern = {0, 100, 200, 300};

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);

                CharSequence tickerText = context.getString(R.string.app_name);
                builder.setTicker(tickerText);

                builder.setSmallIcon(R.mipmap.ic_launcher_round);
                builder.setContentText(message);
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                builder.setDeleteIntent(createCancelIntent(context));
                builder.setWhen(System.currentTimeMillis());
                builder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));

                // From 7.0 the system header already shows the app name, so the title is set only
                // below that version.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    String contentText = context.getResources().getString(R.string.app_name);
                    builder.setContentTitle(contentText);
                }

                if (SettingsActivity.SettingsFragment.isLightEnabled(context)) {
                    builder.setLights(Color.BLUE, 500, 500);
                }
                if (SettingsActivity.SettingsFragment.isVibrateEnabled(appContext)) {
                    builder.setVibrate(vibPattern);
                }

                Notification notif = builder.build();
                notificationManager.notify(1, notif);
            } else {
                // From 8.0 lights and vibration come from the channel. This condition is always
                // true here, because the outer else covers only versions above 7.1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = context.getResources().getString(R.string.app_name);
                    NotificationChannel channel = new NotificationChannel("Dini_Gunler", name, NotificationManager.IMPORTANCE_DEFAULT);
                    if (SettingsActivity.SettingsFragment.isLightEnabled(context)) {
                        channel.enableLights(true);
                        channel.setLightColor(Color.BLUE);
                    }
                    if (SettingsActivity.SettingsFragment.isVibrateEnabled(appContext)) {
                        channel.setVibrationPattern(vibPattern);
                    }
                    notificationManager.createNotificationChannel(channel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Dini_Gunler");
                builder.setContentText(message);
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                builder.setDeleteIntent(createCancelIntent(context));
                builder.setWhen(System.currentTimeMillis());
                builder.setSmallIcon(R.mipmap.ic_launcher_round);

                builder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));

                // Within this branch the condition holds only on 8.0.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {

                    if (SettingsActivity.SettingsFragment.isLightEnabled(context)) {
                        builder.setLights(Color.BLUE, 500, 500);
                    }

                    if (SettingsActivity.SettingsFragment.isVibrateEnabled(appContext)) {
                        builder.setVibrate(vibPattern);
                    }
                }
                Notification notif = builder.build();
                notificationManager.notify(12, notif);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Plays only when "hatirlatma_sesalarm_ses" is non-blank. A non-blank
     * "hatirlatma_sesset_alarm_ses_content" URI is used in its place. getRingtone can return null,
     * and then nothing plays.
     */
    public static void playAlarmSound(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);

            String ses = prefs.getString("hatirlatma_sesalarm_ses", "");
            if (ses.trim().length() > 0) {
                // An earlier reminder's sound is stopped first, so ringtone always holds the one
                // that plays.
                stopRingtone();
                String sesset_ses_content = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getString("hatirlatma_sesset_alarm_ses_content", "");
                if (sesset_ses_content.trim().length() == 0) {
                    Uri soundUri = Uri.parse(ses);
                    ringtone = RingtoneManager.getRingtone(context, soundUri);
                    if (ringtone != null) {
                        ringtone.play();
                    }
                } else {
                    Uri soundUri = Uri.parse(sesset_ses_content);
                    ringtone = RingtoneManager.getRingtone(context, soundUri);
                    if (ringtone != null) {
                        ringtone.play();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // The action must be non-null here; both senders in this document set one.
        if (action.equals("notification_cancelled")) {
            try {
                stopRingtone();
            } catch (Exception e) {

            }
        } else {
            // appContext and database are replaced on every start broadcast, before ReminderTask
            // is created with this receiver.
            appContext = context;
            this.database = new HolidayDatabase(appContext);

            if (SettingsActivity.SettingsFragment.isServiceActive(context)) {
                new ReminderTask(this).execute();
            }
        }
    }
}
