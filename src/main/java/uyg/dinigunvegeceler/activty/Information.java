package uyg.dinigunvegeceler.activty;

import android.os.Bundle;
import android.widget.TextView;

import uyg.dinigunvegeceler.com.R;

/**
 * Shows the name and a short information text of the day passed as "dini_gun_no" (1-based, like
 * dini_gun_adi) from R.array.tatil_gunleri and R.array.bilgi_metinleri.
 */
public class Information extends BaseActivity {

    public int dayNo = 0;
    public TextView nameView;
    public TextView infoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information);
        setToolbarTitle(getString(R.string.bilgi_baslik));

        nameView = findViewById(R.id.info_name);
        infoView = findViewById(R.id.info_text);

        dayNo = getIntent().getIntExtra("dini_gun_no", 0);
        nameView.setText(getResources().getStringArray(R.array.tatil_gunleri)[dayNo - 1]);
        infoView.setText(getResources().getStringArray(R.array.bilgi_metinleri)[dayNo - 1]);
    }
}
