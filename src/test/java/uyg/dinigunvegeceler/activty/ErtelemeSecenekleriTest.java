/*
 * Robolectric tests drive the ErtelemeSecenekleri screen through its two check lists and its save
 * and cancel buttons. They check what ends up in the default shared preferences and in the static
 * SettingsActivity.SettingsFragment.sifirla flag. Each test first calls start(), which stores row
 * indices that the new screen must show as checked, and then taps rows and one button.
 */
package uyg.dinigunvegeceler.activty;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.widget.CheckedTextView;
import android.widget.ListView;
import androidx.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import uyg.dinigunvegeceler.com.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h700dp")
public class ErtelemeSecenekleriTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    ErtelemeSecenekleri start() {
        // commit() writes synchronously, so the activity built on the next line already reads 1
        // and 2. Resetting sifirla to false lets the save test see it flip to true and the cancel
        // test see it stay false.
        prefs.edit().putInt("aralik", 1).putInt("tekrarlama", 2).commit();
        SettingsActivity.SettingsFragment.sifirla = false;
        return Robolectric.buildActivity(ErtelemeSecenekleri.class).setup().get();
    }

    void click(ListView list, int row) {
        // The child view, the position and the id are all the same row index.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void saveStoresChosenRowsAndCloses() {
        ErtelemeSecenekleri a = start();
        assertTrue(((CheckedTextView) a.primaryList.getChildAt(1)).isChecked());
        assertTrue(((CheckedTextView) a.secondaryList.getChildAt(2)).isChecked());
        click(a.primaryList, 3);
        click(a.secondaryList, 0);
        assertFalse(((CheckedTextView) a.primaryList.getChildAt(1)).isChecked());
        assertTrue(((CheckedTextView) a.primaryList.getChildAt(3)).isChecked());
        a.findViewById(R.id.btn_kaydet).performClick();
        assertEquals(3, prefs.getInt("aralik", -1));
        // Saving writes a derived value beside each index. Row 3 of the first list gives 30 in
        // aralik_dak, and row 0 of the second list gives 3 in tekrarlama_say.
        assertEquals(30, prefs.getInt("aralik_dak", -1));
        assertEquals(0, prefs.getInt("tekrarlama", -1));
        assertEquals(3, prefs.getInt("tekrarlama_say", -1));
        assertTrue(SettingsActivity.SettingsFragment.sifirla);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelClosesWithoutSaving() {
        ErtelemeSecenekleri a = start();
        click(a.primaryList, 4);
        a.findViewById(R.id.btn_iptal).performClick();
        // Cancel leaves the seeded index 1 in place and writes no derived aralik_dak key.
        assertEquals(1, prefs.getInt("aralik", -1));
        assertFalse(prefs.contains("aralik_dak"));
        assertFalse(SettingsActivity.SettingsFragment.sifirla);
        assertTrue(a.isFinishing());
    }
}
