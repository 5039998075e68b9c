/*
 * Drives the Splash launcher activity under Robolectric and checks what a first and a later start
 * do. The first start fills the message view, stores the version key, copies the holiday database,
 * opens MainActivity and finishes. A later start goes straight to MainActivity without copying,
 * and pressing back first cancels that hand-off. AsyncTasks run inline on the calling thread, so
 * only the main looper has to be advanced.
 */
package uyg.dinigunvegeceler.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.holidays.HolidayDatabase;
import uyg.dinigunvegeceler.com.R;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    Context app;

    @Before
    public void setUp() {
        // Every AsyncTask now runs synchronously where it is executed, so database work is done
        // before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts Splash through the app's own launcher intent and fails early if the manifest's
     * launcher component is not Splash.
     */
    Splash launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, launcher).setup().get();
    }

    File databaseFile() {
        HolidayDatabase db = new HolidayDatabase(app);
        // Joins databasePath and databaseName by plain string concatenation, with no separator
        // added between them.
        return new File(db.databasePath + HolidayDatabase.databaseName);
    }

    @Test
    public void firstRunInstallsDatabaseThenLaterRunsOpenMainDirectly() {
        Splash splash = launch();
        shadowOf(Looper.getMainLooper()).idle();
        String greeting = ((TextView) splash.findViewById(R.id.txt_mesaj)).getText().toString();
        assertTrue(Arrays.asList(app.getString(R.string.splash_1), app.getString(R.string.splash_2),
                app.getString(R.string.splash_3), app.getString(R.string.splash_4)).contains(greeting));
        // The first start records "202" under Ver in the comVer preferences file, the same value
        // the back-press test presets.
        assertEquals("202", app.getSharedPreferences("uyg.dinigunvegeceler.comVer", Context.MODE_PRIVATE).getString("Ver", null));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HolidayDatabase db = new HolidayDatabase(app);
        db.openDatabase();
        // Counts distinct (yil, dini_gun_adi) pairs; 28 * 18 = 504 shows the copied database holds
        // its full contents, not an empty file.
        assertEquals(28 * 18, db.database.rawQuery("SELECT DISTINCT yil, dini_gun_adi FROM Dinitarih", null).getCount());
        db.close();

        // a later run does not copy again
        assertTrue(databaseFile().delete());
        // The copied file was deleted just above, so its absence after this launch shows the
        // second start made no new copy.
        splash = launch();
        // idleFor advances the paused main looper clock by 20 ms and runs any task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(databaseFile().exists());
    }

    @Test
    public void backOnTheSplashStopsTheLaunch() {
        // Presetting Ver to "202" makes this a later start, so no database copy is involved.
        app.getSharedPreferences("uyg.dinigunvegeceler.comVer", Context.MODE_PRIVATE).edit().putString("Ver", "202").commit();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops at resume rather than setup(), and back is pressed before the main looper is
        // advanced at all.
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).create().start().resume().get();
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        // Even after 20 ms no activity has been started, yet the splash is still finishing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
