package uyg.dinigunvegeceler.activty;

import android.content.Intent;

import androidx.preference.Preference;

import m1.i_2;

public final class OpenErtelemeListener implements i_2 {

    public final SettingsActivity.SettingsFragment settings;

    public OpenErtelemeListener(SettingsActivity.SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void a(Preference preference) {
        // Builds an explicit Intent for ErtelemeSecenekleri from the fragment's activity and
        // passes it to Q.
        this.settings.Q(new Intent(this.settings.activity, ErtelemeSecenekleri.class));
    }
}
