package uyg.dinigunvegeceler.activty;

import android.content.Intent;

import androidx.preference.Preference;

public final class OpenErtelemeListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment settings;

    public OpenErtelemeListener(SettingsActivity.SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Builds an explicit Intent for ErtelemeSecenekleri from the fragment's activity and
        // starts it.
        this.settings.startActivity(new Intent(this.settings.activity, ErtelemeSecenekleri.class));
        return true;
    }
}
