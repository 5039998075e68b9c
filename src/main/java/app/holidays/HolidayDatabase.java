/*
 * Ships an encrypted SQLite file in the app assets, decrypts it into the app's database directory,
 * opens it, and turns rows of the Dinitarih table into DayEntry lists for display and for reminder
 * checks. The constructor derives the shared asset/file name and the AES key. Callers then need
 * copyDatabaseFromAssets before openDatabase, and openDatabase before either list method, since
 * both query the database field directly. The list methods parse each row's dini_tarih and store
 * now and the row's date in the static today and holidayDate fields, which daysUntil reads, so
 * those statics are state shared by every instance and call. The helper's onCreate does nothing,
 * so the schema comes only from the copied file.
 */
package app.holidays;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import uyg.dinigunvegeceler.com.R;

/**
 * Extends SQLiteOpenHelper with version 1, but queries run through the database field that
 * openDatabase fills, not through a connection the helper opens.
 */
public final class HolidayDatabase extends SQLiteOpenHelper {
    /**
     * Static and reassigned by each constructor call through buildDatabaseName; the same name is
     * used for the asset and for the copied file.
     */
    public static String databaseName = "";
    /**
     * Set to the current moment by the list methods and again inside daysUntil, so it reflects the
     * latest call.
     */
    public static Calendar today;
    /**
     * Date of the row being processed; daysUntil reads it instead of its day/month arguments, so
     * it must be assigned first.
     */
    public static Calendar holidayDate;
    public final Context context;
    public SQLiteDatabase database;
    /**
     * Directory of the helper's database file with a trailing slash; the file name is appended
     * when copying and opening.
     */
    public String databasePath = null;
    /**
     * Filled by the constructor; its bytes are the AES key copyDatabaseFromAssets decrypts with.
     */
    public String cipherKey = "";

