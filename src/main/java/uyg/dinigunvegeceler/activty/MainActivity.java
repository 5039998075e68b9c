package uyg.dinigunvegeceler.activty;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import callback.ResultCallback;

import app.tools.ReminderScheduler;

import app.dialog.BoldButtonsOnShowListener;
import app.dialog.DialogClickHandler;
import app.dialog.MenuItemClickListener;

import java.util.Arrays;
import java.util.HashSet;

import uyg.dinigunvegeceler.com.R;
import uyg.dinigunvegeceler.util.HatirlatmaBroadcastReceiver;
import uyg.dinigunvegeceler.util.HatirtlatmaBroadcastReceiver_Update;

/**
 * Hosts the navigation drawer and nav host fragment, installs the toolbar as the action bar,
 * rebuilds reminder alarms on every create, and asks for the exact-alarm and notification
 * permissions.
 */
public class MainActivity extends AppCompatActivity {

    public Dialog exitDialog=null;
    public AppBarConfiguration appBarConfiguration;
    public NavController navController;
    public DrawerLayout drawerLayout;

    /**
     * Static, and replaced with a new instance on every onCreate, so all users see the scheduler
     * of the most recent activity.
     */
    public static ReminderScheduler settings;

    public Snackbar snackbar;
    /**
     * Static, and reassigned on every onCreate. The permission-result handler starts its search
     * for a snackbar parent from this view.
     */
    public static CoordinatorLayout rootLayout;

