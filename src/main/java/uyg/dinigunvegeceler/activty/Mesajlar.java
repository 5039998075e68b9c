/*
 * Shows a list screen for one day number passed in the launch intent. onCreate loads a shared
 * layout, hides its search view and button row, folds several day numbers onto a common one, then
 * sets the row click listener and starts a SaveTask built with this activity and 2. The list view,
 * adapter, message list and database are static, so they are shared across instances of this
 * activity.
 */
package uyg.dinigunvegeceler.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.dialog.RowClickListener;

import app.holidays.HolidayDatabase;
import app.dialog.EventListAdapter;
import app.tasks.SaveTask;

import java.util.ArrayList;

import uyg.dinigunvegeceler.com.R;

public class Mesajlar extends BaseActivity {

    public ProgressBar progressBar;
    public RelativeLayout headerProgress;
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Stays 0 when the intent carries no extras, and none of the remappings below match 0.
     */
    public int dayNo = 0;
    public static ListView listView;
    public static EventListAdapter adapter;
    public static ArrayList messages = new ArrayList<>();
    public static HolidayDatabase holidayDatabase;

    @Override
    public final void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ana_sayfa);
        setToolbarTitle(getString(R.string.mesajlar));

        headerProgress=(RelativeLayout)findViewById(R.id.header_prog);
        progressBar=(ProgressBar)findViewById(R.id.progress);
        listView=(ListView)findViewById(R.id.list);
        findViewById(R.id.v_ara).setVisibility(View.GONE);
        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.lnr_btn);
        linearLayout.setVisibility(View.GONE);
        holidayDatabase = new HolidayDatabase(this);

        Bundle bundle = getIntent().getExtras();

        if(bundle!=null){
            dayNo = bundle.getInt("dini_gun_no");
        }

        // Collapses related numbers onto one. For example, 17 becomes 15 and 14 becomes 10, while
        // other values pass through unchanged.
        if(dayNo==12 ||dayNo==13)
            dayNo=11;

        if(dayNo==14)
            dayNo=10;

        if(dayNo==16 ||dayNo==17 ||dayNo==18)
            dayNo=15;






        listView.setOnItemClickListener(new RowClickListener(3, this));

        SaveTask saveTask=new SaveTask(this, 2);

        saveTask.execute(new Void[0]);
    }



}