    public HolidayDatabase(final Context context) {
        // The name is stored in the static field inside the super call, because no statement may
        // run before super; the helper and the path lookup below then use the same name.
        super(context, databaseName = HolidayDatabase.buildDatabaseName(), null, 1);
        int guard = 0;

        this.context = context;
        // getDatabasePath gives the full file path; only its parent directory is kept.
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";

        // Builds the AES key for the bundled database asset; each loop draws until it hits its fixed value
        Random keyRng = new Random();
        int firstDigit = 0;
        // guard stays 0 on every pass that does not break, so the loop repeats until the draw
        // equals the value in the break test; the draw, not guard, ends it.
        while (guard < 11) {
            firstDigit = keyRng.nextInt(11) + 1;
            if (firstDigit == 9) break;
            guard = firstDigit == 9 ? firstDigit : 0;
        }

        int secondDigit = 0;
        guard = 0;
        while (guard < 11) {
            secondDigit = keyRng.nextInt(11) + 1;
            if (secondDigit == 2) break;
            guard = secondDigit == 2 ? secondDigit : 0;
        }

        int thirdDigit = 0;
        guard = 0;
        while (guard < 11) {
            // Unlike the other loops there is no +1 here, so draws range from 0 to 10.
            thirdDigit = keyRng.nextInt(11);
            if (thirdDigit == 0) break;
            guard = thirdDigit != 0 ? 0 : thirdDigit;
        }

        String fourthLetter = "";
        // Scans a fixed ASCII range and keeps the one character whose code matches, giving a
        // constant single-character string.
        for (int ascii = 65; ascii < 124; ++ascii)
            if (ascii == 100) fourthLetter = String.valueOf((char) ascii);

        String fifthLetter = "";
        for (int ascii = 65; ascii < 124; ++ascii)
            if (ascii == 99) fifthLetter = String.valueOf((char) ascii);

        String sixthLetter = "";
        for (int ascii = 65; ascii < 124; ++ascii)
            if (ascii == 101) sixthLetter = String.valueOf((char) ascii);

        int fifthDigit = 0;
        guard = 0;
        while (guard < 11) {
            fifthDigit = keyRng.nextInt(11) + 1;
            if (fifthDigit == 5) break;
            guard = fifthDigit == 5 ? fifthDigit : 0;
        }

        int sixthDigit = 0;
        guard = 0;
        while (guard < 11) {
            sixthDigit = keyRng.nextInt(11) + 1;
            if (sixthDigit == 6) break;
            guard = sixthDigit == 6 ? sixthDigit : 0;
        }

        String seventhLetter = "";
        for (int ascii = 65; ascii < 124; ++ascii)
            if (ascii == 98) seventhLetter = String.valueOf((char) ascii);

        String eighthLetter = "";
        for (int ascii = 65; ascii < 124; ++ascii)
            if (ascii == 97) eighthLetter = String.valueOf((char) ascii);

        int seventhDigit = 0;
        guard = 0;
        while (guard < 11) {
            seventhDigit = keyRng.nextInt(11) + 1;
            if (seventhDigit == 2) break;
            guard = seventhDigit == 2 ? seventhDigit : 0;
        }

        int eighthDigit = 0;
        guard = 0;
        while (guard < 11) {
            eighthDigit = keyRng.nextInt(11) + 1;
            if (eighthDigit == 3) break;
            guard = eighthDigit == 3 ? eighthDigit : 0;
        }

        int ninthDigit = 0;
        guard = 0;
        while (guard < 11) {
            ninthDigit = keyRng.nextInt(11) + 1;
            if (ninthDigit == 4) break;
            guard = ninthDigit == 4 ? ninthDigit : 0;
        }

        int tenthDigit = 0;
        guard = 0;
        while (guard < 11) {
            tenthDigit = keyRng.nextInt(11) + 1;
            if (tenthDigit == 1) break;
            guard = tenthDigit == 1 ? tenthDigit : 0;
        }

        String eleventhLetter = "";
        for (int ascii = 65; ascii < 124; ++ascii)
            if (ascii == 101) eleventhLetter = String.valueOf((char) ascii);

        int eleventhDigit = 0;
        guard = 0;
        while (guard < 11) {
            eleventhDigit = keyRng.nextInt(11) + 1;
            if (eleventhDigit == 4) break;
            guard = eleventhDigit == 4 ? eleventhDigit : 0;
        }

        int twelfthDigit = 0;
        guard = 0;
        while (guard < 11) {
            twelfthDigit = keyRng.nextInt(11) + 1;
            if (twelfthDigit == 8) break;
            guard = twelfthDigit == 8 ? twelfthDigit : 0;
        }

        String thirteenthLetter = "";
        for (int ascii = 65; ascii < 124; ++ascii)
            if (ascii == 102) thirteenthLetter = String.valueOf((char) ascii);

        int lastDigit = 0;
        guard = 0;
        while (guard < 11) {
            lastDigit = keyRng.nextInt(11) + 1;
            if (lastDigit == 1) break;
            guard = lastDigit == 1 ? lastDigit : 0;
        }

        // The key repeats several of the parts above in a fixed order; changing the order or any
        // part changes the key, and the asset no longer decrypts correctly.
        StringBuffer keyBuf = new StringBuffer(String.valueOf(String.valueOf(firstDigit)));
        keyBuf.append(String.valueOf(secondDigit))
                .append(String.valueOf(thirdDigit))
                .append(String.valueOf(fourthLetter))
                .append(String.valueOf(firstDigit))
                .append(String.valueOf(fifthLetter))
                .append(String.valueOf(sixthLetter))
                .append(String.valueOf(sixthLetter))
                .append(String.valueOf(firstDigit))
                .append(String.valueOf(fifthDigit))
                .append(String.valueOf(sixthDigit))
                .append(String.valueOf(seventhLetter))
                .append(String.valueOf(eighthLetter))
                .append(String.valueOf(thirdDigit))
                .append(String.valueOf(seventhDigit))
                .append(String.valueOf(eighthDigit))
                .append(String.valueOf(ninthDigit))
                .append(String.valueOf(tenthDigit))
                .append(String.valueOf(fifthLetter))
                .append(String.valueOf(eleventhLetter))
                .append(String.valueOf(eleventhDigit))
                .append(String.valueOf(fifthDigit))
                .append(String.valueOf(eleventhDigit))
                .append(String.valueOf(twelfthDigit))
                .append(String.valueOf(sixthDigit))
                .append(String.valueOf(eleventhLetter))
                .append(String.valueOf(fourthLetter))
                .append(String.valueOf(eleventhLetter))
                .append(String.valueOf(seventhLetter))
                .append(String.valueOf(thirteenthLetter))
                .append(String.valueOf(fifthLetter))
                .append(String.valueOf(lastDigit));
        // Every part is a digit or a letter from the 65–123 code range, so trim leaves the built
        // string unchanged.
        this.cipherKey = keyBuf.toString().toString().trim();
    }