    public MainActivity() {
        // Registers the result callback for a runtime permission request
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        ResultCallback callback = new ResultCallback();
        registerForActivityResult(contract, callback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // or the color is not drawn. Any exception is swallowed so that styling never stops
        // startup.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        } catch (Exception e) {

        }

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true));
        settings= new ReminderScheduler();
        rootLayout = (CoordinatorLayout) findViewById(R.id.cl_root);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Installs the toolbar as the action bar
        // The toolbar is only installed when the delegate's host is an Activity. Otherwise the
        // window's own action bar stays.
        // A toolbar cannot replace an action bar that the window decor supplies. The theme
        // must turn the window action bar off.
        // With no toolbar the window callback is unhooked, so menu events are not routed to
        // the dropped action bar.
        // Rebuilds the options menu against the newly installed action bar.
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // On these four destinations the toolbar shows the drawer icon instead of Up. Up also
        // opens the drawer only on these.
        appBarConfiguration = new AppBarConfiguration.Builder(
                new HashSet<>(Arrays.asList(R.id.nav_app, R.id.nav_set, R.id.nav_info, R.id.nav_cikis))
        ).setOpenableLayout(drawerLayout).build();
        ActionBarDrawerToggle actionBarDrawerToggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.drawer_ac,R.string.drawer_kapat);
        // Registered as a drawer listener so the icon follows the drawer while it slides.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // Syncs the toggle indicator with the current drawer state
        // 1.0 when the start drawer is already open (for example after recreation), 0.0 when it is
        // closed, so the icon matches the real state.
        // The description names the action a tap will perform: the close text while the drawer is
        // open, the open text while it is shut.
        // The flag makes the warning print at most once per toggle.
        actionBarDrawerToggle.syncState();

        // The cast fails if nav_host_fragment holds anything other than a NavHostFragment.
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();

        // Keeps the toolbar title and Up/drawer icon in step with destination changes.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

        // The navigation view is held weakly, so the controller's listener does not keep the view
        // alive on its own.
        NavigationUI.setupWithNavController(navigationView, navController);

        // First-run behaviour: the drawer opens once, then "menu" is stored as true. commit()
        // writes synchronously, so the flag is on disk before onCreate goes on. This file is
        // separate from the one used in showExitDialog.
        boolean menu= getSharedPreferences("islamiuyg.util", MODE_PRIVATE).getBoolean("menu", false);
        if(drawerLayout!=null && menu==false) {
            drawerLayout.openDrawer(Gravity.LEFT);
            SharedPreferences.Editor editor = getSharedPreferences("islamiuyg.util", MODE_PRIVATE).edit();
            editor.putBoolean("menu", true);
            editor.commit();
        }
        // Runs on every create. While the service is active, the alarms are cancelled and
        // scheduled again each time the activity starts.
        if ( SettingsActivity.SettingsFragment.isServiceActive(MainActivity.this)) {
            Context appContext=getApplicationContext();
            HatirlatmaBroadcastReceiver.cancelAlarms(appContext);
            HatirlatmaBroadcastReceiver.scheduleAll(appContext);
        }
        // The update alarm is cancelled whatever the service state is.
        HatirtlatmaBroadcastReceiver_Update.cancelAlarm(getApplicationContext());

        // Replaces the item listener set above. NavigationView keeps a single listener, so item
        // taps reach only this one.
        navigationView.setNavigationItemSelectedListener(new DrawerItemListener(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
            // From API 31, if exact alarms are not allowed, the dialog is shown and onCreate
            // returns. The notification permission request below is then skipped on this create.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                dialog.setTitle(getResources().getString(R.string.dikkat));
                final String mesaj = getResources().getString(R.string.storage_alr);
                dialog.setMessage(mesaj);
                dialog.setPositiveButton(getResources().getString(R.string.storage_retry), new DialogClickHandler(1, this));

                dialog.setNegativeButton(getResources().getString(R.string.button_iptal), null);
                final AlertDialog alertDialog = dialog.create();
                alertDialog.setOnShowListener(new BoldButtonsOnShowListener(alertDialog, 1));
                alertDialog.show();
                return;
            }
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33. It is requested only when
        // it is not yet granted, and failures are ignored.
        boolean izinGerekli = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        try {
            if (izinGerekli) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 71);
                }
            }
        }
        catch (Exception e){

        }



    }


    /**
     * Code 71 checks the notification permission again and shows an indefinite red snackbar with a
     * retry action if it is still denied. Code 86 dismisses the current snackbar. Other codes do
     * nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 71:
                // Reads the live permission state instead of grantResults.
                boolean izinGerekli = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
                if (izinGerekli) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        final String mesaj = getResources().getString(R.string.storage_per);

                        // Finds the parent to attach the snackbar to
                        View view = rootLayout;
                        ViewGroup parentGroup = null;
                        // Walks up from rootLayout. The first CoordinatorLayout wins, then a
                        // FrameLayout with id android.R.id.content. Otherwise the last FrameLayout
                        // passed on the way up is kept. Because rootLayout is a CoordinatorLayout,
                        // the loop stops on the first pass. If it is null, nothing is found and
                        // the exception below is thrown.
                        do {
                            if (view instanceof CoordinatorLayout) {
                                parentGroup = (ViewGroup) view;
                                break;
                            }
                            if (view instanceof FrameLayout) {
                                if (view.getId() == android.R.id.content) {
                                    parentGroup = (ViewGroup) view;
                                    break;
                                }
                                parentGroup = (ViewGroup) view;
                            }
                            if (view != null) {
                                ViewParent parent = view.getParent();
                                if (parent instanceof View) {
                                    view = (View) parent;
                                } else {
                                    view = null;
                                }
                            }
                        } while (view != null);
                        if (parentGroup == null) {
                            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                        }
                        // -1 means the theme attribute is missing. Only when both attributes
                        // resolve is the Material layout used; otherwise the design layout is
                        // used.
                        // Indefinite duration
                        Snackbar newSnackbar = Snackbar.make(parentGroup, mesaj, Snackbar.LENGTH_INDEFINITE);

                        String retryText = getResources().getString(R.string.storage_retry);
                        MenuItemClickListener retryListener = new MenuItemClickListener(this, 0);
                        // An empty or null retry text hides the action button, drops its click
                        // listener and marks the snackbar as having no action.
                        newSnackbar.setAction(retryText, retryListener);
                        snackbar = newSnackbar;

                        View snackbarView = snackbar.getView();
                        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
                        layoutParams.anchorGravity = Gravity.CENTER_VERTICAL;
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        snackbarView.setLayoutParams(layoutParams);
                        snackbarView.setBackground(getResources().getDrawable(R.drawable.row_snackbar_red));
                        TextView textView=(TextView)snackbarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        textView.setTextSize(14);
                        textView.setAllCaps(false);
                        // Puts a close icon before the message. Tapping the message text runs the
                        // listener in mode 1.
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_white_24dp, 0, 0, 0);
                        textView.setOnClickListener(new MenuItemClickListener(this,1));
                        TextView actionView=(Button)snackbarView.findViewById(R.id.snackbar_action);
                        actionView.setTextColor(Color.WHITE);
                        actionView.setTextSize(14);
                        actionView.setAllCaps(false);

                        // Shows the snackbar through the shared snackbar queue
                        // -2 (indefinite) is passed through unchanged. Since duration was set to
                        // -2 above, the timeout here is always -2.
                        // Flags 1|2 ask for icon and text timing, and 4 adds controls when
                        // there is an action. Android may then lengthen the duration.
                        // All queue changes happen under the lock. If this snackbar is already
                        // showing, only its timeout is restarted.
                        // The stored callback is compared by identity through its weak
                        // reference. A matching pending record is updated rather than
                        // replaced.
                        // If a snackbar is showing and cancel succeeds, this one waits as next
                        // until that dismissal completes. Otherwise it is shown at once.
                        snackbar.show();
                    }
                }
                return;


            case 86:
                try {
                    // Exceptions from the dismissal are ignored.
                    if (snackbar != null) snackbar.dismiss();
                    return;
                }
                catch (Exception e){

                }
        }

    }



    /**
     * Up handling. It opens the drawer on a top-level destination, rebuilds the task from a deep
     * link when only one destination is on the stack, or pops the current destination. If none of
     * these handles it, super.onSupportNavigateUp() decides.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        // From API 28 requireViewById throws on its own. Below that the null check gives the same
        // failure.
        // Walks up from the host view and takes the first attached NavController
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        // The drawer opens only when an openable is configured, the current destination is known
        // and it is top-level.
        // Relaunches the task at the nearest enclosing graph that does not start at the current destination
        // With one destination on the stack it climbs the parent graphs from the child just left. The first
        // graph whose start is not that child is relaunched. Example: destination 5 in graph
        // 10 (start 5), inside graph 20 (start 7): 10 is skipped and the task restarts at 20.
        // If every level starts at its child, nothing is handled.
        // Only an intent carrying data is forwarded, together with the arguments
        // matched from its deep link.
        // Finishing removes the old root once the new task is started.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }



    /**
     * When "cikis" is true (the default) a confirmation dialog is shown. When it is false,
     * System.exit(0) ends the process at once, without any lifecycle callbacks.
     */
    public final void showExitDialog() {

        SharedPreferences preferences=getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        boolean isCikis=preferences.getBoolean("cikis", true);
        if((isCikis==true)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            dialog.setTitle(getResources().getString(R.string.dikkat));
            final String mesaj = getResources().getString(R.string.cikis_mesaj);
            dialog.setMessage(mesaj);
            dialog.setPositiveButton(getResources().getString(R.string.button_tamam), new DialogClickHandler(0, this));

            dialog.setNegativeButton(getResources().getString(R.string.button_iptal), null);
            final AlertDialog alertDialog = dialog.create();
            alertDialog.setOnShowListener(new BoldButtonsOnShowListener(alertDialog, 0));
            alertDialog.show();
        }
        else{
            System.exit(0);

        }

    }
}
