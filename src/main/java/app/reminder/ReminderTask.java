/*
 * Looks up the holidays flagged for notification in the current year on a background thread, then
 * acts on them on the main thread. doInBackground writes the result into the shared
 * notification.pendingItems list, and onPostExecute reads it. With items found, onPostExecute
 * joins their names into a summary, advances or resets the snooze counter and postpone alarm when
 * snoozing is enabled, and posts one notification. It always ends by asking the home screen widget
 * to refresh if a widget id is stored.
 */
package app.reminder;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.holidays.DayEntry;

import app.tools.ReminderScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import android.preference.PreferenceManager;

import uyg.dinigunvegeceler.activty.SettingsActivity.SettingsFragment;
import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.util.HatirlatmaBroadcastReceiver;
import uyg.dinigunvegeceler.util.HatirlatmaNotification;
import uyg.dinigunvegeceler.widget.WidgetProvider;

public final class ReminderTask extends AsyncTask<Void, String, Void> {

    public final HatirlatmaNotification notification;

    public ReminderTask(HatirlatmaNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onPreExecute() {
        // empty
    }

    @Override
    public final Void doInBackground(Void... voids) {
        // pendingItems is the only hand-off between the two thread phases, so it is reset here
        // before the query replaces it.
        notification.pendingItems = new ArrayList<>();
        Date now = new Date();
        SimpleDateFormat dateGecmisFormat = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
        // The pattern's first ten characters are "dd.MM.yyyy". Dropping the first six ("dd.MM.")
        // on the next line leaves just the four-digit year, which parseInt turns into the query
        // argument.
        String currentDateGecmis = dateGecmisFormat.format(now).substring(0, 10);
        currentDateGecmis = currentDateGecmis.substring(6);
        // The database is opened just for this one query and closed straight after, so
        // onPostExecute works only on the returned list.
        notification.database.openDatabase();
        notification.pendingItems = notification.database.getNotifiedHolidays(Integer.parseInt(currentDateGecmis));
        notification.database.close();
        return null;
    }

    @Override
    public final void onPostExecute(Void unused) {
        // Any exception in the notification and snooze steps is swallowed here, so the widget
        // refresh below still runs.
        try {
            String ozetBaslikStr = "";

            // Builds a semicolon-separated list of names, for example "A" then "A;B". While the
            // summary is still blank or whitespace, a name replaces it instead of being appended.
            for (int q = 0; q < notification.pendingItems.size(); q++) {
                final DayEntry item = (DayEntry) notification.pendingItems.get(q);
                if (ozetBaslikStr.trim().length() == 0)
                    ozetBaslikStr = item.holidayName;
                else
                    ozetBaslikStr = ozetBaslikStr + ";" + item.holidayName;
            }

            // With no events due, repeating is switched off and its alarm is cancelled; the daily one stays.
            // The snooze counter goes back to its start value of 1.
            if (notification.pendingItems.size() == 0) {
                SettingsFragment.setSnoozeStarted(HatirlatmaNotification.appContext, false);
                HatirlatmaBroadcastReceiver.cancelPostpone(HatirlatmaNotification.appContext);

                ReminderScheduler.setSnoozeCount(1, HatirlatmaNotification.appContext);
                HatirlatmaBroadcastReceiver.cancelPostpone(HatirlatmaNotification.appContext);
            }


            if (notification.pendingItems.size() > 0) {

                // Snooze handling applies only when the user has enabled it; the notification
                // below is posted either way.
                if (SettingsFragment.isSnoozeEnabled(HatirlatmaNotification.appContext)) {

                    // The allowed number of repeats comes from the default preferences (3 when
                    // unset). The current counter comes from the "erteleme" file (1 when unset).
                    // Repeating ends when the allowed count equals the counter minus one, so with
                    // the default of 3 the reset branch is taken once the stored count reaches 4.
                    int tekrarlamaSayisi = HatirlatmaNotification.appContext.getSharedPreferences(
                            PreferenceManager.getDefaultSharedPreferencesName(HatirlatmaNotification.appContext),
                            Context.MODE_PRIVATE)
                            .getInt("tekrarlama_say", 3);
                    //önce tekrarlamanın olup olmadığını sorguladık
                    int eskiTekrar = HatirlatmaNotification.appContext.getSharedPreferences(
                            "erteleme",
                            Context.MODE_PRIVATE)
                            .getInt("count", 1);
                    //tekrarlama varsa tekrarlamayı sıklığını sorguladık ve ardından tekrarlama tamamlandı mı diye sorguladık
                    if (tekrarlamaSayisi == eskiTekrar - 1) {
                        //var ise sayacı sıfırlaıyoruz dolayıyısla tekrarlama diye bir durum kalmıyor
                        SettingsFragment.setSnoozeStarted(HatirlatmaNotification.appContext, false);
                        // Resetting the counter to 1 and cancelling the alarm means the next due
                        // event starts a fresh round of repeats.
                        ReminderScheduler.setSnoozeCount(1, HatirlatmaNotification.appContext);
                        HatirlatmaBroadcastReceiver.cancelPostpone(HatirlatmaNotification.appContext);

                    } else {
                        //teklarlamadan şartları devam ediyor.
                        SettingsFragment.setSnoozeStarted(HatirlatmaNotification.appContext, true);
                        // Any pending postpone alarm is cancelled before scheduling, so the new
                        // schedule replaces it rather than adding to it.
                        HatirlatmaBroadcastReceiver.cancelPostpone(HatirlatmaNotification.appContext);
                        HatirlatmaBroadcastReceiver.schedulePostpone(HatirlatmaNotification.appContext);
                        //eski ve yeni teklarlama :

                        ReminderScheduler.setSnoozeCount(HatirlatmaNotification.appContext.getSharedPreferences(
                                "erteleme",
                                Context.MODE_PRIVATE)
                                .getInt("count", 1) + 1, HatirlatmaNotification.appContext);

                        // The postpone alarm is scheduled again after the counter has been raised
                        // by one from its stored value.
                        HatirlatmaBroadcastReceiver.schedulePostpone(HatirlatmaNotification.appContext);
                    }

                }

                // The text is the item count, a space, the localized title string and the joined
                // names, for example 2 items named A and B give "2 " + title + "A;B".
                HatirlatmaNotification.showNotification(HatirlatmaNotification.appContext, notification.pendingItems.size() + " " + HatirlatmaNotification.appContext.getResources().getString(R.string.bildirim_olay_baslik) + ozetBaslikStr);
            }

        } catch (Exception ignored) {
        }
        // Refresh the home screen widget when one has been placed.
        if (HatirlatmaNotification.appContext.getSharedPreferences("WidgetSettings", Context.MODE_PRIVATE).getInt("widgetid", 0) > 0) {
            // Failures while building or sending the widget broadcast are ignored, so they never
            // affect the notification work above.
            try {
                Intent intent = new Intent(HatirlatmaNotification.appContext, WidgetProvider.class);
                intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                // setAction replaces the action set on the line before, so the broadcast goes out
                // with the app's own widget update action.
                intent.setAction("uyg.dinigunvegeceler.widget.WIDGET_UPDATE");
                // Every widget id currently placed for WidgetProvider is attached, so all
                // instances are told to refresh.
                intent.putExtra("appWidgetIds",
                        AppWidgetManager.getInstance(HatirlatmaNotification.appContext)
                                .getAppWidgetIds(new ComponentName(HatirlatmaNotification.appContext, WidgetProvider.class)));
                // The intent names WidgetProvider as its class, so the broadcast is delivered only
                // to that receiver.
                HatirlatmaNotification.appContext.sendBroadcast(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