    // Assembles the database/asset file name character by character
    private static String buildDatabaseName() {
        // Each loop appends to the running namePart, so the loop order fixes the character order;
        // the extension gets its final digit appended directly, then the two parts are joined.
        String namePart = "";
        for (int ascii = 65; ascii < 124; ++ascii) if (ascii == 102) namePart = String.valueOf((char) ascii);
        for (int ascii = 65; ascii < 124; ++ascii) if (ascii == 105) namePart = new StringBuffer(String.valueOf(namePart)).append(String.valueOf((char) ascii)).toString();
        for (int ascii = 65; ascii < 124; ++ascii) if (ascii == 110) namePart = new StringBuffer(String.valueOf(namePart)).append(String.valueOf((char) ascii)).toString();
        for (int ascii = 65; ascii < 124; ++ascii) if (ascii == 100) namePart = new StringBuffer(String.valueOf(namePart)).append(String.valueOf((char) ascii)).toString();
        String extPart = "";
        for (int ascii = 65; ascii < 124; ++ascii) if (ascii == 109) extPart = new StringBuffer(".").append(String.valueOf((char) ascii)).toString();
        for (int ascii = 65; ascii < 124; ++ascii) if (ascii == 112) extPart = new StringBuffer(String.valueOf(extPart)).append(String.valueOf((char) ascii)).toString();
        extPart = new StringBuffer(String.valueOf(extPart)).append(String.valueOf(3)).toString();
        return String.valueOf(namePart).concat(String.valueOf(extPart)).toString().trim();
    }

    public static int daysBetween(final Date startDate, final Date endDate) {
        // 8.64E7 is milliseconds per day and the quotient is rounded up: 36 hours gives 1.5 → 2,
        // and -15 hours gives -0.625 → 0, so a holiday at midnight earlier today still counts as
        // 0.
        return (int) Math.ceil((endDate.getTime() - startDate.getTime()) / 8.64E7d);
    }

    /**
     * Only today's and the target's year, month and day are compared; the target's time comes from
     * holidayDate. Months are 0-based Calendar values.
     */
    public static int daysUntil(final int currentYear, final int todayMonth, final int todayDay, final int targetYear, final int targetMonth, final int targetDay) {
        today = Calendar.getInstance();
        if (currentYear < targetYear) {
            // Target in a later year: the stored date is measured unchanged.
            return daysBetween(today.getTime(), holidayDate.getTime());
        }
        // True when the target month/day is today or later in the year, e.g. today March 10 with
        // target March 10 or April 2.
        if (todayMonth <= targetMonth && (todayMonth != targetMonth || todayDay <= targetDay)) {
            // Works on a copy so holidayDate keeps its own year.
            Calendar cal = Calendar.getInstance();
            cal.setTime(holidayDate.getTime());
            cal.set(Calendar.YEAR, currentYear);
            return daysBetween(today.getTime(), cal.getTime());
        }
        // Month/day already passed: the same month/day a year later is measured, e.g. today Dec 20
        // and target Jan 5 counts to Jan 5 of the next year.
        Calendar cal = Calendar.getInstance();
        cal.setTime(holidayDate.getTime());
        cal.set(Calendar.YEAR, currentYear + 1);
        return daysBetween(today.getTime(), cal.getTime());
    }

    /**
     * Pads by the trimmed length but prepends to the untrimmed string: "7" → "07", "12" stays
     * "12", and longer strings come back unchanged.
     */
    public static String padTwoDigits(String n) {
        int len = n.trim().length();
        String result = "";
        for (int i = 0; i < 2 - len; i++) {
            result = result + "0";
        }
        return result + n;
    }

    public final void copyDatabaseFromAssets() throws IOException {
        // The encrypted asset has the same name as the destination database file.
        InputStream assetStream = this.context.getAssets().open(databaseName);
        try {
            String outputPath = databasePath + databaseName;
            // Creates or truncates the destination, replacing any earlier copy.
            FileOutputStream fileOutput = new FileOutputStream(outputPath);
            try {
                // getBytes uses the platform default charset; the key's characters are all ASCII,
                // so each gives one byte.
                SecretKeySpec keySpec = new SecretKeySpec(cipherKey.getBytes(), "AES");
                Cipher cipher = null;
                // Exceptions from getInstance and init are caught and ignored, so a failure shows
                // up only when the cipher is used below.
                try { cipher = Cipher.getInstance("AES"); } catch (NoSuchAlgorithmException ignored) {} catch (NoSuchPaddingException ignored) {}
                try { cipher.init(Cipher.DECRYPT_MODE, keySpec); } catch (InvalidKeyException ignored) {}
                // Decrypts while reading: data flows asset → cipher → 1 KB buffer → file.
                CipherInputStream cipherStream = new CipherInputStream(assetStream, cipher);
                byte[] buffer = new byte[1024];
                int bytesRead;
                // read returns -1 at end of stream, which ends the loop; a 0 return would also end
                // it.
                while ((bytesRead = cipherStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bytesRead);
                }
                fileOutput.flush();
                // The stream is closed again in finally; a second close on FileOutputStream has no
                // effect.
                fileOutput.close();
                cipherStream.close();
            } finally {
                fileOutput.close();
            }
        } finally {
            // Closing here also covers the case where opening the output file throws.
            assetStream.close();
        }
    }

