package app.holidays;

import android.content.Context;

import java.io.File;

/** Installs the holiday database from its asset through the app's own copy, for a test. */
public final class InstalledDatabase {
    public static HolidayDatabase of(Context context) throws Exception {
        HolidayDatabase db = new HolidayDatabase(context);
        new File(db.databasePath).mkdirs();
        db.copyDatabaseFromAssets();
        return db;
    }
}
