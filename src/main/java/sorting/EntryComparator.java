package sorting;

import java.util.Comparator;

import app.holidays.DayEntry;

/**
 * Orders DayEntry rows by daysLeft, nearest first; past days (99999) come last. kind 4 is the
 * year list of DiniGunlerveGeceler.
 */
public final class EntryComparator implements Comparator<DayEntry> {
    public final int kind;
    public final Object owner;

    public EntryComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int compare(DayEntry first, DayEntry second) {
        switch (this.kind) {
            default:
                return Integer.compare(first.daysLeft, second.daysLeft);
        }
    }
}
