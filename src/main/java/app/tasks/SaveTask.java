/*
 * Runs one of three jobs off the main thread in doInBackground, then updates the owning screen in
 * onPostExecute, with both steps switched on the same mode. Results pass from the background step
 * to the UI step through static fields of the screens, Hatirlatma.entries and Mesajlar.messages.
 * The context must therefore be of the class each mode casts to: Hatirlatma for 1, Mesajlar for 2,
 * and Splash for any other mode.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.dialog.EventListAdapter;
import app.holidays.HolidayDatabase;
import app.holidays.StringPair;
import uyg.dinigunvegeceler.activty.Hatirlatma;
import uyg.dinigunvegeceler.activty.MainActivity;
import uyg.dinigunvegeceler.activty.Mesajlar;
import uyg.dinigunvegeceler.activty.SettingsActivity;
import uyg.dinigunvegeceler.activty.Splash;

/**
 * Mode 1 loads the year of the Hatirlatma screen, mode 2 the messages of one day for Mesajlar, and
 * mode 3 installs the holiday database on the first run and then opens MainActivity.
 */
public final class SaveTask extends AsyncTask<Void, Void, Void> {
    public final int mode;
    /**
     * Cast to Hatirlatma, Mesajlar or Splash according to mode; a context of another class throws
     * ClassCastException in both steps.
     */
    public final Context activity;

    public SaveTask(Context activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Void doInBackground(Void... voids) {
        switch (mode) {
            case 1: {
                Hatirlatma hatirlatma = (Hatirlatma) activity;
                HolidayDatabase database = new HolidayDatabase(hatirlatma);
                database.openDatabase();
                // The settings decide whether past days are included; the list is kept in a static
                // field so onPostExecute can hand it to the adapter.
                Hatirlatma.entries = database.getHolidaysForYear(hatirlatma.selectedYear, SettingsActivity.SettingsFragment.isPastDaysShown(hatirlatma));
                database.close();
                break;
            }
            case 2: {
                Mesajlar mesajlar = (Mesajlar) activity;
                ArrayList messages = new ArrayList();
                Mesajlar.holidayDatabase.openDatabase();
                // Returns one day's messages in ascending _id order, with the day number bound as
                // a string parameter.
                Cursor cursor = Mesajlar.holidayDatabase.database.rawQuery("SELECT mesaj FROM Mesajlar WHERE dini_gun_no=? ORDER BY _id ASC", new String[]{String.valueOf(mesajlar.dayNo)});
                while (cursor.moveToNext()) {
                    StringPair pair = new StringPair();
                    pair.key = cursor.getString(0);
                    // Both halves of the pair hold the same message; RowClickListener's share path
                    // reads key.
                    pair.value = cursor.getString(0);
                    messages.add(pair);
                }
                cursor.close();
                Mesajlar.holidayDatabase.close();
                Mesajlar.messages = messages;
                break;
            }
            default:
                // Any exception from the copy is swallowed, so onPostExecute still stores the
                // version and continues to the main screen.
                try {
                    HolidayDatabase database = new HolidayDatabase(activity);
                    // Creates the database folder so the copy has somewhere to write.
                    new File(database.databasePath).mkdirs();
                    database.copyDatabaseFromAssets();
                } catch (Exception ignored) {
                }
                break;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void unused) {
        switch (mode) {
            case 1: {
                Hatirlatma hatirlatma = (Hatirlatma) activity;
                hatirlatma.listView.setAdapter(new EventListAdapter(hatirlatma, Hatirlatma.entries, 0));
                hatirlatma.headerProgress.setVisibility(View.GONE);
                hatirlatma.listView.setVisibility(View.VISIBLE);
                // Clears busy only after the list is shown again.
                hatirlatma.busy = false;
                break;
            }
            case 2: {
                Mesajlar mesajlar = (Mesajlar) activity;
                Mesajlar.adapter = new EventListAdapter(mesajlar, Mesajlar.messages, 1);
                Mesajlar.listView.setAdapter(Mesajlar.adapter);
                mesajlar.headerProgress.setVisibility(View.GONE);
                break;
            }
            default: {
                Splash splash = (Splash) activity;
                // commit writes the version under versionKey synchronously, before the main screen
                // is started.
                splash.getSharedPreferences(splash.MyPREFERENCES, Context.MODE_PRIVATE).edit().putString(splash.versionKey, "202").commit();
                // Backing out of the splash while the copy ran stops the launch.
                if (!splash.MOVE_NEXT) {
                    splash.startActivity(new Intent(splash, MainActivity.class));
                    splash.finish();
                }
                break;
            }
        }
    }
}
