package sorting;

import java.util.Comparator;

import app.holidays.DayEntry;

/**
 * Orders DayEntry rows by daysLeft, nearest first; past days (99999) come last.
 */
public final class EntryComparator implements Comparator<DayEntry> {
    @Override
    public int compare(DayEntry first, DayEntry second) {
        return Integer.compare(first.daysLeft, second.daysLeft);
    }
}
