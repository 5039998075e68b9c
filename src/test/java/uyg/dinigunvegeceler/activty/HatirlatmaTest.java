/*
 * Robolectric tests for the Hatirlatma screen cover three things: its year-stepping buttons with
 * the holiday list, the snooze dialog that schedules a later alarm, and the close button that
 * stops the ringtone held statically in HatirlatmaNotification. AsyncTask work runs inline on the
 * calling thread, and the main looper is idled after start() and after each click, so the list is
 * filled and posted work has run before anything is asserted.
 */
package uyg.dinigunvegeceler.activty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.media.Ringtone;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.holidays.HolidayDatabase;
import app.holidays.InstalledDatabase;
import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.util.HatirlatmaNotification;

@RunWith(RobolectricTestRunner.class)
public class HatirlatmaTest {
    Application app = RuntimeEnvironment.getApplication();
    int thisYear = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void install() throws Exception {
        // Running AsyncTasks inline makes background loads finish within the setup or click call
        // that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HolidayDatabase db = InstalledDatabase.of(app);
    }

    Hatirlatma start() {
        Hatirlatma screen = Robolectric.buildActivity(Hatirlatma.class).setup().get();
        // Idling runs the work posted to the main thread, such as filling the list once its data
        // has loaded.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    void click(Hatirlatma screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** rows -1: the year's holidays are listed (2000..2027 hold data). */
    void assertYear(Hatirlatma screen, int year, int rows) {
        assertEquals(year, screen.selectedYear);
        assertEquals(String.valueOf(year), screen.yearView.getText().toString());
        int count = screen.listView.getAdapter().getCount();
        // A negative rows value accepts any count of 18 or more. Any other value demands an exact
        // count, and 0 is used for years outside the data.
        assertTrue(rows < 0 ? count >= 18 : count == rows);
        assertEquals(View.VISIBLE, screen.listView.getVisibility());
    }

    @Test
    public void theYearMovesWithin1900To2099AndBackToThisYear() {
        Hatirlatma screen = start();
        assertYear(screen, thisYear, -1);
        click(screen, R.id.button_ileri);
        assertYear(screen, thisYear + 1, -1);

        // Setting selectedYear directly jumps next to a bound. Stepping back from 1901 reaches
        // 1900, and a second step stays at 1900; 2098 and 2099 behave the same way at the top.
        screen.selectedYear = 1901;
        click(screen, R.id.button_geri);
        assertYear(screen, 1900, 0);
        click(screen, R.id.button_geri);
        assertYear(screen, 1900, 0);
        screen.selectedYear = 2098;
        click(screen, R.id.button_ileri);
        assertYear(screen, 2099, 0);
        click(screen, R.id.button_ileri);
        assertYear(screen, 2099, 0);

        click(screen, R.id.button_bu_yil);
        assertYear(screen, thisYear, -1);
    }

    @Test
    public void remindLaterSetsTheChosenTimeAndCloses() {
        // The minute offsets expected for snooze dialog rows 0 to 4, in that order.
        long[] minutes = {15, 30, 45, 60, 360};
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (int i = 0; i < minutes.length; i++) {
            Hatirlatma screen = start();
            // before and after bracket the click, so the stored HH:mm must match one of them even
            // if a minute boundary passes in between. For a 15-minute snooze, a click at
            // 10:59:59.9 gives "11:14" and one at 11:00:00.1 gives "11:15".
            long before = System.currentTimeMillis() + minutes[i] * 60000;
            click(screen, R.id.button_ertele);
            ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.list);
            // The row is clicked by position i with a null view.
            options.performItemClick(null, i, i);
            long after = System.currentTimeMillis() + minutes[i] * 60000;

            String saat = PreferenceManager.getDefaultSharedPreferences(app).getString("yeniden_hatirlatma_alarm_saat", "");
            SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
            assertTrue(saat, saat.equals(hhmm.format(new Date(before))) || saat.equals(hhmm.format(new Date(after))));
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("yeniden_hatirlatma_alarm", false));
            // Some scheduled alarm must fire at the same HH:mm and carry a PendingIntent whose
            // saved intent has the action TIMED1.
            assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> hhmm.format(new Date(a.triggerAtTime)).equals(saat)
                    && "TIMED1".equals(shadowOf(a.operation).getSavedIntent().getAction())));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void closeStopsTheSoundAndCloses() {
        Hatirlatma screen = start();
        HatirlatmaNotification.appContext = app;
        int[] stops = {0};
        // The subclass counts stop() calls in a one-element array, because an anonymous class can
        // only capture effectively final locals.
        HatirlatmaNotification.ringtone = new Ringtone(app, false) {
            @Override
            public void stop() {
                stops[0]++;
            }
        };
        click(screen, R.id.button_kapat);
        // Closing must both stop the sound and clear the static reference.
        assertNull(HatirlatmaNotification.ringtone);
        assertTrue(stops[0] > 0);
        assertTrue(screen.isFinishing());
    }
}