    /**
     * Returns entries for the year's rows flagged bildirim=1 whose day count equals an enabled
     * reminder offset, leaving out dates before today.
     */
    public final ArrayList getNotifiedHolidays(int year) {
        ArrayList result = new ArrayList();
        Calendar dateCalendar = Calendar.getInstance();
        // Five flags choose which offsets (0, 1, 2, 7 or 15 days ahead) count as a match; only
        // bildirim_0 defaults to on.
        boolean isSameDayActive = this.context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this.context), Context.MODE_PRIVATE).getBoolean("bildirim_0", true);
        boolean isOneDayActive = this.context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this.context), Context.MODE_PRIVATE).getBoolean("bildirim_1", false);
        boolean isTwoDaysActive = this.context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this.context), Context.MODE_PRIVATE).getBoolean("bildirim_2", false);
        boolean isSevenDaysActive = this.context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this.context), Context.MODE_PRIVATE).getBoolean("bildirim_7", false);
        boolean isFifteenDaysActive = this.context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this.context), Context.MODE_PRIVATE).getBoolean("bildirim_15", false);
        // year is an int, so the SQL text holds only digits there; rows come back in _id order.
        String sql = "SELECT *  FROM Dinitarih where yil=" + year + " and bildirim=1 order by _id asc";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    // dini_tarih must be yyyy-MM-dd; a parse failure jumps to the catch and the
                    // entries gathered so far are returned.
                    dateCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(cursor.getColumnIndex("dini_tarih"))));
                    today = Calendar.getInstance();
                    // holidayDate now refers to dateCalendar itself, so both change when a later
                    // row is parsed.
                    holidayDate = dateCalendar;
                    int currentYear = today.get(Calendar.YEAR);
                    int todayMonth = today.get(Calendar.MONTH);
                    int todayDay = today.get(Calendar.DAY_OF_MONTH);
                    // Month is 0-based (January = 0), matching the today values it is compared
                    // with.
                    int yearFromCursor = holidayDate.get(Calendar.YEAR);
                    int monthFromCursor = holidayDate.get(Calendar.MONTH);
                    int dayFromCursor = holidayDate.get(Calendar.DAY_OF_MONTH);
                    // E.g. with only bildirim_1 on, a row dated tomorrow gives 1 and matches; one
                    // dated two days ahead does not.
                    int daysRemaining = daysUntil(currentYear, todayMonth, todayDay, yearFromCursor, monthFromCursor, dayFromCursor);
                    boolean shouldNotify = false;
                    if (isSameDayActive && daysRemaining == 0) shouldNotify = true;
                    if (isOneDayActive && daysRemaining == 1) shouldNotify = true;
                    if (isTwoDaysActive && daysRemaining == 2) shouldNotify = true;
                    if (isSevenDaysActive && daysRemaining == 7) shouldNotify = true;
                    if (isFifteenDaysActive && daysRemaining == 15) shouldNotify = true;
                    StringBuffer todayBuffer = new StringBuffer(String.valueOf(currentYear));
                    StringBuffer holidayBuffer = new StringBuffer(String.valueOf(yearFromCursor));
                    // Packs year, padded 0-based month and padded day into one number, e.g. 2024,
                    // month 0, day 5 → 20240005; both sides share the layout, so numeric order
                    // matches date order.
                    long todayDate = Long.parseLong(todayBuffer.append(padTwoDigits(Integer.toString(todayMonth)).trim()).append(padTwoDigits(Integer.toString(todayDay)).trim()).toString());
                    long holidayDateLong = Long.parseLong(holidayBuffer.append(padTwoDigits(Integer.toString(monthFromCursor)).trim()).append(padTwoDigits(Integer.toString(dayFromCursor)).trim()).toString());
                    // A date before today never notifies, even if daysUntil maps it to a later
                    // year.
                    if (((todayDate > holidayDateLong) ? false : shouldNotify) == true) {
                        DayEntry entry = new DayEntry();
                        entry.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        entry.year = cursor.getInt(cursor.getColumnIndex("yil"));
                        // dini_gun_adi is a 1-based index into tatil_gunleri; 0 or a value past
                        // the array's end throws and ends the scan through the catch.
                        entry.holidayName = this.context.getResources().getStringArray(R.array.tatil_gunleri)[cursor.getInt(cursor.getColumnIndex("dini_gun_adi")) - 1];
                        entry.holidayType = cursor.getInt(cursor.getColumnIndex("dini_gun_adi"));
                        // Re-parses the same row date into the shared calendar, so holidayDate's
                        // value is unchanged.
                        dateCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(cursor.getColumnIndex("dini_tarih"))));
                        if (todayDate > holidayDateLong) {
                            entry.daysLeft = 99999;
                        } else {
                            entry.daysLeft = daysUntil(currentYear, todayMonth, todayDay, yearFromCursor, monthFromCursor, dayFromCursor);
                        }
                        entry.dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(holidayDate.getTime());
                        // hicri_tarih of 0 or less is stored as the text "0" instead of being
                        // formatted.
                        if (cursor.getLong(cursor.getColumnIndex("hicri_tarih")) > 0L) {
                            entry.hijriText = formatHijriDate(cursor.getLong(cursor.getColumnIndex("hicri_tarih")));
                        } else {
                            entry.hijriText = "0";
                        }
                        // The row's bildirim value is copied as stored.
                        entry.notified = cursor.getInt(cursor.getColumnIndex("bildirim"));
                        result.add(entry);
                    }
                } while (cursor.moveToNext());
            }
            // The cursor is closed on both the normal and the exception path; the exception itself
            // is dropped and the partial list returned.
            if (!cursor.isClosed()) cursor.close();
        } catch (Exception ignored) {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return result;
    }

    @Override
    public final synchronized void close() {
        // database is null if openDatabase never ran; the helper's own close runs either way.
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }

    /**
     * Lists every row of selectedYear by date with weekday names; past dates are dropped only when
     * selectedYear is the current year and showPastDays is false.
     */
    public final ArrayList getHolidaysForYear(int selectedYear, boolean showPastDays) {
        final ArrayList result = new ArrayList();
        // dini_tarih text in yyyy-MM-dd form sorts chronologically under ASC.
        final String sql = new StringBuffer("SELECT * FROM Dinitarih WHERE yil=").append(selectedYear).append(" ORDER BY dini_tarih ASC").toString();
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    // A fresh Calendar per row, so holidayDate set below never shares an object
                    // with the next row's date.
                    final Calendar dinitarih = Calendar.getInstance();
                    final DayEntry entry = new DayEntry();
                    entry.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    entry.year = cursor.getInt(cursor.getColumnIndex("yil"));
                    entry.holidayName = context.getResources().getStringArray(R.array.tatil_gunleri)[cursor.getInt(cursor.getColumnIndex("dini_gun_adi")) - 1];
                    entry.holidayType = cursor.getInt(cursor.getColumnIndex("dini_gun_adi"));
                    dinitarih.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(cursor.getColumnIndex("dini_tarih"))));
                    final int dayOfWeek = dinitarih.get(Calendar.DAY_OF_WEEK);
                    String dayName = "";
                    // dil "0" selects US English weekday names, "1" German, and anything else
                    // Turkish.
                    if (context.getResources().getString(R.string.dil).toString().equals("0")) {
                        dayName = dinitarih.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
                    } else if (context.getResources().getString(R.string.dil).toString().equals("1")) {
                        dayName = dinitarih.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, new Locale("de", "DE"));
                    } else {
                        dayName = dinitarih.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, new Locale("tr", "TR"));
                    }
                    // Picked from Calendar's DAY_OF_WEEK, where 1 is Sunday and 7 Saturday,
                    // independent of the dil setting.
                    String arabicDayName = "";
                    if (2 == dayOfWeek) arabicDayName = "Yevmu\u2019l-\u0130s\u0320neyn";
                    else if (3 == dayOfWeek) arabicDayName = "Yevmu\u2019s\u0320-S\u0320\u00fcl\u0101s\u0320\u0101";
                    else if (4 == dayOfWeek) arabicDayName = "Yevmu\u2019l-Erbi\u2018\u0101";
                    else if (5 == dayOfWeek) arabicDayName = "Yevmu\u2019l-Am\u012bs";
                    else if (6 == dayOfWeek) arabicDayName = "Yevmu\u2019l-Cumu'a";
                    else if (7 == dayOfWeek) arabicDayName = "Yevmu\u2019s-Sebt";
                    else if (1 == dayOfWeek) arabicDayName = "Yevmu\u2019l-Ehad";
                    entry.dayName = dayName;
                    entry.arabicDayName = arabicDayName;
                    // As in getNotifiedHolidays, today and holidayDate are set before daysUntil,
                    // which reads holidayDate.
                    today = Calendar.getInstance();
                    holidayDate = dinitarih;
                    int currentYear = today.get(Calendar.YEAR);
                    int todayMonth = today.get(Calendar.MONTH);
                    int todayDay = today.get(Calendar.DAY_OF_MONTH);
                    int yearFromCursor = holidayDate.get(Calendar.YEAR);
                    int monthFromCursor = holidayDate.get(Calendar.MONTH);
                    int dayFromCursor = holidayDate.get(Calendar.DAY_OF_MONTH);
                    long todayDate = Long.parseLong(new StringBuffer(String.valueOf(currentYear)).append(padTwoDigits(Integer.toString(todayMonth)).trim()).append(padTwoDigits(Integer.toString(todayDay)).trim()).toString());
                    long holidayDateFromCursor = Long.parseLong(new StringBuffer(String.valueOf(yearFromCursor)).append(padTwoDigits(Integer.toString(monthFromCursor)).trim()).append(padTwoDigits(Integer.toString(dayFromCursor)).trim()).toString());
                    boolean skip = false;
                    boolean isPast = false;
                    if (todayDate > holidayDateFromCursor) {
                        // 99999 marks a past date in place of a day count; daysUntil is not called
                        // for it.
                        entry.daysLeft = 99999;
                        isPast = true;
                    } else {
                        entry.daysLeft = daysUntil(currentYear, todayMonth, todayDay, yearFromCursor, monthFromCursor, dayFromCursor);
                    }
                    // Formatted in the device's default locale, medium style, whereas dayName
                    // follows dil.
                    entry.dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(holidayDate.getTime());
                    if (cursor.getLong(cursor.getColumnIndex("hicri_tarih")) > 0L) {
                        entry.hijriText = formatHijriDate(cursor.getLong(cursor.getColumnIndex("hicri_tarih")));
                    } else {
                        entry.hijriText = "0";
                    }
                    entry.notified = cursor.getInt(cursor.getColumnIndex("bildirim"));
                    // With showPastDays set, nothing is skipped, even in the current year.
                    if (showPastDays) {
                        isPast = false;
                    }
                    // Past holidays are left out only when listing the current year
                    if (selectedYear == currentYear) {
                        // In any other year past rows stay, e.g. listing last year returns all its
                        // rows, each with daysLeft 99999.
                        skip = isPast;
                    }
                    if (!skip) {
                        result.add(entry);
                    }
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) cursor.close();
        } catch (Exception ignored) {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return result;
    }

    /**
     * NO_LOCALIZED_COLLATORS opens the file without setting up localized collation, so the copied
     * file needs no android_metadata table.
     */
    public final void openDatabase() {
        // Opened read-write. The file must already exist at this path.
        this.database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Expects a yyyyMMdd-style number, e.g. 14450915 → year "1445", month "09", day "15" → "15 " +
     * hicri_aylar[8] + " 1445"; with fewer than six digits substring throws.
     */
    public final String formatHijriDate(long hicriTarih) {
        final String dateStr = String.valueOf(hicriTarih);
        final String yearPart = dateStr.substring(0, 4);
        final String monthPart = dateStr.substring(4, 6);
        final String dayPart = dateStr.substring(6);
        String monthName = null;
        final String[] aylar = this.context.getResources().getStringArray(R.array.hicri_aylar);
        // Month 01 maps to index 0; 00 or a month beyond the array's length throws.
        monthName = aylar[Integer.parseInt(monthPart) - 1];
        return dayPart + " " + monthName + " " + yearPart;
    }

    /**
     * Empty because the schema arrives with the copied file; the helper creates no tables.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only on a version change and acts through the database field, not the db argument
        // passed in.
        this.database.execSQL("DROP TABLE IF EXISTS " + "data");
    }
}
