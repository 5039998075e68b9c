package uyg.dinigunvegeceler.activty;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import app.dialog.DismissClickListener;
import app.dialog.OptionsAdapter;
import app.dialog.ReminderClickListener;
import app.dialog.ReminderOptionListener;
import app.dialog.YearPickerLongClickListener;
import app.holidays.DayEntry;
import app.tasks.SaveTask;
import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.util.HatirlatmaBroadcastReceiver;
import uyg.dinigunvegeceler.util.HatirlatmaNotification;

/**
 * The screen the reminder notification opens: the holidays of selectedYear (this year first,
 * 1900..2099), loaded by SaveTask mode 1. The buttons run ReminderClickListener kinds 0 (remind
 * later), 1 (close), 2 (this year), 3 (year back) and 4 (year forward); a row opens its options.
 */
public class Hatirlatma extends BaseActivity implements AdapterView.OnItemClickListener {

    public static ArrayList entries = new ArrayList();
    /** Set in onCreate; EventListAdapter kind 0 reads its texts through it. */
    public static Context context;
    /** The day whose option list is open. */
    public static DayEntry currentDay;

    /** True while a year is loading. */
    public boolean busy;
    public int selectedYear;
    public TextView yearView;
    public String thisYear;
    /** holidayType of currentDay, passed on as "dini_gun_no". */
    public int dayNumber;
    public ListView listView;
    public View headerProgress;

    /** Hides the list and shows the progress while a year loads. */
    public static void showLoading(Hatirlatma hatirlatma) {
        hatirlatma.listView.setVisibility(View.GONE);
        hatirlatma.headerProgress.setVisibility(View.VISIBLE);
        hatirlatma.busy = true;
    }

    /**
     * Stores a one-shot reminder at now plus amount minutes (or hours) as "HH:mm", schedules it,
     * stops the sound and closes the screen.
     */
    public static void snooze(Hatirlatma hatirlatma, boolean hours, int amount) {
        Calendar time = Calendar.getInstance();
        time.add(hours ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, amount);
        String saat = HatirlatmaBroadcastReceiver.padTwoDigits(String.valueOf(time.get(Calendar.HOUR_OF_DAY)))
                + ":" + HatirlatmaBroadcastReceiver.padTwoDigits(String.valueOf(time.get(Calendar.MINUTE)));

        SharedPreferences.Editor edit = hatirlatma.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(hatirlatma), Context.MODE_PRIVATE).edit();
        edit.putBoolean("yeniden_hatirlatma_alarm", true);
        edit.putString("yeniden_hatirlatma_alarm_saat", saat);
        edit.commit();

        HatirlatmaBroadcastReceiver.scheduleAll(hatirlatma);
        HatirlatmaNotification.stopRingtone();
        hatirlatma.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hatirlatma);
        context = this;

        headerProgress = findViewById(R.id.header_prog);
        listView = findViewById(R.id.list);
        yearView = findViewById(R.id.txt_yil);

        thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        selectedYear = Integer.parseInt(thisYear);
        yearView.setText(thisYear);

        findViewById(R.id.button_ertele).setOnClickListener(new ReminderClickListener(this, 0));
        findViewById(R.id.button_kapat).setOnClickListener(new ReminderClickListener(this, 1));
        findViewById(R.id.button_bu_yil).setOnClickListener(new ReminderClickListener(this, 2));
        findViewById(R.id.button_geri).setOnClickListener(new ReminderClickListener(this, 3));
        findViewById(R.id.button_ileri).setOnClickListener(new ReminderClickListener(this, 4));
        yearView.setOnLongClickListener(new YearPickerLongClickListener(0, this));
        listView.setOnItemClickListener(this);

        showLoading(this);
        new SaveTask(this, 1).execute();
    }

    /**
     * Opens the options of the clicked day, in the order ReminderOptionListener kind 1 reads them
     * for R.string.dil: "0" share; "1" information, share; otherwise information and messages, or
     * share for day 4, which has no messages.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentDay = (DayEntry) entries.get(position);
        dayNumber = currentDay.holidayType;

        String dil = getResources().getString(R.string.dil);
        String[] options;
        if (dil.equals("0")) {
            options = new String[]{getString(R.string.hatirlatma_paylas)};
        } else if (dil.equals("1") || currentDay.holidayType == 4) {
            options = new String[]{getString(R.string.hatirlatma_bilgi), getString(R.string.hatirlatma_paylas)};
        } else {
            options = new String[]{getString(R.string.hatirlatma_bilgi), getString(R.string.hatirlatma_mesajlar)};
        }

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.secenekler_layout);
        ((TextView) dialog.findViewById(R.id.txt_header)).setText(currentDay.holidayName);
        ListView lv = dialog.findViewById(R.id.list);
        lv.setAdapter(new OptionsAdapter(this, options));
        lv.setOnItemClickListener(new ReminderOptionListener(this, dialog, 1));
        dialog.findViewById(R.id.btn_evet).setVisibility(View.GONE);
        Button hayir = dialog.findViewById(R.id.btn_hayir);
        hayir.setText(android.R.string.cancel);
        hayir.setOnClickListener(new DismissClickListener(dialog, 1));
        dialog.findViewById(R.id.img_cikis).setOnClickListener(new DismissClickListener(dialog, 2));
        dialog.show();
    }
}
