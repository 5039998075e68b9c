package remoteviews;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import app.holidays.DayEntry;
import app.holidays.HolidayDatabase;
import sorting.EntryComparator;
import uyg.dinigunvegeceler.activty.SettingsActivity;
import uyg.dinigunvegeceler.com.R;

/**
 * Rows of the widget list: this year's holidays (past days and order per settings), reloaded on
 * every notifyAppWidgetViewDataChanged. Each row carries a fill-in intent for the ACTION_AC
 * template of WidgetProvider.
 */
public final class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public final Context context;
    public ArrayList items = new ArrayList();

    public WidgetRemoteViewsFactory(Context context) {
        this.context = context;
    }

    @Override
    public final void onCreate() {
    }

    /**
     * Reads the current year like the year list does; sorted by daysLeft when siralama is on. Until
     * Splash's first run has installed the database the list stays empty.
     */
    @Override
    public final void onDataSetChanged() {
        HolidayDatabase database = new HolidayDatabase(context);
        if (!new File(database.databasePath + HolidayDatabase.databaseName).exists()) return;
        database.openDatabase();
        ArrayList entries = database.getHolidaysForYear(Calendar.getInstance().get(Calendar.YEAR), SettingsActivity.SettingsFragment.isPastDaysShown(context));
        database.close();
        if (SettingsActivity.SettingsFragment.isSortEnabled(context)) {
            Collections.sort(entries, new EntryComparator());
        }
        items = entries;
    }

    @Override
    public final void onDestroy() {
        items.clear();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * Days left: 99999 shows R.string.gecmis, 0 R.string.today, 1 "1 " + R.string.day, any other
     * N "N " + R.string.kalan_gun, as in the list.
     */
    @Override
    public final RemoteViews getViewAt(int position) {
        DayEntry entry = (DayEntry) items.get(position);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_row);
        row.setTextViewText(R.id.name, entry.holidayName);
        row.setTextViewText(R.id.date, entry.dateText);
        String remaining;
        if (entry.daysLeft == 99999) {
            remaining = context.getResources().getString(R.string.gecmis);
        } else if (entry.daysLeft == 0) {
            remaining = context.getResources().getString(R.string.today);
        } else if (entry.daysLeft == 1) {
            remaining = entry.daysLeft + " " + context.getResources().getString(R.string.day);
        } else {
            remaining = entry.daysLeft + " " + context.getResources().getString(R.string.kalan_gun);
        }
        row.setTextViewText(R.id.kalan_gun, remaining);
        // The template holds the action; the empty fill-in intent only makes the row clickable.
        row.setOnClickFillInIntent(R.id.widget_row, new Intent());
        return row;
    }

    @Override
    public final RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
