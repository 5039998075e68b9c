/*
 * A Robolectric test opens the Information screen with a dini_gun_no extra and reads its name and
 * text views along with the action bar title. Day numbers count from 1, so day 15 shows entry 14
 * of the bilgi_metinleri array.
 */
package uyg.dinigunvegeceler.activty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uyg.dinigunvegeceler.com.R;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    Information open(int day) {
        // setup() moves the activity through create, start and resume, so its views are filled by
        // the time get() returns.
        return Robolectric.buildActivity(Information.class,
                new Intent(RuntimeEnvironment.getApplication(), Information.class).putExtra("dini_gun_no", day)).setup().get();
    }

    static String text(Information a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNameAndTextOfTheDay() {
        Information first = open(1);
        assertEquals("Hicri Yılbaşı", text(first, R.id.info_name));
        assertEquals("Bilgi", first.getSupportActionBar().getTitle());
        Information sacrifice = open(15);
        assertEquals("Kurban Bayramı 1. Gün", text(sacrifice, R.id.info_name));
        // Day n maps to index n-1 of the bilgi_metinleri array; here day 15 reads index 14.
        assertEquals(sacrifice.getResources().getStringArray(R.array.bilgi_metinleri)[14], text(sacrifice, R.id.info_text));
    }
}
