/*
 * Robolectric tests for MainActivity cover the first-run drawer, the drawer menu and the info
 * dialog's buttons, the exit confirmation on back, the exact-alarm dialog and the
 * notification-permission snackbar. Before each test, AsyncTasks run inline, the holiday database
 * is installed and exact alarms are allowed. start() builds the activity and then advances the
 * main looper two seconds so delayed posts run. Exits go through exitOf, which installs a
 * SecurityManager so that System.exit throws instead of ending the test JVM.
 */
package uyg.dinigunvegeceler.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.holidays.HolidayDatabase;
import app.holidays.InstalledDatabase;
import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.fragment.DiniGunlerveGeceler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Context app;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        HolidayDatabase db = InstalledDatabase.of(app);
        // Allowing exact alarms keeps start() from showing the exact-alarm dialog. The test that
        // checks that dialog turns this off before it starts the activity.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // idleFor advances the paused looper's clock by two seconds and runs everything posted
        // with a delay up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Draws frames for a while, so the drawer's slide runs to its end. */
    static void settle(MainActivity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Fifty rounds of 20 ms give one second of looper time, and each drawn frame lets the
        // drawer animation take a step.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
        idle();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the action with System.exit turned into a SecurityException; returns its message. */
    static String exitOf(Runnable action) {
        // The previous manager is kept so the finally block can restore it for later tests.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // The empty checkPermission overrides let every other check pass, so only exit is
            // intercepted. This includes the setSecurityManager call in the finally block.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // A null result means the action finished without calling exit.
            return null;
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void screenComesUpWithToolbarListAndDrawerOnFirstRunOnly() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(R.id.nav_app, activity.navController.getCurrentDestination().getId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof DiniGunlerveGeceler);
        // On first run the drawer opens and the "menu" flag in the islamiuyg.util preferences is
        // stored as true.
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(app.getSharedPreferences("islamiuyg.util", Context.MODE_PRIVATE).getBoolean("menu", false));

        // A second activity in the same test reads the stored flag and keeps the drawer closed.
        assertFalse(start().drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerItems() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // Clearing drops any activity started during setup, so getNextStartedActivity below only
        // sees starts caused by the menu.
        shadow.clearNextStartedActivities();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        menu.performIdentifierAction(R.id.nav_set, 0);
        // settle lets the drawer's closing slide finish before the closed state is checked.
        settle(activity);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        menu.performIdentifierAction(R.id.nav_app, 0);
        idle();
        assertEquals(R.id.nav_app, activity.navController.getCurrentDestination().getId());
        assertNull(shadow.getNextStartedActivity());

        // The two arrays run in parallel. Button i must start an intent whose URI contains
        // opens[i]; the null entry for the close button means nothing is started.
        int[] buttons = {R.id.btn_paylas, R.id.btn_oyla, R.id.btn_geri_bildirim, R.id.btn_facebook,
                R.id.btn_instagram, R.id.btn_diger, R.id.btn_kapat};
        String[] opens = {"android.intent.action.SEND", "market://details?id=uyg.dinigunvegeceler.com",
                "mailto:", "facebook.com", "instagram.com", "market://search?q=pub:", null};
        for (int i = 0; i < buttons.length; i++) {
            // The info dialog is reopened on every round because each button click dismisses it,
            // and it must be the same instance as activity.exitDialog.
            menu.performIdentifierAction(R.id.nav_info, 0);
            Dialog info = ShadowDialog.getLatestDialog();
            assertSame(activity.exitDialog, info);
            assertTrue(info.isShowing());
            info.findViewById(buttons[i]).performClick();
            assertFalse(info.isShowing());
            Intent started = shadow.getNextStartedActivity();
            if (opens[i] == null) {
                assertNull(started);
            } else {
                // A chooser wraps the real intent in EXTRA_INTENT, so the inner intent is checked
                // when present and the started intent itself otherwise.
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                String uri = (inner != null ? inner : started).toUri(0);
                assertTrue(uri, uri.contains(opens[i]));
            }
        }

        menu.performIdentifierAction(R.id.nav_cikis, 0);
        assertEquals(activity.getString(R.string.cikis_mesaj), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void backAsksBeforeExitAndCikisOffExitsAtOnce() {
        MainActivity activity = start();
        activity.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.cikis_mesaj), message(dialog));
        // Confirming with the positive button leads to System.exit(0), which exitOf reports as
        // "exit 0".
        assertEquals("exit 0", exitOf(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));

        // With cikis false, back exits at once. ShadowDialog.reset() clears the earlier dialog, so
        // the null check proves no new dialog appeared.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("cikis", false).commit();
        ShadowDialog.reset();
        assertEquals("exit 0", exitOf(() -> activity.getOnBackPressedDispatcher().onBackPressed()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exactAlarmsNotAllowedShowsDialogWhoseRetryOpensTheSystemScreen() {
        // With exact alarms disallowed before start, the activity shows the storage_alr dialog and
        // requests no notification permission at that point.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        MainActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.storage_alr), message(dialog));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, intent.getAction());
        assertEquals("package:uyg.dinigunvegeceler.com", intent.getDataString());
    }

    @Test
    public void notificationDeniedShowsSnackbarWithRetryAndDismiss() {
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The notification permission is requested with code 71. The retry from the snackbar
        // starts the app details settings screen for a result with code 86.
        assertEquals(71, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        int[] denied = {PackageManager.PERMISSION_DENIED};

        activity.onRequestPermissionsResult(71, request.requestedPermissions, denied);
        idle();
        assertTrue(activity.snackbar.isShown());
        TextView text = activity.snackbar.getView().findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.storage_per), text.getText().toString());
        // The snackbar action opens app details settings for this package and then hides the
        // snackbar.
        activity.snackbar.getView().findViewById(R.id.snackbar_action).performClick();
        ShadowActivity.IntentForResult retry = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(86, retry.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, retry.intent.getAction());
        assertEquals("package:uyg.dinigunvegeceler.com", retry.intent.getDataString());
        idle();
        assertFalse(activity.snackbar.isShown());

        activity.onRequestPermissionsResult(71, request.requestedPermissions, denied);
        idle();
        // A second denial shows the snackbar again, and tapping its text also dismisses it.
        activity.snackbar.getView().findViewById(R.id.snackbar_text).performClick();
        idle();
        assertFalse(activity.snackbar.isShown());

        activity.onRequestPermissionsResult(71, request.requestedPermissions, denied);
        idle();
        assertTrue(activity.snackbar.isShown());
        // A permission result with code 86 and empty arrays also hides the snackbar.
        activity.onRequestPermissionsResult(86, new String[0], new int[0]);
        idle();
        assertFalse(activity.snackbar.isShown());
    }

    @Test
    public void upOpensTheDrawerOnTheTopLevelList() {
        // Presetting the menu flag keeps the drawer closed at start, so the open state afterwards
        // comes only from the home (Up) item.
        app.getSharedPreferences("islamiuyg.util", Context.MODE_PRIVATE).edit().putBoolean("menu", true).commit();
        MainActivity activity = start();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
