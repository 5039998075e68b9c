package uyg.dinigunvegeceler.activty;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Screens opened from the main screen: the window's action bar shows the title and Up, and Up
 * closes the screen.
 */
public class BaseActivity extends AppCompatActivity {

    public final void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
