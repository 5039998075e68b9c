/*
 * Tests HolidayDatabase against a fresh copy of the asset database for each test. Rows are
 * rewritten to dates relative to today, and then the year listing, the notification query and the
 * date helpers are checked. The checks cover hiding past days in the current year only,
 * notifications per the bildirim_N day offsets, day counts and Hijri text.
 */
package app.holidays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HolidayDatabaseTest {
    Context app;
    HolidayDatabase db;
    /**
     * Read when the test is created. moveRow puts rows under this year so the hide-past rule
     * applies to them.
     */
    int thisYear = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void install() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The database is copied from assets before each test, so one test's row changes never
        // reach the next.
        db = InstalledDatabase.of(app);
        db.openDatabase();
    }

    @After
    public void close() {
        db.close();
    }

    /** Moves row id to the given day offset from today, listed under year yil. */
    void moveRow(int id, int yil, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, dayOffset);
        ContentValues values = new ContentValues();
        values.put("yil", yil);
        // Dates are stored as yyyy-MM-dd text in dini_tarih.
        values.put("dini_tarih", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        db.database.update("Dinitarih", values, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Counts entries with the given daysLeft. 99999 is the value these tests expect on days that
     * are already past.
     */
    static int count(ArrayList entries, int daysLeft) {
        int n = 0;
        for (Object o : entries) if (((DayEntry) o).daysLeft == daysLeft) n++;
        return n;
    }

    @Test
    public void holidaysOfAYearSkipPastDaysOnlyInTheCurrentYearWhenHidden() {
        // 2020 is not the current year, so passing false still returns all 18 rows, each with
        // daysLeft 99999.
        ArrayList year2020 = db.getHolidaysForYear(2020, false);
        assertEquals(18, year2020.size());
        DayEntry feast = null;
        // holidayType 15 is the row expected to be Kurban Bayramı 1. Gün.
        for (Object o : year2020) if (((DayEntry) o).holidayType == 15) feast = (DayEntry) o;
        assertEquals("Kurban Bayramı 1. Gün", feast.holidayName);
        assertEquals("10 Zilhicce 1441", feast.hijriText);
        assertEquals("Cuma", feast.dayName);
        assertEquals("Yevmu\u2019l-Cumu'a", feast.arabicDayName);
        assertEquals(1, feast.notified);
        assertEquals(18, count(year2020, 99999));

        // the current year: two rows put in the past, one today, one ahead
        moveRow(1, thisYear, -3);
        moveRow(2, thisYear, -1);
        moveRow(3, thisYear, 0);
        moveRow(4, thisYear, 5);
        // Removes this year's other rows, leaving just rows 1 to 4 under thisYear.
        db.database.delete("Dinitarih", "yil=? AND _id>4", new String[]{String.valueOf(thisYear)});
        // With past days hidden, the rows at -3 and -1 days drop out. Today (0) stays, followed by
        // the row 5 days ahead.
        ArrayList hidden = db.getHolidaysForYear(thisYear, false);
        assertEquals(2, hidden.size());
        assertEquals(0, ((DayEntry) hidden.get(0)).daysLeft);
        assertEquals(5, ((DayEntry) hidden.get(1)).daysLeft);
        // With past days shown, all four return, and the two past rows carry 99999.
        ArrayList all = db.getHolidaysForYear(thisYear, true);
        assertEquals(4, all.size());
        assertEquals(2, count(all, 99999));
    }

    @Test
    public void notifiedHolidaysFollowTheEnabledOffsets() {
        // Rows 1 to 7 go to 1990 at these day offsets from today; row 2, one day ahead, then has
        // notifications turned off.
        int[] offsets = {0, 1, 2, 7, 15, 3, -1};
        for (int i = 0; i < offsets.length; i++) moveRow(i + 1, 1990, offsets[i]);
        ContentValues off = new ContentValues();
        off.put("bildirim", 0);
        db.database.update("Dinitarih", off, "_id=?", new String[]{"2"});
        // defaults: only the same day is on
        ArrayList due = db.getNotifiedHolidays(1990);
        assertEquals(1, due.size());
        assertEquals(0, ((DayEntry) due.get(0)).daysLeft);

        // Now offsets 1, 2, 7 and 15 are on and 0 is off. Row 1 (today) drops, leaving rows 3, 4
        // and 5.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("bildirim_0", false)
                .putBoolean("bildirim_1", true).putBoolean("bildirim_2", true)
                .putBoolean("bildirim_7", true).putBoolean("bildirim_15", true).commit();
        due = db.getNotifiedHolidays(1990);
        // 1 day ahead has bildirim 0; 3 days ahead and yesterday match no offset
        assertEquals(3, due.size());
        assertEquals(2, ((DayEntry) due.get(0)).daysLeft);
        assertEquals(7, ((DayEntry) due.get(1)).daysLeft);
        assertEquals(15, ((DayEntry) due.get(2)).daysLeft);
    }

    @Test
    public void dayCountsRoundUpAndHijriDatesUseTheMonthNames() {
        Date now = new Date();
        // Day differences round up: +9 h gives 1, −9 h gives 0, and +36 h (1.5 days) gives 2.
        assertEquals(1, HolidayDatabase.daysBetween(now, new Date(now.getTime() + 9 * 3600_000L)));
        assertEquals(0, HolidayDatabase.daysBetween(now, new Date(now.getTime() - 9 * 3600_000L)));
        assertEquals(2, HolidayDatabase.daysBetween(now, new Date(now.getTime() + 36 * 3600_000L)));

        Calendar today = Calendar.getInstance();
        // holidayDate is set to yesterday. A month and day that already passed this year count
        // toward next year, 364 to 366 days ahead.
        HolidayDatabase.holidayDate = Calendar.getInstance();
        HolidayDatabase.holidayDate.add(Calendar.DATE, -1);
        // a day before today's month and day counts in next year
        int y = today.get(Calendar.YEAR);
        int next = HolidayDatabase.daysUntil(y, today.get(Calendar.MONTH), today.get(Calendar.DATE), y,
                HolidayDatabase.holidayDate.get(Calendar.MONTH), HolidayDatabase.holidayDate.get(Calendar.DATE));
        assertTrue(next >= 364 && next <= 366);

        // The long packs year, month and day as yyyymmdd. Here 1445, month 03 and day 15 come out
        // as the third month's name.
        assertEquals("15 Rebiülevvel 1445", db.formatHijriDate(14450315L));
        assertEquals("07", HolidayDatabase.padTwoDigits("7"));
    }
}
