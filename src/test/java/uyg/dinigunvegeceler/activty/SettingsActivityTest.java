/*
 * Robolectric tests for SettingsActivity.SettingsFragment cover its summaries, how the service
 * switch enables other entries, the update-time picker, the sound picker, the snooze and
 * alarm-icon switches, the sort and past-days flags, and the exact-alarm dialog. start() builds
 * the activity through resume and takes the fragment from R.id.container. daily() reports whether
 * some scheduled alarm carries the action TIMED. Tests click preferences and then inspect the
 * default preferences, the separate "erteleme" preferences file, scheduled alarms and sent
 * broadcasts.
 */
package uyg.dinigunvegeceler.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.util.DataSource;
import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.fragment.DiniGunlerveGeceler;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    Context ctx = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
    ActivityController<SettingsActivity> controller;
    SettingsActivity.SettingsFragment f;

    void start() {
        // The controller is kept so a test can pause and resume the same activity later.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        f = (SettingsActivity.SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    boolean daily() {
        return alarms.getScheduledAlarms().stream().anyMatch(a -> "TIMED".equals(shadowOf(a.operation).getSavedIntent().getAction()));
    }

    String summary(Preference p) {
        return String.valueOf(p.getSummary());
    }

    @Test
    public void showsSummariesAndSnoozeOptionsRefreshAfterSave() {
        prefs.edit().putBoolean("erteleme", true).commit();
        start();
        // With nothing stored, the update time reads 09:00 and the snooze option reads 5 minutes 3
        // times.
        assertEquals("09:00", summary(f.updateTimePref));
        assertEquals("5 dakika 3 kez", summary(f.snoozeOptionPref));
        assertEquals("Hatırlatma sesi:", summary(f.soundPref));
        assertTrue(f.alarmSetPref.isVisible());
        f.snoozeOptionPref.performClick();
        assertEquals(ErtelemeSecenekleri.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        prefs.edit().putInt("aralik", 2).putInt("tekrarlama", 1).commit();
        // With aralik 2 and tekrarlama 1 stored and sifirla set, the resume must rebuild the
        // summary as "15 dakika 5 kez".
        SettingsActivity.SettingsFragment.sifirla = true;
        controller.pause().resume();
        assertEquals("15 dakika 5 kez", summary(f.snoozeOptionPref));
    }

    @Test
    public void serviceSwitchSchedulesOrCancelsAndEnablesEntries() {
        prefs.edit().putBoolean("activateService", false).putBoolean("erteleme", true).commit();
        start();
        // With the service off, dependent entries stay disabled even though erteleme is true.
        assertFalse(f.soundPref.isEnabled() || f.snoozeOptionPref.isEnabled() || f.notify15Pref.isEnabled());
        f.activatePref.performClick();
        assertTrue(prefs.getBoolean("activateService", false));
        assertTrue(daily());
        assertTrue(f.updateTimePref.isEnabled() && f.snoozeOptionPref.isEnabled() && f.lightPref.isEnabled());
        f.activatePref.performClick();
        assertFalse(prefs.getBoolean("activateService", true));
        assertFalse(daily());
        assertFalse(f.vibratePref.isEnabled() || f.snoozeOptionPref.isEnabled());
    }

    @Test
    public void updateTimePickerStoresTimeAndReschedules() {
        // The count is preset to 4 to show that saving a new time resets it to 1.
        ctx.getSharedPreferences("erteleme", 0).edit().putInt("count", 4).commit();
        start();
        f.updateTimePref.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ShadowTimePickerDialog shadow = shadowOf(dialog);
        assertTrue(shadow.getIs24HourView());
        assertEquals(9, shadow.getHourOfDay());
        assertEquals(0, shadow.getMinute());
        // The picker opens in 24-hour mode at 09:00. Choosing 7:05 must store the zero-padded
        // "07:05", update the summary and schedule the next alarm at that hour and minute.
        dialog.updateTime(7, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07:05", prefs.getString("updateTime", null));
        assertEquals("07:05", summary(f.updateTimePref));
        assertEquals(1, ctx.getSharedPreferences("erteleme", 0).getInt("count", 0));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
    }

    @Test
    public void badStoredTimeSeedsPickerWithCurrentTime() {
        // "7:5" lacks zero padding, so the picker must fall back to the current time.
        prefs.edit().putString("updateTime", "7:5").commit();
        start();
        f.updateTimePref.performClick();
        ShadowTimePickerDialog shadow = shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog());
        Calendar now = Calendar.getInstance();
        int diff = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) - shadow.getHourOfDay() * 60 - shadow.getMinute();
        // The picker is seeded before now is read, and the difference wraps modulo 1440 minutes. A
        // picker at 23:59 and now at 00:00 gives -1439, which becomes 1 and passes.
        assertTrue((diff + 1440) % 1440 <= 1);
    }

    /** A sound provider whose rows carry the file path in the DATA column. */
    public static class Sounds extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Every query returns one row whose _data column holds a fixed path, which the
            // fragment stores as the sound's content path.
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            c.addRow(new Object[] {"/sdcard/Alarms/ezan.ogg"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void soundPickerResultIsStoredAndClearedOnNone() {
        // The provider is registered under test.sounds so the URI resolves. The media info lets
        // the shadow media player accept that data source.
        Robolectric.setupContentProvider(Sounds.class, "test.sounds");
        Uri uri = Uri.parse("content://test.sounds/ezan");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, uri), new ShadowMediaPlayer.MediaInfo());
        start();
        f.soundPref.performClick();
        ShadowActivity activity = shadowOf(controller.get());
        Intent picker = activity.getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // -1 is the OK result code. The picked URI must be stored, together with its title and the
        // path read from the provider.
        activity.receiveResult(picker, -1, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri));
        assertEquals(uri.toString(), prefs.getString("hatirlatma_sesalarm_ses", null));
        assertEquals("ezan", prefs.getString("hatirlatma_sesalarm_ses_title", null));
        assertEquals("/sdcard/Alarms/ezan.ogg", prefs.getString("hatirlatma_sesset_alarm_ses_content", null));
        assertEquals("Hatırlatma sesi:ezan", summary(f.soundPref));
        f.soundPref.performClick();
        // A result with no picked URI clears all three keys to empty strings and leaves the
        // summary as the bare label.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, -1, new Intent());
        assertEquals("", prefs.getString("hatirlatma_sesalarm_ses", null));
        assertEquals("", prefs.getString("hatirlatma_sesalarm_ses_title", null));
        assertEquals("", prefs.getString("hatirlatma_sesset_alarm_ses_content", null));
        assertEquals("Hatırlatma sesi:", summary(f.soundPref));
    }

    @Test
    public void snoozeSwitchResetsCounterAndEnablesOption() {
        // A count of 3 must be reset to 1 when snooze is switched on.
        ctx.getSharedPreferences("erteleme", 0).edit().putInt("count", 3).commit();
        start();
        assertFalse(f.snoozeOptionPref.isEnabled());
        f.snoozePref.performClick();
        assertEquals(1, ctx.getSharedPreferences("erteleme", 0).getInt("count", 0));
        assertTrue(prefs.getBoolean("erteleme", false));
        assertTrue(f.snoozeOptionPref.isEnabled());
        f.snoozePref.performClick();
        assertFalse(f.snoozeOptionPref.isEnabled());
    }

    @Test
    public void alarmIconSwitchReschedulesWithOrWithoutAlarmClock() {
        start();
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // alarm_simge starts true, so the first click turns it off. The alarm is then scheduled
        // without an alarm clock entry while the daily alarm remains, and turning it back on sets
        // an alarm clock again.
        f.alarmIconPref.performClick();
        assertFalse(prefs.getBoolean("alarm_simge", true));
        assertNull(am.getNextAlarmClock());
        assertTrue(daily());
        f.alarmIconPref.performClick();
        assertTrue(prefs.getBoolean("alarm_simge", false));
        assertNotNull(am.getNextAlarmClock());
    }

    @Test
    public void sortAndPastDaysFlagReloadAndUpdateWidget() {
        start();
        for (Preference p : new Preference[] {f.sortPref, f.pastDaysPref}) {
            // The refresh flag and the recorded broadcasts are reset on each round, so each
            // preference's own effect is checked.
            DiniGunlerveGeceler.needsRefresh = false;
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
            p.performClick();
            assertTrue(DiniGunlerveGeceler.needsRefresh);
            // Both keys start true, so one click turns them off.
            assertFalse(prefs.getBoolean(p.getKey(), true));
            assertEquals("uyg.dinigunvegeceler.widget.WIDGET_UPDATE",
                    shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        }
    }

    @Test
    public void exactAlarmEntryOpensDialogLeadingToSystemScreen() {
        start();
        f.alarmSetPref.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, intent.getAction());
        // The data must be this app's package URI, built from the context's package name.
        assertEquals("package:" + ctx.getPackageName(), intent.getDataString());
    }
}
