/*
 * Tests WidgetRemoteViewsFactory rows for this year against an installed database, read through
 * the past-day and sort preferences. It checks the name, the remaining-days text and the date of
 * each row, and that the factory gives no rows when no database was installed.
 */
package remoteviews;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.holidays.HolidayDatabase;
import app.holidays.InstalledDatabase;
import uyg.dinigunvegeceler.com.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetRemoteViewsFactoryTest {
    Context app = RuntimeEnvironment.getApplication();

    /**
     * Inflates a row's RemoteViews into a throwaway parent and reads one TextView's text.
     */
    String text(WidgetRemoteViewsFactory f, int row, int id) {
        View v = f.getViewAt(row).apply(app, new FrameLayout(app));
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsOfThisYearFollowThePastAndSortSettings() throws Exception {
        HolidayDatabase db = InstalledDatabase.of(app);
        db.openDatabase();
        // All 18 days of this year ten days ago, then days 5, 2 and 3 in 5, 1 and 0 days.
        LocalDate today = LocalDate.now();
        String year = String.valueOf(today.getYear());
        // Every row of this year first goes ten days back. Then days 5, 2 and 3 move to 5, 1 and 0
        // days ahead.
        db.database.execSQL("UPDATE Dinitarih SET dini_tarih=? WHERE yil=?", new Object[]{today.minusDays(10).toString(), year});
        int[][] moves = {{5, 5}, {2, 1}, {3, 0}};
        for (int[] m : moves) {
            db.database.execSQL("UPDATE Dinitarih SET dini_tarih=? WHERE yil=? AND dini_gun_adi=?",
                    new Object[]{today.plusDays(m[1]).toString(), year, m[0]});
        }
        // Closed here, so the factory opens the database itself.
        db.close();
        // tatil_gunleri is 0-based, so dini_gun_adi 3 is names[2].
        String[] names = app.getResources().getStringArray(R.array.tatil_gunleri);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("gecmis_gun_goster", true).putBoolean("siralama", true).commit();

        WidgetRemoteViewsFactory f = new WidgetRemoteViewsFactory(app);
        f.onCreate();
        f.onDataSetChanged();
        // Past days shown: all 18 rows. Sorted, the list reads today (day 3), then 1 day (day 2),
        // then 5 days (day 5), and the past rows come last as "Geçti".
        assertEquals(18, f.getCount());
        assertEquals(names[2], text(f, 0, R.id.name));
        assertEquals("Bugün", text(f, 0, R.id.kalan_gun));
        Date now = Date.from(today.atStartOfDay(ZoneId.systemDefault()).toInstant());
        // Style 2 is DateFormat.MEDIUM, applied to today's local midnight.
        assertEquals(DateFormat.getDateInstance(2).format(now), text(f, 0, R.id.date));
        assertEquals(names[1], text(f, 1, R.id.name));
        assertEquals("1 gün", text(f, 1, R.id.kalan_gun));
        assertEquals(names[4], text(f, 2, R.id.name));
        assertEquals("5 gün kaldı", text(f, 2, R.id.kalan_gun));
        assertEquals("Geçti", text(f, 17, R.id.kalan_gun));

        // Unsorted, the rows keep the date order: past days first.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("siralama", false).commit();
        f.onDataSetChanged();
        assertEquals("Geçti", text(f, 0, R.id.kalan_gun));

        // With past days hidden only the three upcoming rows remain, today's first.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("gecmis_gun_goster", false).commit();
        f.onDataSetChanged();
        assertEquals(3, f.getCount());
        assertEquals(names[2], text(f, 0, R.id.name));
    }

    @Test
    public void beforeTheFirstRunTheListIsEmpty() {
        // In this test's fresh app no database is installed and onCreate is skipped, so the count
        // is 0.
        WidgetRemoteViewsFactory f = new WidgetRemoteViewsFactory(app);
        f.onDataSetChanged();
        assertEquals(0, f.getCount());
    }
}
