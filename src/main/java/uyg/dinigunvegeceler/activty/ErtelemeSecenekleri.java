package uyg.dinigunvegeceler.activty;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import app.dialog.ChoiceAdapter;
import app.dialog.ChoiceItemClickListener;

import uyg.dinigunvegeceler.com.R;

/**
 * Snooze options: the interval list (R.array.erteleme, kind 0) and the repeat count list
 * (R.array.tekrarlama, kind 1). Save stores both and asks SettingsFragment to refresh its summary;
 * cancel closes without storing.
 */
public class ErtelemeSecenekleri extends BaseActivity implements View.OnClickListener {

    public ListView primaryList, secondaryList;
    /**
     * The checked row of each list as drawn by ChoiceAdapter, and the row saved by save(). Both
     * start at the stored indexes "aralik" and "tekrarlama".
     */
    public int primaryChecked, secondaryChecked;
    public int primarySelection, secondarySelection;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erteleme_secenekleri);
        setToolbarTitle(getResources().getString(R.string.erteleme_secenek_baslik));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryChecked = primarySelection = prefs.getInt("aralik", 0);
        secondaryChecked = secondarySelection = prefs.getInt("tekrarlama", 0);

        primaryList = findViewById(R.id.list_aralik);
        primaryList.setAdapter(new ChoiceAdapter(this, this, getResources().getStringArray(R.array.erteleme), 0));
        primaryList.setOnItemClickListener(new ChoiceItemClickListener(this, 0));

        secondaryList = findViewById(R.id.list_tekrarlama);
        secondaryList.setAdapter(new ChoiceAdapter(this, this, getResources().getStringArray(R.array.tekrarlama), 1));
        secondaryList.setOnItemClickListener(new ChoiceItemClickListener(this, 1));

        findViewById(R.id.btn_kaydet).setOnClickListener(this);
        findViewById(R.id.btn_iptal).setOnClickListener(this);
    }

    /**
     * btn_kaydet stores the indexes, the interval in minutes ("aralik_dak") and the repeat count,
     * then closes; btn_iptal only closes.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_kaydet) {
            int[] minutes = getResources().getIntArray(R.array.erteleme_dakika);
            int[] counts = getResources().getIntArray(R.array.tekrarlama_sayisi);
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("aralik", primarySelection)
                    .putInt("aralik_dak", minutes[primarySelection])
                    .putInt("tekrarlama", secondarySelection)
                    .commit();
            SettingsActivity.SettingsFragment.saveRepeatCount(this, counts[secondarySelection]);
            SettingsActivity.SettingsFragment.sifirla = true;
        }
        finish();
    }
}
