/*
 * Hosts the DiniGunlerveGeceler fragment in a bare AppCompatActivity over an installed copy of the
 * holiday database and checks its yearly list through the UI. Tests edit Dinitarih rows through db
 * before calling start(). They then drive the back, forward and middle buttons, the year picker
 * and the per-row options dialog, and read results from the fragment's static listView and its
 * adapter. AsyncTasks run inline and the main looper is idled after each action, so every load has
 * finished before an assertion.
 */
package uyg.dinigunvegeceler.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.holidays.DayEntry;
import app.holidays.HolidayDatabase;
import app.holidays.InstalledDatabase;
import uyg.dinigunvegeceler.activty.Information;
import uyg.dinigunvegeceler.activty.Mesajlar;
import uyg.dinigunvegeceler.com.R;

@RunWith(RobolectricTestRunner.class)
public class DiniGunlerveGecelerTest {
    Application app = RuntimeEnvironment.getApplication();
    HolidayDatabase db;
    ActivityController<AppCompatActivity> controller;
    DiniGunlerveGeceler f;
    /**
     * Taken from the device clock, so the current-year test data moves with the date the tests
     * run.
     */
    int thisYear = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void install() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test gets a fresh installed database, and rows changed here before start() are what
        // the fragment then reads.
        db = InstalledDatabase.of(app);
        db.openDatabase();
    }

    @After
    public void close() {
        db.close();
    }

    void start() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        f = new DiniGunlerveGeceler();
        // commitNow attaches the fragment synchronously, and the idle after it lets the first year
        // load finish.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView list() {
        // The list view is read from a static field of the fragment class, not from the instance
        // f.
        return DiniGunlerveGeceler.listView;
    }

    static String text(int row, int id) {
        // Asks the adapter for a fresh row view, with no view to reuse, so the text reflects the
        // adapter's current data.
        View v = list().getAdapter().getView(row, null, list());
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static DayEntry item(int row) {
        return (DayEntry) list().getAdapter().getItem(row);
    }

    void pick(int year) {
        // A long click on the middle button opens the year picker; a plain click returns to this
        // year, as the first test shows.
        f.selectionButton.performLongClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(year);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks a row, then the choice of its options dialog; returns that dialog. */
    static Dialog option(int row, int choice) {
        // Passing null as the view is enough to trigger the list's item click listener for that
        // position and id.
        list().performItemClick(null, row, row);
        Dialog options = ShadowDialog.getLatestDialog();
        // A negative choice only opens the dialog, so the caller can inspect it before picking.
        if (choice >= 0) {
            ((ListView) options.findViewById(R.id.list)).performItemClick(null, choice, choice);
            idle();
        }
        return options;
    }

    int bildirim(DayEntry day) {
        // Finds the row by both the entry's _id and its yil and returns its bildirim value, which
        // is 0 or 1 in these tests.
        Cursor c = db.database.rawQuery("SELECT bildirim FROM Dinitarih WHERE _id=? AND yil=?", new String[]{"" + day.id, "" + day.year});
        c.moveToFirst();
        int value = c.getInt(0);
        c.close();
        return value;
    }

    @Test
    public void stepsToAKnownYearAndListsItsDays() {
        // Removing 2024 leaves the year just before 2025 empty, which is used below to check the
        // empty-year layout.
        db.database.delete("Dinitarih", "yil=2024", null);
        start();
        assertEquals(String.valueOf(thisYear), f.selectionButton.getText().toString());
        // The two loops step from whatever this year is to 2025, whether 2025 lies before or after
        // it.
        while (f.currentYear > 2025) { f.backButton.performClick(); idle(); }
        while (f.currentYear < 2025) { f.forwardButton.performClick(); idle(); }
        assertEquals("2025", f.selectionButton.getText().toString());
        assertEquals(20, list().getAdapter().getCount());
        assertEquals("Üç Ayların Başlangıcı", text(0, R.id.name));
        // The date line is formatted in the test's default locale, followed by a newline and a
        // weekday name.
        assertEquals("Jan 1, 2025\nÇarşamba", text(0, R.id.date));
        assertEquals("01 Recep 1446\nYevmu’l-Erbi‘ā", text(0, R.id.hicri));
        assertEquals("Geçti", text(0, R.id.kalan_gun));
        assertEquals("Kurban Bayramı 1. Gün", text(11, R.id.name));
        assertEquals("10 Zilhicce 1446\nYevmu’l-Cumu'a", text(11, R.id.hicri));
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(View.GONE, f.headerProgress.getVisibility());

        // a year without rows shows only the buttons
        f.backButton.performClick();
        idle();
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(View.VISIBLE, f.buttonRow.getVisibility());

        // the middle button returns to this year
        f.selectionButton.performClick();
        idle();
        assertEquals(thisYear, f.currentYear);
        assertEquals(String.valueOf(thisYear), f.selectionButton.getText().toString());
    }

    @Test
    public void pickerLoadsTheChosenYearAndStepsStopAtTheBounds() {
        start();
        // 2026 is picked so that one forward step reaches 2027, the last year the buttons allow.
        pick(2026);
        f.forwardButton.performClick();
        idle();
        assertEquals(2027, item(0).year);
        assertEquals("2027", f.selectionButton.getText().toString());
        assertFalse(f.forwardButton.isEnabled());
        Object shown = list().getAdapter();
        // At the upper bound a further click leaves the year unchanged and keeps the same adapter
        // instance, so nothing reloads and the progress view stays hidden.
        f.forwardButton.performClick();
        idle();
        assertEquals(2027, f.currentYear);
        assertFalse(f.forwardButton.isEnabled());
        assertSame(shown, list().getAdapter());
        assertEquals(View.GONE, f.headerProgress.getVisibility());

        // 2001 is one step above the lower bound of 2000, and the back button mirrors the forward
        // checks.
        pick(2001);
        assertEquals(2001, item(0).year);
        f.backButton.performClick();
        idle();
        assertEquals(2000, item(0).year);
        assertFalse(f.backButton.isEnabled());
        shown = list().getAdapter();
        f.backButton.performClick();
        idle();
        assertEquals(2000, f.currentYear);
        assertEquals("2000", f.selectionButton.getText().toString());
        assertSame(shown, list().getAdapter());
        assertEquals(View.VISIBLE, list().getVisibility());
    }

    @Test
    public void currentYearIsSortedByDaysLeftAndHidesPastDaysWhenAsked() {
        // this year holds four days: 30 days ahead, 3 days past, tomorrow and today
        db.database.delete("Dinitarih", "yil=?", new String[]{"" + thisYear});
        // Reuses four 2020 rows and moves each into this year with a date relative to today; the
        // cursor keeps the ids it read before the updates.
        Cursor c = db.database.rawQuery("SELECT _id FROM Dinitarih WHERE yil=2020 LIMIT 4", null);
        int[] offsets = {30, -3, 1, 0};
        for (int offset : offsets) {
            c.moveToNext();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, offset);
            ContentValues values = new ContentValues();
            values.put("yil", thisYear);
            // yyyy-MM-dd is the dini_tarih text format these tests write everywhere.
            values.put("dini_tarih", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            db.database.update("Dinitarih", values, "_id=?", new String[]{c.getString(0)});
        }
        c.close();
        start();
        assertEquals(4, list().getAdapter().getCount());
        // Default order is today, tomorrow, 30 days ahead, and then the past day last, although it
        // has the earliest date.
        assertEquals("Bugün", text(0, R.id.kalan_gun));
        assertEquals("1 gün", text(1, R.id.kalan_gun));
        assertEquals("30 gün kaldı", text(2, R.id.kalan_gun));
        assertEquals("Geçti", text(3, R.id.kalan_gun));

        // settings changed: the list reloads on resume
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("gecmis_gun_goster", false).commit();
        // The test raises the static needsRefresh flag before pause and resume; the reload then
        // applies gecmis_gun_goster false and drops the past row, leaving 3.
        DiniGunlerveGeceler.needsRefresh = true;
        controller.pause().resume();
        idle();
        assertEquals(3, list().getAdapter().getCount());
        assertEquals("Bugün", text(0, R.id.kalan_gun));
        assertEquals("30 gün kaldı", text(2, R.id.kalan_gun));

        // With past days shown again and siralama false, the past day moves to the top, ahead of
        // today.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("gecmis_gun_goster", true).putBoolean("siralama", false).commit();
        DiniGunlerveGeceler.needsRefresh = true;
        controller.pause().resume();
        idle();
        assertEquals("Geçti", text(0, R.id.kalan_gun));
        assertEquals("Bugün", text(1, R.id.kalan_gun));
    }

    @Test
    public void notificationOffAndOnIsStoredAndToasted() {
        start();
        pick(2020);
        DayEntry day = item(2);
        // Opens the options without choosing, so the label at index 3 can be read before it is
        // clicked.
        Dialog options = option(2, -1);
        ListView choices = options.findViewById(R.id.list);
        // Row 2 starts with its notification on, so choice 3 carries the off label.
        assertEquals("Bildirimi kapat", ((TextView) choices.getAdapter().getView(3, null, choices).findViewById(R.id.name)).getText().toString());
        choices.performItemClick(null, 3, 3);
        idle();
        // Choice 3 wrote 0 into bildirim, showed a toast of the name with the off suffix, hid the
        // row's alarm icon and closed every dialog.
        assertEquals(0, bildirim(day));
        assertEquals(day.holidayName + " bildirimi kapatıldı", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list().getAdapter().getView(2, null, list()).findViewById(R.id.alarm).getVisibility());
        assertFalse(options.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The same choice 3 now turns the row back on: bildirim becomes 1, the on toast appears
        // and the alarm icon is visible.
        option(2, 3);
        assertEquals(1, bildirim(day));
        assertEquals(day.holidayName + " bildirimi açıldı", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list().getAdapter().getView(2, null, list()).findViewById(R.id.alarm).getVisibility());
    }

    @Test
    public void optionsOpenTheDayScreensShareAndClose() {
        start();
        pick(2020);
        DayEntry day = item(4);
        option(4, 0);
        // Each choice's started activity is read from the application shadow; choices 0 and 1 pass
        // holidayType as dini_gun_no.
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(Information.class.getName(), info.getComponent().getClassName());
        assertEquals(day.holidayType, info.getIntExtra("dini_gun_no", 0));
        option(4, 1);
        Intent messages = shadowOf(app).getNextStartedActivity();
        assertEquals(Mesajlar.class.getName(), messages.getComponent().getClassName());
        assertEquals(day.holidayType, messages.getIntExtra("dini_gun_no", 0));
        Dialog options = option(4, 2);
        // Choice 2 starts a chooser around an intent whose EXTRA_TEXT is the day's name, and then
        // closes the options dialog.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(day.holidayName, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(options.isShowing());

        // The exit image and the no button each close a freshly opened options dialog, and the
        // back key below does the same.
        int[] closers = {R.id.img_cikis, R.id.btn_hayir};
        for (int id : closers) {
            options = option(0, -1);
            options.findViewById(id).performClick();
            assertFalse(options.isShowing());
        }
        options = option(0, -1);
        options.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(options.isShowing());
    }
}
