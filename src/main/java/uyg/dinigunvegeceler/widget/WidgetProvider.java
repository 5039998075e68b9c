package uyg.dinigunvegeceler.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import uyg.dinigunvegeceler.activty.MainActivity;
import uyg.dinigunvegeceler.com.R;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetProvider extends AppWidgetProvider {
    /**
     * Custom actions are handled first. Every intent then reaches super, which sends the standard
     * widget broadcasts on to onUpdate.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Sent by the refresh button. notifyAppWidgetViewDataChanged makes the list factory reload
        // its data for widget_list in every instance.
        if ("uyg.dinigunvegeceler.widgets.UPDATE_CLICK".equals(intent.getAction())) {
            Toast.makeText(context, context.getResources().getString(R.string.toast_update_birthday), Toast.LENGTH_LONG).show();

            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, WidgetProvider.class);
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.widget_list); }

        // Sent when a list item is clicked, through the template. FLAG_ACTIVITY_NEW_TASK is needed
        // to start an activity from a receiver context.
        if ("uyg.dinigunvegeceler.widgets.ACTION_AC".equals(intent.getAction())) {
            Intent activityIntent = new Intent(context, MainActivity.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        }
        // Sent by the midnight alarm and the boot receiver.
        if (intent.getAction().equals("uyg.dinigunvegeceler.widget.WIDGET_UPDATE")) {
            AppWidgetManager appWidgetManager = AppWidgetManager
                    .getInstance(context);
            ComponentName thisWidget = new ComponentName(context,
                    WidgetProvider.class);

            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(thisWidget),
                    R.id.widget_list);
        }
        // Resets the stored id to 0, so the alarm and boot receivers stop sending updates. Only
        // one id is stored, so deleting any instance clears it.
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
            final int appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences widgetSettings = context.getSharedPreferences(
                        "WidgetSettings", context.MODE_PRIVATE);

                SharedPreferences.Editor editor = widgetSettings.edit();
                editor.putInt("widgetid", 0);
                // commit writes synchronously, so the value is stored before the receiver returns.
                editor.commit();
            }

        }
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            //Inflate the java layout xml into a remote view
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            Intent intent = new Intent(context, WidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences widgetSettings = context.getSharedPreferences(
                    "WidgetSettings", context.MODE_PRIVATE);

            SharedPreferences.Editor editor = widgetSettings.edit();
            // Only one id is kept. With several instances, the last one in appWidgetIds wins.
            editor.putInt("widgetid", appWidgetId);
            editor.commit();

            // When intents are compared, the extras are ignored, so we need to embed the extras
            // into the data so that the extras will not be ignored.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            // Binds widget_list to WidgetService. The extras embedded in the data keep the intent
            // distinct for each widget id.
            views.setRemoteAdapter(appWidgetId, R.id.widget_list, intent);

            //Set Up the pending intent template that will hold all of the collection items
            //Create and intent to start the main activity
            Intent clickIntentTemplate = new Intent(context, WidgetProvider.class);
            clickIntentTemplate.setAction("uyg.dinigunvegeceler.widgets.ACTION_AC");
            // The data holds the action, and the click handler reads only the action, so no item
            // extras are needed.
            clickIntentTemplate.setData(Uri.parse(clickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME)));
            PendingIntent clickPendingIntentTemplate;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Request code 0 is also used for the refresh intent. The different actions keep
                // the two PendingIntents apart.
                clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntentTemplate,
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntentTemplate,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            //set the pending intent template to the wiget list
            views.setPendingIntentTemplate(R.id.widget_list, clickPendingIntentTemplate);

            //Now we are going to bind and pending intent to the refresh button.
            Intent updateintent = new Intent(context, getClass());
            updateintent.setAction("uyg.dinigunvegeceler.widgets.UPDATE_CLICK");
            PendingIntent updatePendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateintent,
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateintent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The refresh button broadcasts UPDATE_CLICK back to this provider.
            views.setOnClickPendingIntent(R.id.update_list, updatePendingIntent);
            //there is a single instance running for all instances of the widgets
            //you have to update for each and every widget that might have been created
            //therefore we loop through them and call AppWidgetManager.updateAppWidget
            //fot each and every one of them
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
