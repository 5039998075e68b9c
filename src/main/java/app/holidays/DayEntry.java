package app.holidays;

/**
 * One holiday row of table Dinitarih for one year, as HolidayDatabase fills it.
 */
public final class DayEntry {
    public int id;
    public int year;
    public String holidayName;
    /** dini_gun_adi: the 1-based index into R.array.tatil_gunleri. */
    public int holidayType;
    /** 99999 for a day already past. */
    public int daysLeft;
    public String dateText;
    public String hijriText;
    /** bildirim: 1 while the day's notification is on. */
    public int notified;
    public String dayName;
    public String arabicDayName;
}
