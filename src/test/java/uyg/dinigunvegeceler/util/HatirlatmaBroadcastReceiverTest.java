/*
 * Checks the reminder alarms of HatirlatmaBroadcastReceiver under Robolectric's alarm and
 * notification shadows. scheduleAll sets alarms with the actions TIMED (daily), TIMED2 (repeat)
 * and TIMED1 (remind later). Tests find these alarms by action, fire them as the alarm manager
 * would and read notification 12. A holiday is made due by writing bildirim=1 and today's date
 * into this year's rows, after setUp has switched every row of this year off.
 */
package uyg.dinigunvegeceler.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.holidays.HolidayDatabase;
import app.holidays.InstalledDatabase;
import uyg.dinigunvegeceler.com.R;

@RunWith(RobolectricTestRunner.class)
public class HatirlatmaBroadcastReceiverTest {
    Application app = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Text form of this year, passed as the bind argument for yil.
     */
    String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    HolidayDatabase db;

    @Before
    public void install() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = InstalledDatabase.of(app);
        db.openDatabase();
        // Nothing of this year is due unless a test makes it so.
        db.database.execSQL("UPDATE Dinitarih SET bildirim=0 WHERE yil=?", new Object[]{year});
    }

    @After
    public void close() {
        db.close();
    }

    /** Makes the row of this year with day number type due today; returns its name. */
    String dueToday(int type) {
        // Every row of this year with that dini_gun_adi gets today's date in yyyy-MM-dd form.
        db.database.execSQL("UPDATE Dinitarih SET bildirim=1, dini_tarih=? WHERE yil=? AND dini_gun_adi=?",
                new Object[]{new SimpleDateFormat("yyyy-MM-dd").format(new Date()), year, type});
        // Day numbers start at 1, so type 11 reads index 10 of tatil_gunleri.
        return app.getResources().getStringArray(R.array.tatil_gunleri)[type - 1];
    }

    /**
     * Matches on the action saved in each alarm's PendingIntent, returning the first match or null
     * when no alarm has that action.
     */
    ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
        return null;
    }

    /** Fires the scheduled alarm as the alarm manager would and runs what it starts. */
    void fire(String action) {
        alarms.fireAlarm(alarm(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    String notificationText() {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12);
        // Null when notification 12 was never posted, which is how tests check that nothing was
        // due.
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    static String hhmm(long millis) {
        return new SimpleDateFormat("HH:mm").format(new Date(millis));
    }

    @Test
    public void theDailyAlarmPostsTheHolidaysDueAndNothingWhenNoneIs() {
        prefs.edit().putBoolean("erteleme", true).commit();
        HatirlatmaBroadcastReceiver.scheduleAll(app);
        fire("TIMED");
        assertNull(notificationText());
        // The repeat stops with nothing due; the daily alarm stays.
        assertNull(alarm("TIMED2"));
        // The default of true in getBoolean means the key must have been stored as false.
        assertFalse(prefs.getBoolean("erteleme_basla", true));
        assertNotNull(alarm("TIMED"));

        String a = dueToday(11), b = dueToday(12);
        fire("TIMED");
        // The due names are joined with ';' after a count prefix, here in the order 11 then 12.
        assertEquals("2 dini gün yaklaşıyor: " + a + ";" + b, notificationText());
    }

    @Test
    public void theRepeatFollowsTheIntervalUntilTheCountIsDone() {
        prefs.edit().putBoolean("erteleme", true).putInt("tekrarlama_say", 2).commit();
        dueToday(1);
        HatirlatmaBroadcastReceiver.scheduleAll(app);
        SharedPreferences counter = app.getSharedPreferences("erteleme", 0);
        long now = System.currentTimeMillis();
        fire("TIMED");
        // Trace with tekrarlama_say 2: the daily fire sets count to 2, the first repeat raises it
        // to 3, and the second resets it to 1, removes TIMED2 and keeps TIMED.
        assertEquals(2, counter.getInt("count", 0));
        long ahead = alarm("TIMED2").triggerAtTime - now;
        // The window allows for time passing between reading now and scheduling: the repeat must
        // land more than 3 and at most 6 minutes ahead.
        assertTrue(ahead > 3 * 60000 && ahead <= 6 * 60000);
        fire("TIMED2");
        assertEquals(3, counter.getInt("count", 0));
        fire("TIMED2");
        assertEquals(1, counter.getInt("count", 0));
        assertNull(alarm("TIMED2"));
        assertNotNull(alarm("TIMED"));
        assertNotNull(notificationText());
    }

    @Test
    public void theDailyAlarmIsAtTheSetTimeOrTomorrowWhenPast() {
        long now = System.currentTimeMillis();
        // A time 62 minutes ahead must stay today, and one 2 minutes back must roll over to the
        // same HH:mm tomorrow.
        for (int minutes : new int[]{62, -2}) {
            prefs.edit().putString("updateTime", hhmm(now + minutes * 60000L)).commit();
            HatirlatmaBroadcastReceiver.scheduleAll(app);
            long at = alarm("TIMED").triggerAtTime;
            assertEquals(hhmm(now + minutes * 60000L), hhmm(at));
            long ahead = at - now;
            // hhmm drops seconds, so with now at 10:30:45 the time 11:32 is about 61.25 minutes
            // away; that is why the lower bound is 60 rather than 62.
            if (minutes > 0) assertTrue(ahead > 60 * 60000 && ahead <= 62 * 60000);
            else assertTrue(ahead > 23 * 3600000 && ahead <= 24 * 3600000);
        }
    }

    @Test
    public void theRemindLaterAlarmFiresOnce() {
        dueToday(2);
        // The remind-later time is 30 minutes ahead and is stored as HH:mm, like updateTime.
        prefs.edit().putBoolean("yeniden_hatirlatma_alarm", true)
                .putString("yeniden_hatirlatma_alarm_saat", hhmm(System.currentTimeMillis() + 1800000)).commit();
        HatirlatmaBroadcastReceiver.scheduleAll(app);
        fire("TIMED1");
        assertNotNull(notificationText());
        // Firing TIMED1 once switches its own flag off and removes that alarm, while the daily
        // TIMED alarm is kept.
        assertFalse(prefs.getBoolean("yeniden_hatirlatma_alarm", true));
        assertNull(alarm("TIMED1"));
        assertNotNull(alarm("TIMED"));
    }
}
