/*
 * Checks that WidgetProviderStart, on ACTION_BOOT_COMPLETED, sets the daily TIMED reminder alarm
 * only when activateService is true.
 */
package uyg.dinigunvegeceler.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReminderAlarmsTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts scheduled alarms whose PendingIntent carries the TIMED action, so other alarms set at
     * boot are ignored.
     */
    long dailyAlarms() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> "TIMED".equals(shadowOf(a.operation).getSavedIntent().getAction())).count();
    }

    @Test
    public void bootSetsTheReminderAlarmOnlyWithTheServiceOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("activateService", false).commit();
        new WidgetProviderStart().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(0, dailyAlarms());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("activateService", true).commit();
        new WidgetProviderStart().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The count is exactly one: the second boot, with the service on, adds a single TIMED
        // alarm where the first boot added none.
        assertEquals(1, dailyAlarms());
    }
}
