/*
 * Checks that HatirtlatmaBroadcastReceiver_Update sets its alarm for the next local midnight, and
 * that a timed broadcast refreshes the widget only when a widget id is stored. The expected
 * trigger is worked out once per test instance as the start of tomorrow in the system zone, in
 * epoch milliseconds.
 */
package uyg.dinigunvegeceler.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class HatirtlatmaBroadcastReceiver_UpdateTest {
    Application app = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    /**
     * Start of tomorrow in the default zone, so any time today gives 00:00 of the next day.
     */
    long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();

    @Test
    public void theWidgetAlarmIsSetForTheNextMidnight() {
        HatirtlatmaBroadcastReceiver_Update.cancelAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(midnight, alarm.triggerAtTime);
        // While alarm_simge is not set to false, the midnight alarm carries AlarmClockInfo.
        assertNotNull(alarm.getAlarmClockInfo());

        // Without the alarm icon it is a plain exact alarm.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("alarm_simge", false).commit();
        HatirtlatmaBroadcastReceiver_Update.scheduleAlarm(app);
        alarm = alarms.getNextScheduledAlarm();
        assertEquals(midnight, alarm.triggerAtTime);
        // RTC_WAKEUP means a wall-clock time that wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertNull(alarm.getAlarmClockInfo());
    }

    @Test
    public void theAlarmRefreshesOnlyAPlacedWidgetAndSetsTheNextOne() {
        Intent timed = new Intent().putExtra("timed", true);
        // onReceive is called directly with the timed extra, with no broadcast delivery in
        // between.
        new HatirtlatmaBroadcastReceiver_Update().onReceive(app, timed);
        // With no widgetid stored, no broadcast is sent, but the next midnight alarm is still set.
        assertEquals(0, shadowOf(app).getBroadcastIntents().size());
        assertEquals(midnight, alarms.getNextScheduledAlarm().triggerAtTime);

        app.getSharedPreferences("WidgetSettings", 0).edit().putInt("widgetid", 3).commit();
        new HatirtlatmaBroadcastReceiver_Update().onReceive(app, timed);
        // Once widgetid 3 is stored, the first broadcast sent is WIDGET_UPDATE.
        assertEquals("uyg.dinigunvegeceler.widget.WIDGET_UPDATE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(midnight, alarms.getNextScheduledAlarm().triggerAtTime);
    }
}
