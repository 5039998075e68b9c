/*
 * Runs either a year load or a notification flag update on a background thread against the shared
 * HolidayDatabase, then refreshes the fragment's list on the UI thread. doInBackground calls
 * runBackgroundWork and onPostExecute calls updateUi, and each of these branches on mode. Mode 0
 * replaces the fragment's static entry lists, builds a new adapter, and sets the visibility and
 * button states. Other modes show a non-cancelable progress dialog first, write the bildirim
 * column, patch the selected entry at lastPosition in both lists, refill the adapter's eventList,
 * show a toast and dismiss that dialog. Update mode needs selectedDay, lastPosition and
 * newNotified to be set before execute.
 */
package app.stepper;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Toast;

import app.dialog.EventListAdapter;
import app.holidays.DayEntry;
import app.holidays.HolidayDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import sorting.EntryComparator;

import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.fragment.DiniGunlerveGeceler;

/** Mode 0 loads the entries of the selected year; any other mode stores the notification flag of one entry. */
public final class YearDataTask extends AsyncTask {
	public final int mode;
	public final DiniGunlerveGeceler fragment;
	
	public YearDataTask(DiniGunlerveGeceler geceler, int i) {
        super();
        mode = i;
        fragment = geceler;
    }
	
	@Override
	public final Object doInBackground(Object[] varargs) {
        // Both branches call the same method, which branches on mode itself; the task result is
        // always null.
        switch (mode) {
            case 0: {
                runBackgroundWork();
                return null;
            }
            default: {
                runBackgroundWork();
                return null;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                // Loading mode shows no dialog here.
                return;
            default: {
                fragment.dialog = new Dialog(fragment.getActivity(), R.style.TransparentProgressDialog);
                fragment.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                fragment.dialog.setContentView(R.layout.progressbar_handler);
                fragment.dialog.setCanceledOnTouchOutside(true);
                // setCancelable comes last: setCanceledOnTouchOutside(true) makes the dialog
                // cancelable again.
                fragment.dialog.setCancelable(false);
                fragment.dialog.show();
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                updateUi();
                return;
            }
            default: {
                updateUi();
                return;
            }
        }
    }

	public final void runBackgroundWork() {
		DayEntry entry;
		switch (mode) {
			case 0:
				// Both lists are replaced; in this mode dayEntries stays empty and dayDetails is
				// then replaced by the query result.
				DiniGunlerveGeceler.dayDetails = new ArrayList<DayEntry>();
				DiniGunlerveGeceler.dayEntries = new ArrayList<DayEntry>();

				HolidayDatabase database = DiniGunlerveGeceler.holidayDatabase;
				database.openDatabase();
				// The query is given the selected year and the fragment's showPastDays flag.
				ArrayList<DayEntry> entries = database.getHolidaysForYear(fragment.currentYear, fragment.showPastDays);
				DiniGunlerveGeceler.dayDetails = entries;

				// The database is closed before sorting because the sort works only on the list in
				// memory.
				DiniGunlerveGeceler.holidayDatabase.close();
				// The comparator sort applies only when sortByDaysLeft is set and the chosen year
				// equals the one parsed from thisYear.
				if (fragment.sortByDaysLeft == true && fragment.currentYear == Integer.parseInt(fragment.thisYear)) {
					EntryComparator comparator = new EntryComparator();
					Collections.sort(DiniGunlerveGeceler.dayDetails, comparator);
				}

				break;
			default:
				HolidayDatabase database2 = DiniGunlerveGeceler.holidayDatabase;
				database2.openDatabase();
				entry = DiniGunlerveGeceler.selectedDay;
				ContentValues values = new ContentValues();
				// bildirim receives newNotified. updateUi treats 1 as on and any other value as
				// off.
				values.put("bildirim", Integer.valueOf(fragment.newNotified));
				// Only the row matching both id and year is changed; for example id 5 in year 2024
				// gives "_id=5 and yil=2024".
				database2.database.update("Dinitarih", values, "_id=" + entry.id + " and yil=" + entry.year, null);
				DiniGunlerveGeceler.holidayDatabase.close();
				break;
		}
	}

	public final void updateUi() {
		EventListAdapter eventAdapter;
		DayEntry entry;
		switch (mode) {
			case 0:
				eventAdapter = new EventListAdapter(fragment.getActivity(), DiniGunlerveGeceler.dayDetails, 2);
				DiniGunlerveGeceler.eventAdapter = eventAdapter;
				DiniGunlerveGeceler.listView.setAdapter(DiniGunlerveGeceler.eventAdapter);
				// With no entries the list and search are hidden but the button row stays visible,
				// so the year can still be changed.
				if (DiniGunlerveGeceler.dayDetails.size() == 0) {
					DiniGunlerveGeceler.listView.setVisibility(View.GONE);
					fragment.headerProgress.setVisibility(View.GONE);
					fragment.searchView.setVisibility(View.GONE);
					fragment.buttonRow.setVisibility(View.VISIBLE);
					fragment.progressBar.setVisibility(View.GONE);
				} else {
					DiniGunlerveGeceler.listView.setVisibility(View.VISIBLE);
					fragment.searchView.setVisibility(View.VISIBLE);
					fragment.buttonRow.setVisibility(View.VISIBLE);
					fragment.headerProgress.setVisibility(View.GONE);
					fragment.progressBar.setVisibility(View.GONE);
				}

				// Both buttons are enabled first and then disabled at the limits; for example, at
				// 2000 back is disabled and forward stays enabled.
				fragment.backButton.setEnabled(true);
				fragment.forwardButton.setEnabled(true);
				if (fragment.currentYear <= 2000) {
					fragment.backButton.setEnabled(false);
				}

				if (fragment.currentYear >= 2027) {
					fragment.forwardButton.setEnabled(false);
				}

				break;
			default:
				entry = DiniGunlerveGeceler.selectedDay;
				entry.notified = fragment.newNotified;
				// The same entry object is stored at lastPosition in both lists, so lastPosition
				// must be a valid index in each.
				DiniGunlerveGeceler.dayDetails.set(fragment.lastPosition, entry);
				DiniGunlerveGeceler.dayEntries.set(fragment.lastPosition, entry);
				BaseAdapter adapter = DiniGunlerveGeceler.eventAdapter;
				// eventList is refilled from dayEntries, not dayDetails, before the adapter is
				// notified.
				EventListAdapter.eventList.clear();
				Iterator<DayEntry> iterator = DiniGunlerveGeceler.dayEntries.iterator();

				while (iterator.hasNext()) {
					EventListAdapter.eventList.add(iterator.next());
				}

				DiniGunlerveGeceler.listView.setSelection(0);
				// After scrolling to the top and notifying the adapter, the list is measured and
				// laid out at once at an exact 100 by 100 pixel size.
				int size = 100;
				int measureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
				adapter.notifyDataSetChanged();
				DiniGunlerveGeceler.listView.measure(measureSpec, measureSpec);
				DiniGunlerveGeceler.listView.layout(0, 0, size, size);
				// newNotified 1 picks the "on" text and any other value picks "off". The message is
				// the title, a space, then that text.
				if (fragment.newNotified == 1) {
					Resources res = fragment.getActivity().getResources();
					String title = DiniGunlerveGeceler.selectedDay.holidayName;
					String suffix = res.getString(R.string.toast_update_bildirim_acik);
					StringBuilder builder = new StringBuilder();
					builder.append(title);
					builder.append(" ");
					builder.append(suffix);
					Toast toast = Toast.makeText(fragment.getActivity().getApplicationContext(), builder.toString(), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					Resources res = fragment.getActivity().getResources();
					String title = DiniGunlerveGeceler.selectedDay.holidayName;
					String suffix = res.getString(R.string.toast_update_bildirim_kapali);
					StringBuilder builder = new StringBuilder();
					builder.append(title);
					builder.append(" ");
					builder.append(suffix);
					Toast toast = Toast.makeText(fragment.getActivity().getApplicationContext(), builder.toString(), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

				// This dismisses the dialog that onPreExecute created for this mode.
				fragment.dialog.dismiss();
		}
	}
}
