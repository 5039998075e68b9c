package uyg.dinigunvegeceler.activty;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;

import androidx.core.view.GravityCompat;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

import app.dialog.MenuItemClickListener;
import uyg.dinigunvegeceler.com.R;

/**
 * Drawer items of the main screen: nav_app shows the year list, nav_set opens the settings,
 * nav_info opens the info dialog (kept in exitDialog, its buttons run MenuItemClickListener modes
 * 2 to 7 and the close button the default mode), nav_cikis leaves through showExitDialog. The
 * drawer closes after every item.
 */
public final class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public DrawerItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_app) {
            NavigationUI.onNavDestinationSelected(item, activity.navController);
        } else if (id == R.id.nav_set) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (id == R.id.nav_info) {
            Dialog info = new Dialog(activity);
            // requestWindowFeature must come before setContentView, or Android throws.
            info.requestWindowFeature(Window.FEATURE_NO_TITLE);
            info.setContentView(R.layout.bilgi_dialog);
            info.findViewById(R.id.btn_paylas).setOnClickListener(new MenuItemClickListener(activity, 2));
            info.findViewById(R.id.btn_oyla).setOnClickListener(new MenuItemClickListener(activity, 3));
            info.findViewById(R.id.btn_geri_bildirim).setOnClickListener(new MenuItemClickListener(activity, 4));
            info.findViewById(R.id.btn_facebook).setOnClickListener(new MenuItemClickListener(activity, 5));
            info.findViewById(R.id.btn_instagram).setOnClickListener(new MenuItemClickListener(activity, 6));
            info.findViewById(R.id.btn_diger).setOnClickListener(new MenuItemClickListener(activity, 7));
            info.findViewById(R.id.btn_kapat).setOnClickListener(new MenuItemClickListener(activity, 8));
            activity.exitDialog = info;
            info.show();
        } else if (id == R.id.nav_cikis) {
            activity.showExitDialog();
        }
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
