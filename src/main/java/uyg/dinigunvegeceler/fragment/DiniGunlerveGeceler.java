/*
 * Fragment that lays out a year selector (back, year and forward buttons), a list and a loading
 * header, then starts a YearDataTask to fill the list for the current year. Much of its state is
 * kept in public static fields (list view, adapter, database, host activity, entry lists), so
 * other classes can reach it without holding the fragment. onCreateView sets these before the
 * first task starts. Year changes made elsewhere arrive through the static needsRefresh flag and
 * pendingYear value, and onResume consumes them to reload. The past-days and sort settings are
 * read again on every resume.
 */
package uyg.dinigunvegeceler.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.dialog.EventListAdapter;
import app.dialog.RowClickListener;
import app.dialog.YearPickerLongClickListener;

import app.holidays.DayEntry;
import app.holidays.HolidayDatabase;

import app.stepper.YearClickListener;
import app.stepper.YearDataTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uyg.dinigunvegeceler.activty.SettingsActivity;
import uyg.dinigunvegeceler.com.R;

@SuppressLint("SimpleDateFormat")
public class DiniGunlerveGeceler extends Fragment {

    /**
     * Set from outside the fragment. When it is true, the next onResume reloads the year already
     * shown and skips the pendingYear handling.
     */
    public static boolean needsRefresh = false;
    /**
     * Year requested from outside; zero or less means no request. onResume clamps it into
     * 2000..2027 and resets it to 0 once it has used it.
     */
    public static int pendingYear = 0;
    public static ArrayList dayEntries = new ArrayList();
    public static ArrayList dayDetails = new ArrayList();
    public static DayEntry selectedDay;
    public static ListView listView;
    public static FragmentActivity hostActivity;
    public static HolidayDatabase holidayDatabase;
    public static EventListAdapter eventAdapter;

    /**
     * Set to false in onCreateView and on each resume; nothing in this class sets it to true.
     */
    public boolean busy = false;
    public boolean sortByDaysLeft = false;
    public LinearLayout buttonRow;
    public ImageButton backButton;
    public Button selectionButton;
    public ImageButton forwardButton;
    public View searchView;
    public int selectedIndex = 0;
    public int newNotified = 0;
    public int lastPosition = 0;
    public int currentYear;
    public ProgressBar progressBar;
    public RelativeLayout headerProgress;
    public String thisYear;
    public Dialog dialog = null;
    public boolean showPastDays = false;


    /**
     * Offers the text to any app that accepts a plain-text SEND, using the same string as both
     * subject and body, through a chooser titled with R.string.mesaj_gonder.
     */
    public static void shareText(DiniGunlerveGeceler fragment, String text) {
        ((ClipboardManager) fragment.getActivity().getSystemService("clipboard")).setText("");
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", text);
        intent.putExtra("android.intent.extra.TEXT", text);
        fragment.startActivity(Intent.createChooser(intent, fragment.getResources().getString(R.string.mesaj_gonder)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.showPastDays = SettingsActivity.SettingsFragment.isPastDaysShown(this.getActivity());
        this.sortByDaysLeft = SettingsActivity.SettingsFragment.isSortEnabled(this.getActivity());
        this.busy = false;

        // This branch returns early, so a pendingYear set at the same time stays stored and is
        // handled on a later resume.
        if (needsRefresh) {
            needsRefresh = false;
            this.selectionButton.setText(String.valueOf(this.currentYear));
            this.showLoading();
            new YearDataTask(this, 0).execute();
            
            return;
        }

        // Example: a pendingYear of 2031 becomes 2027 and 1995 becomes 2000, and the button shows
        // the clamped value.
        int year = pendingYear;
        if (year > 0) {
            this.currentYear = year;

            if (this.currentYear > 2027) {
                this.currentYear = 2027;
            }

            if (this.currentYear < 2000) {
                this.currentYear = 2000;
            }
            
            pendingYear = 0;
            this.selectionButton.setText(String.valueOf(this.currentYear));
            this.showLoading();
            new YearDataTask(this, 0).execute();
        }
    }

    /**
     * Hides the list, search view and button row and shows the progress header. It runs before
     * each reload that onResume starts; onCreateView does not call it.
     */
    public final void showLoading() {
        this.listView.setVisibility(View.GONE);
        this.headerProgress.setVisibility(View.VISIBLE);
        this.searchView.setVisibility(View.GONE);
        this.buttonRow.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ana_sayfa, container, false);
        needsRefresh = false;
        this.headerProgress = root.findViewById(R.id.header_prog);
        this.progressBar = root.findViewById(R.id.progress);
        this.buttonRow = root.findViewById(R.id.lnr_btn);
        this.searchView = root.findViewById(R.id.v_ara);
        
        // Stored in static fields, so a later onCreateView on any instance overwrites them.
        hostActivity = this.getActivity();
        listView = root.findViewById(R.id.list);

        // Year part of the current date
        this.thisYear = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss").format(new Date()).substring(0, 10).substring(6);
        
        // Of the formatted "dd.MM.yyyy_HH:mm:ss" string, the first ten characters are
        // "dd.MM.yyyy", and index 6 onward is the four-digit year that parseInt reads.
        currentYear = Integer.parseInt(this.thisYear);

        this.backButton = root.findViewById(R.id.button_geri);
        this.selectionButton = root.findViewById(R.id.button_secim);
        this.forwardButton = root.findViewById(R.id.button_ileri);
        
        // The button starts on the real current year; only pendingYear goes through the 2000..2027
        // clamp.
        this.selectionButton.setText(String.valueOf(this.thisYear));
        this.busy = false;
        
        // One listener class serves all three buttons, told apart by the integer passed: 0 for the
        // selection button, 1 for back and 2 for forward.
        this.selectionButton.setOnClickListener(new YearClickListener(this, 0));
        this.selectionButton.setOnLongClickListener(new YearPickerLongClickListener(1, this));
        this.backButton.setOnClickListener(new YearClickListener(this, 1));
        this.forwardButton.setOnClickListener(new YearClickListener(this, 2));
        
        // Static and replaced on every onCreateView.
        holidayDatabase = new HolidayDatabase(this.getActivity());
        
        listView.setOnItemClickListener(new RowClickListener(4, this));
        // Read here as well as in onResume so that both flags hold their setting values before the
        // first YearDataTask below runs.
        this.showPastDays = SettingsActivity.SettingsFragment.isPastDaysShown(this.getActivity());
        this.sortByDaysLeft = SettingsActivity.SettingsFragment.isSortEnabled(this.getActivity());
        
        // Started last, after the listeners and holidayDatabase are in place.
        new YearDataTask(this, 0).execute();
        
        return root;
    }
}
