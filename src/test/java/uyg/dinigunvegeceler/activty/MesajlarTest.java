/*
 * Robolectric tests compare the Mesajlar screen's list with rows read directly from the Mesajlar
 * table of the installed holiday database. messagesOf opens the database, reads the mesaj column
 * for one day and closes it again, giving the expected list. open builds the screen for a day and
 * idles the looper so the inline AsyncTask result reaches the list. Some days show the messages
 * stored under another day number.
 */
package uyg.dinigunvegeceler.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.holidays.HolidayDatabase;
import app.holidays.InstalledDatabase;
import app.holidays.StringPair;
import uyg.dinigunvegeceler.com.R;

@RunWith(RobolectricTestRunner.class)
public class MesajlarTest {
    Application app = RuntimeEnvironment.getApplication();
    HolidayDatabase db;

    @Before
    public void install() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = InstalledDatabase.of(app);
    }

    ArrayList<String> messagesOf(int day) {
        db.openDatabase();
        // The day is bound as a string argument, and the rows are ordered by _id, the order the
        // screen is expected to list them in.
        Cursor c = db.database.rawQuery("SELECT mesaj FROM Mesajlar WHERE dini_gun_no=? ORDER BY _id", new String[]{"" + day});
        ArrayList<String> texts = new ArrayList<>();
        while (c.moveToNext()) texts.add(c.getString(0));
        c.close();
        // The cursor and the database are both closed before returning, and the screen then loads
        // the data on its own.
        db.close();
        return texts;
    }

    ListView open(int day) {
        Mesajlar m = Robolectric.buildActivity(Mesajlar.class, new Intent(app, Mesajlar.class).putExtra("dini_gun_no", day)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) m.findViewById(R.id.list);
    }

    static ArrayList<String> shown(ListView list) {
        ArrayList<String> texts = new ArrayList<>();
        // Each adapter item is a StringPair whose key holds the message text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(((StringPair) list.getAdapter().getItem(i)).key);
        return texts;
    }

    @Test
    public void listsTheMessagesOfTheDayOrOfTheDayItSharesThemWith() {
        assertEquals(messagesOf(1), shown(open(1)));
        // Day 17 shows day 15's messages, day 12 shows day 11's, and day 4 shows none.
        assertEquals(messagesOf(15), shown(open(17)));
        assertEquals(messagesOf(11), shown(open(12)));
        assertEquals(0, open(4).getAdapter().getCount());
    }

    @Test
    public void tappingAMessageSharesItsText() {
        ListView list = open(1);
        String second = messagesOf(1).get(1);
        // Tapping position 1 must share the second message's text through a chooser that wraps a
        // send intent in EXTRA_INTENT.
        list.performItemClick(null, 1, 1);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(second, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
