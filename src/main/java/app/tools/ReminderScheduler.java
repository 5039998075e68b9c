package app.tools;

import android.content.Context;
import android.content.Intent;

import uyg.dinigunvegeceler.com.R;

/**
 * Small helpers shared by the settings, reminder and message screens: the snooze counter and
 * sharing a text.
 */
public final class ReminderScheduler {

    /**
     * Stores the snooze counter "count" in the preferences file "erteleme", where ReminderTask
     * reads it. Passing 1 starts a new series.
     */
    public static void setSnoozeCount(int count, Context context) {
        context.getSharedPreferences("erteleme", Context.MODE_PRIVATE).edit().putInt("count", count).commit();
    }

    /** Offers subject and text through a chooser, like DiniGunlerveGeceler.shareText. */
    public static void show(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.mesaj_gonder)));
    }
}
