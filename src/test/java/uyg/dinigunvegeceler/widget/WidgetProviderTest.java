/*
 * Checks WidgetProvider and WidgetProviderStart through Robolectric's AppWidgetManager shadow.
 * Placing a widget stores its id in WidgetSettings and binds a list to WidgetService, with a row
 * template that broadcasts ACTION_AC. That broadcast opens MainActivity, WIDGET_UPDATE keeps the
 * stored id and ACTION_APPWIDGET_DELETED resets it to 0. A boot broadcast refreshes a placed
 * widget and sets the midnight alarm again.
 */
package uyg.dinigunvegeceler.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import uyg.dinigunvegeceler.activty.MainActivity;
import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.util.HatirtlatmaBroadcastReceiver_Update;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences widgetPrefs = app.getSharedPreferences("WidgetSettings", 0);
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void placingAWidgetBindsTheListAndStoresItsId() {
        // createWidget runs the provider's update path with the given layout and returns the new
        // widget id.
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        assertEquals(id, widgetPrefs.getInt("widgetid", 0));
        // The list's actions: the service binding, then the row template.
        Object views = ReflectionHelpers.getField(((Map) ReflectionHelpers.getField(widgets, "widgetInfos")).get(id), "lastRemoteViews");
        List actions = ReflectionHelpers.getField(views, "mActions");
        Intent service = ReflectionHelpers.getField(actions.get(0), "mIntent");
        assertEquals(new ComponentName(app, WidgetService.class), service.getComponent());
        // The binding intent names WidgetService and carries the widget id as EXTRA_APPWIDGET_ID.
        assertEquals(id, service.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        PendingIntent template = ReflectionHelpers.getField(actions.get(1), "mPendingIntentTemplate");
        assertEquals("uyg.dinigunvegeceler.widgets.ACTION_AC", shadowOf(template).getSavedIntent().getAction());

        // Tapping the refresh view and idling the main looper ends in the list-updated toast.
        widgets.getViewFor(id).findViewById(R.id.update_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Liste güncellendi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowTapOpensTheAppAndDeleteClearsTheId() {
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        WidgetProvider provider = new WidgetProvider();
        provider.onReceive(app, new Intent("uyg.dinigunvegeceler.widgets.ACTION_AC"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, MainActivity.class), started.getComponent());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as a receiver.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        provider.onReceive(app, new Intent("uyg.dinigunvegeceler.widget.WIDGET_UPDATE"));
        assertEquals(id, widgetPrefs.getInt("widgetid", 0));

        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // The default of -1 shows the key was kept and set to 0, not removed.
        assertEquals(0, widgetPrefs.getInt("widgetid", -1));
    }

    @Test
    public void bootSetsTheAlarmsAgainAndRefreshesAPlacedWidget() {
        widgetPrefs.edit().putInt("widgetid", 7).commit();
        new WidgetProviderStart().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("uyg.dinigunvegeceler.widget.WIDGET_UPDATE", sent.getAction());
        // The refresh is an explicit broadcast aimed at WidgetProvider.
        assertEquals(new ComponentName(app, WidgetProvider.class), sent.getComponent());
        // PendingIntent equality compares the underlying intent records, so a match means the same
        // update alarm intent was scheduled.
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .anyMatch(a -> a.operation.equals(HatirtlatmaBroadcastReceiver_Update.createAlarmIntent(app))));
    }
}
