package uyg.dinigunvegeceler.activty;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.v_2;
import android.support.v4.media.session.k_2;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.c_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.d_2;
import androidx.fragment.app.g0_2;
import androidx.fragment.app.y_2;
import androidx.lifecycle.m0_2;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.appbar.h_2;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.timepicker.a_2;

import appcompat.AppAlertDialog;
import appcompat.DecorActionBar;
import appcompat.DelegateImpl;
import appcompat.DialogBuilder;
import appcompat.DialogParams;
import appcompat.DrawerToggle;
import appcompat.DrawerToggleDelegate;
import appcompat.ToolbarBackedActionBar;

import callback.ResultCallback;

import contract.RequestPermissionContract;

import core.PermissionHelper;
import core.ViewLookup;

import graph.GraphUtils;

import nav.DeepLinkBuilder;
import nav.DeepLinkDestination;
import nav.DeepLinkMatch;
import nav.Destination;
import nav.DestinationGraph;
import nav.HostNavController;
import nav.NavigationController;

import navui.ActionBarDestinationListener;
import navui.AppBarConfig;
import navui.NavigationViewDestinationListener;

import pair.KeyValuePair;

import prefs.ReminderScheduler;

import sequences.GeneratedSequence;
import sequences.MappedSequence;
import sequences.NonNullIterator;
import sequences.NonNullSequence;
import sequences.SequenceUtils;

import snackbar.ActionClickListener;
import snackbar.SnackbarCallback;
import snackbar.SnackbarHelper;
import snackbar.SnackbarQueue;
import snackbar.SnackbarRecord;
import snackbar.SnackbarView;

import app.dialog.BoldButtonsOnShowListener;
import app.dialog.DialogClickHandler;
import app.dialog.MenuItemClickListener;

import widget.DrawerOpenable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.NoSuchElementException;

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
    public AppBarConfig appBarConfiguration;
    public HostNavController navController;
    public DrawerLayout drawerLayout;

    /**
     * Static, and replaced with a new instance on every onCreate, so all users see the scheduler
     * of the most recent activity.
     */
    public static ReminderScheduler settings;

    public SnackbarHelper snackbar;
    /**
     * Static, and reassigned on every onCreate. The permission-result handler starts its search
     * for a snackbar parent from this view.
     */
    public static CoordinatorLayout rootLayout;

    public MainActivity() {
        // Registers the result callback for a runtime permission request
        RequestPermissionContract contract = new RequestPermissionContract();
        ResultCallback callback = new ResultCallback(6);
        m.c("activity_rq#" + l.getAndIncrement(), this, contract, callback);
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

        k().a(this, new g0_2(this, true, 3));
        settings= new ReminderScheduler();
        rootLayout = (CoordinatorLayout) findViewById(R.id.cl_root);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Installs the toolbar as the action bar
        DelegateImpl delegate = (DelegateImpl) s();
        // The toolbar is only installed when the delegate's host is an Activity. Otherwise the
        // window's own action bar stays.
        if (delegate.host instanceof Activity) {
            delegate.initActionBar();
            a_2 actionBar = delegate.actionBar;
            // A toolbar cannot replace an action bar that the window decor supplies. The theme
            // must turn the window action bar off.
            if (actionBar instanceof DecorActionBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.menuInflater = null;
            if (actionBar != null) {
                actionBar.L1();
            }
            delegate.actionBar = null;
            // With no toolbar the window callback is unhooked, so menu events are not routed to
            // the dropped action bar.
            if (toolbar != null) {
                Object host = delegate.host;
                CharSequence title = host instanceof Activity ? ((Activity) host).getTitle() : delegate.title;
                ToolbarBackedActionBar toolbarActionBar = new ToolbarBackedActionBar(toolbar, title, delegate.windowCallback);
                delegate.actionBar = toolbarActionBar;
                delegate.windowCallback.actionBarCallback = toolbarActionBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.windowCallback.actionBarCallback = null;
            }
            // Rebuilds the options menu against the newly installed action bar.
            delegate.invalidateOptionsMenu();
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // On these four destinations the toolbar shows the drawer icon instead of Up. v() also
        // opens the drawer only on these.
        appBarConfiguration = new AppBarConfig(
                new HashSet<>(Arrays.asList(R.id.nav_app, R.id.nav_set, R.id.nav_info, R.id.nav_cikis)),
                drawerLayout
        );
        DrawerToggle actionBarDrawerToggle=new DrawerToggle(this,drawerLayout,toolbar);
        // Registered as a drawer listener so the icon follows the drawer while it slides.
        drawerLayout.b(actionBarDrawerToggle);

        // Syncs the toggle indicator with the current drawer state
        DrawerLayout toggleDrawer = actionBarDrawerToggle.drawerLayout;
        View startDrawer = toggleDrawer.g(Gravity.START);
        // 1.0 when the start drawer is already open (for example after recreation), 0.0 when it is
        // closed, so the icon matches the real state.
        if (startDrawer != null ? DrawerLayout.p(startDrawer) : false) {
            actionBarDrawerToggle.setPosition(1.0F);
        } else {
            actionBarDrawerToggle.setPosition(0.0F);
        }
        View startDrawer2 = toggleDrawer.g(Gravity.START);
        // The description names the action a tap will perform: the close text while the drawer is
        // open, the open text while it is shut.
        int contentDescription = (startDrawer2 != null ? DrawerLayout.p(startDrawer2) : false)
                ? actionBarDrawerToggle.closeDescriptionRes : actionBarDrawerToggle.openDescriptionRes;
        boolean warned = actionBarDrawerToggle.warnedForDisplayHomeAsUp;
        DrawerToggleDelegate toggleDelegate = actionBarDrawerToggle.delegate;
        // The flag makes the warning print at most once per toggle.
        if (!warned && !toggleDelegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            actionBarDrawerToggle.warnedForDisplayHomeAsUp = true;
        }
        toggleDelegate.setUpIndicator(actionBarDrawerToggle.slider, contentDescription);

        // The cast fails if nav_host_fragment holds anything other than a NavHostFragment.
        HostNavController hostController = (HostNavController) ((NavHostFragment) ((y_2) v.b).f0.C(R.id.nav_host_fragment)).X.getValue();
        navController = hostController;

        AppBarConfig args = this.appBarConfiguration;
        a_2.H("navController", hostController);
        a_2.H("configuration", args);
        // Keeps the toolbar title and Up/drawer icon in step with destination changes.
        hostController.addOnDestinationChangedListener(new ActionBarDestinationListener(this, args));

        NavigationController args2 = this.navController;
        a_2.H("navigationView", navigationView);
        a_2.H("navController", args2);
        navigationView.setNavigationItemSelectedListener(new d_2(args2, navigationView));
        WeakReference weakReference = new WeakReference(navigationView);
        // The navigation view is held weakly, so the controller's listener does not keep the view
        // alive on its own.
        args2.addOnDestinationChangedListener(new NavigationViewDestinationListener(weakReference, args2));

        // First-run behaviour: the drawer opens once, then "menu" is stored as true. commit()
        // writes synchronously, so the flag is on disk before onCreate goes on. This file is
        // separate from the one used in showExitDialog.
        boolean menu= getSharedPreferences("islamiuyg.util", MODE_PRIVATE).getBoolean("menu", false);
        if(drawerLayout!=null && menu==false) {
            drawerLayout.t(Gravity.LEFT);
            SharedPreferences.Editor editor = getSharedPreferences("islamiuyg.util", MODE_PRIVATE).edit();
            editor.putBoolean("menu", true);
            editor.commit();
        }
        // Runs on every create. While the service is active, the alarms are cancelled and
        // scheduled again each time the activity starts.
        if ( SettingsActivity.SettingsFragment.isServiceActive(MainActivity.this)) {
            Context cont=getApplicationContext();
            HatirlatmaBroadcastReceiver.cancelAlarms(cont);
            HatirlatmaBroadcastReceiver.scheduleAll(cont);
        }
        // The update alarm is cancelled whatever the service state is.
        HatirtlatmaBroadcastReceiver_Update.cancelAlarm(getApplicationContext());

        // Replaces the item listener set above. NavigationView keeps a single listener, so item
        // taps reach only this one.
        navigationView.setNavigationItemSelectedListener(new h_2( 15, this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
            // From API 31, if exact alarms are not allowed, the dialog is shown and onCreate
            // returns. The notification permission request below is then skipped on this create.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {

                DialogBuilder dialog = new DialogBuilder(this, R.style.MyDialogTheme);
                dialog.setTitle(getResources().getString(R.string.dikkat));
                final String mesaj = getResources().getString(R.string.storage_alr);
                ((DialogParams) dialog.params).message = mesaj;
                dialog.setPositiveButton(getResources().getString(R.string.storage_retry), new DialogClickHandler(1, this));

                dialog.setNegativeButton(getResources().getString(R.string.button_iptal), null);
                final AppAlertDialog alertDialog = dialog.create();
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
                if (PermissionHelper.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    v_2.j(this, new String[]{Manifest.permission.POST_NOTIFICATIONS});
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
                    if (PermissionHelper.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        final String mesaj = getResources().getString(R.string.storage_per);

                        // Finds the parent to attach the snackbar to
                        View view = rootLayout;
                        int[] styleAttrs = SnackbarHelper.styleAttrs;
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
                        Context context = parentGroup.getContext();
                        LayoutInflater inflater = LayoutInflater.from(context);
                        TypedArray array = context.obtainStyledAttributes(styleAttrs);
                        // -1 means the theme attribute is missing. Only when both attributes
                        // resolve is the Material layout used; otherwise the design layout is
                        // used.
                        int resourceId = array.getResourceId(0, -1);
                        int resourceId1 = array.getResourceId(1, -1);
                        array.recycle();
                        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(
                                resourceId != -1 && resourceId1 != -1 ? R.layout.mtrl_layout_snackbar_include
                                        : R.layout.design_layout_snackbar_include, parentGroup, false);
                        SnackbarHelper newSnackbar = new SnackbarHelper(context, parentGroup, contentLayout, contentLayout);
                        ((SnackbarContentLayout) newSnackbar.view.getChildAt(0)).getMessageView().setText(mesaj);
                        // Indefinite duration
                        newSnackbar.duration = -2;

                        String retryText = getResources().getString(R.string.storage_retry);
                        MenuItemClickListener retryListener = new MenuItemClickListener(this, 0);
                        Button actionView = ((SnackbarContentLayout) newSnackbar.view.getChildAt(0)).getActionView();
                        // An empty or null retry text hides the action button, drops its click
                        // listener and marks the snackbar as having no action.
                        if (!TextUtils.isEmpty(retryText)) {
                            newSnackbar.hasAction = true;
                            actionView.setVisibility(View.VISIBLE);
                            actionView.setText(retryText);
                            actionView.setOnClickListener(new ActionClickListener(newSnackbar, retryListener));
                        } else {
                            actionView.setVisibility(View.GONE);
                            actionView.setOnClickListener(null);
                            newSnackbar.hasAction = false;
                        }
                        snackbar = newSnackbar;

                        SnackbarView snackbarView = snackbar.view;
                        c_2 layoutParams = (c_2) snackbarView.getLayoutParams();
                        layoutParams.d = Gravity.CENTER_VERTICAL;
                        layoutParams.c = Gravity.CENTER_VERTICAL;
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
                        TextView textView2=(Button)snackbarView.findViewById(R.id.snackbar_action);
                        textView2.setTextColor(Color.WHITE);
                        textView2.setTextSize(14);
                        textView2.setAllCaps(false);

                        // Shows the snackbar through the shared snackbar queue
                        SnackbarHelper current = snackbar;
                        SnackbarQueue queue = SnackbarQueue.getInstance();
                        // -2 (indefinite) is passed through unchanged. Since duration was set to
                        // -2 above, the timeout here is always -2.
                        int timeout = -2;
                        int duration = current.duration;
                        if (duration != -2) {
                            AccessibilityManager manager = current.accessibilityManager;
                            if (Build.VERSION.SDK_INT >= 29) {
                                // Flags 1|2 ask for icon and text timing, and 4 adds controls when
                                // there is an action. Android may then lengthen the duration.
                                timeout = manager.getRecommendedTimeoutMillis(duration, (current.hasAction ? 4 : 0) | 1 | 2);
                            } else if (!current.hasAction || !manager.isTouchExplorationEnabled()) {
                                timeout = duration;
                            }
                        }
                        SnackbarCallback callback = current.managerCallback;
                        // All queue changes happen under the lock. If this snackbar is already
                        // showing, only its timeout is restarted.
                        synchronized (queue.lock) {
                            if (queue.isCurrent(callback)) {
                                SnackbarRecord record = queue.current;
                                record.duration = timeout;
                                queue.handler.removeCallbacksAndMessages(record);
                                queue.scheduleTimeout(queue.current);
                                return;
                            }
                            SnackbarRecord next = queue.next;
                            // The stored callback is compared by identity through its weak
                            // reference. A matching pending record is updated rather than
                            // replaced.
                            if (next != null && callback != null && next.callback.get() == callback) {
                                queue.next.duration = timeout;
                            } else {
                                queue.next = new SnackbarRecord(timeout, callback);
                            }
                            SnackbarRecord record = queue.current;
                            // If a snackbar is showing and cancel succeeds, this one waits as next
                            // until that dismissal completes. Otherwise it is shown at once.
                            if (record != null && queue.cancel(record, 4)) {
                                return;
                            }
                            queue.current = null;
                            queue.showNext();
                            return;
                        }
                    }
                }
                return;


            case 86:
                try {
                    // Exceptions from the dismissal are ignored.
                    if (snackbar != null) snackbar.dispatchDismiss(3);
                    return;
                }
                catch (Exception e){

                }
        }

    }



    /**
     * Up handling. It opens the drawer on a top-level destination, rebuilds the task from a deep
     * link when only one destination is on the stack, or pops the current destination. If none of
     * these handles it, super.v() decides.
     */
    @Override
    public final boolean v() {
        Object lock = PermissionHelper.lock;
        View hostView;
        // From API 28 requireViewById throws on its own. Below that the null check gives the same
        // failure.
        if (Build.VERSION.SDK_INT >= 28) {
            hostView = (View) ViewLookup.requireViewById(this, R.id.nav_host_fragment);
        } else {
            hostView = findViewById(R.id.nav_host_fragment);
            if (hostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        a_2.G("requireViewById<View>(activity, viewId)", hostView);

        // Walks up from the host view and takes the first attached NavController
        GeneratedSequence viewChain = SequenceUtils.generate(hostView, m0_2.o);
        MappedSequence controllers = new MappedSequence(viewChain, m0_2.p, 1);
        NonNullIterator iterator = new NonNullIterator(new NonNullSequence(controllers));
        NavigationController navController = (NavigationController) (!iterator.hasNext() ? null : iterator.next());
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131296611");
        }

        AppBarConfig args2 = this.appBarConfiguration;
        a_2.H("configuration", args2);
        DrawerOpenable openable = args2.openable;
        Destination currentDestination = navController.getCurrentDestination();
        boolean found = false;

        // The drawer opens only when an openable is configured, the current destination is known
        // and it is top-level.
        if (openable != null && currentDestination != null && args2.isTopLevelDestination(currentDestination)) {
            openable.open();
            found = true;
        } else if (navController.getBackStackDestinationCount() == 1) {
            Activity activity = navController.activity;
            Bundle extras = null;
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    extras = intent.getExtras();
                }
            }
            int[] intArray = extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null;
            // No deep-link ids: climb the parent graphs. i tracks the child just left. The first
            // graph whose start is not that child is relaunched. Example: destination 5 in graph
            // 10 (start 5), inside graph 20 (start 7): 10 is skipped and the task restarts at 20.
            // If every level starts at its child, nothing is handled.
            if (intArray == null) {
                // Relaunches the task at the nearest enclosing graph that does not start at the current destination
                Destination startDestination = navController.getCurrentDestination();
                a_2.D(startDestination);
                int i = startDestination.id;
                for (DestinationGraph navGraph = startDestination.parent; navGraph != null; navGraph = navGraph.parent) {
                    if (navGraph.startDestinationId != i) {
                        Bundle bundle = new Bundle();
                        // Only an intent carrying data is forwarded, together with the arguments
                        // matched from its deep link.
                        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                            bundle.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                            DestinationGraph navGraph2 = navController.graph;
                            a_2.D(navGraph2);
                            Intent intent3 = activity.getIntent();
                            a_2.G("activity!!.intent", intent3);
                            DeepLinkMatch match = navGraph2.matchDeepLink(new k_2(intent3));
                            if ((match != null ? match.matchingArgs : null) != null) {
                                bundle.putAll(match.destination.addInDefaultArgs(match.matchingArgs));
                            }
                        }
                        DeepLinkBuilder navDeepLinkBuilder = new DeepLinkBuilder(navController);
                        int i2 = navGraph.id;
                        ArrayList list = navDeepLinkBuilder.destinations;
                        // The list is cleared so the new task holds only the parent graph.
                        list.clear();
                        list.add(new DeepLinkDestination(i2, null));
                        if (navDeepLinkBuilder.graph != null) {
                            navDeepLinkBuilder.verifyAllDestinations();
                        }
                        navDeepLinkBuilder.intent.putExtra("android-support-nav:controller:deepLinkExtras", bundle);
                        navDeepLinkBuilder.createTaskStackBuilder().startActivities();
                        // Finishing removes the old root once the new task is started.
                        if (activity != null) {
                            activity.finish();
                        }
                        found = true;
                        break;
                    }
                    i = navGraph.id;
                }
            } else if (navController.deepLinkHandled) {
                a_2.D(activity);
                Intent intent4 = activity.getIntent();
                Bundle extras2 = intent4.getExtras();
                a_2.D(extras2);
                int[] intArray2 = extras2.getIntArray("android-support-nav:controller:deepLinkIds");
                a_2.D(intArray2);
                ArrayList arrayList = new ArrayList(intArray2.length);
                for (int i3 : intArray2) {
                    arrayList.add(Integer.valueOf(i3));
                }
                ArrayList parcelableArrayList = extras2.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                // An empty id array throws instead of returning false.
                if (arrayList.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                int intValue = ((Number) arrayList.remove(a_2.F0(arrayList))).intValue();
                if (parcelableArrayList != null) {
                    if (parcelableArrayList.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    // The argument list is trimmed in step with the ids, so index i5 below pairs
                    // each id with its own arguments.
                    Bundle lastArgs = (Bundle) parcelableArrayList.remove(a_2.F0(parcelableArrayList));
                }
                if (!arrayList.isEmpty()) {
                    Destination f2 = NavigationController.findDestination(navController.getGraph(), intValue);
                    if (f2 instanceof DestinationGraph) {
                        int i4 = DestinationGraph.graphType;
                        intValue = GraphUtils.findStartDestination((DestinationGraph) f2).id;
                    }
                    Destination navDestination2 = navController.getCurrentDestination();
                    if (navDestination2 != null && intValue == navDestination2.id) {
                        DeepLinkBuilder navDeepLinkBuilder2 = new DeepLinkBuilder(navController);
                        Bundle bundle3 = a_2.n(new KeyValuePair("android-support-nav:controller:deepLinkIntent", intent4));
                        Bundle bundle4 = extras2.getBundle("android-support-nav:controller:deepLinkExtras");
                        if (bundle4 != null) {
                            bundle3.putAll(bundle4);
                        }
                        navDeepLinkBuilder2.intent.putExtra("android-support-nav:controller:deepLinkExtras", bundle3);
                        int i5 = 0;
                        for (Object obj2 : arrayList) {
                            int nextIndex = i5 + 1;
                            if (i5 < 0) {
                                a_2.g3();
                                throw null;
                            }
                            int intValue2 = ((Number) obj2).intValue();
                            Bundle bundle5 = parcelableArrayList != null ? (Bundle) parcelableArrayList.get(i5) : null;
                            navDeepLinkBuilder2.destinations.add(new DeepLinkDestination(intValue2, bundle5));
                            if (navDeepLinkBuilder2.graph != null) {
                                navDeepLinkBuilder2.verifyAllDestinations();
                            }
                            i5 = nextIndex;
                        }
                        navDeepLinkBuilder2.createTaskStackBuilder().startActivities();
                        activity.finish();
                        found = true;
                    }
                }
            }
        } else if (!navController.backQueue.isEmpty()) {
            Destination navDestination3 = navController.getCurrentDestination();
            a_2.D(navDestination3);
            if (navController.popBackStackInternal(navDestination3.id, true, false) && navController.dispatchOnDestinationChanged()) {
                found = true;
            }
        }

        return found || super.v();
    }



    /**
     * When "cikis" is true (the default) a confirmation dialog is shown. When it is false,
     * System.exit(0) ends the process at once, without any lifecycle callbacks.
     */
    public final void showExitDialog() {

        boolean reloadPending = SettingsActivity.SettingsFragment.reloadPending;
        SharedPreferences sh1=getSharedPreferences(preference.PrefsNameHelper.getName(this), MODE_PRIVATE);
        boolean isCikis=sh1.getBoolean("cikis", true);
        if((isCikis==true)) {
            DialogBuilder dialog = new DialogBuilder(this, R.style.MyDialogTheme);
            dialog.setTitle(getResources().getString(R.string.dikkat));
            final String mesaj = getResources().getString(R.string.cikis_mesaj);
            ((DialogParams) dialog.params).message = mesaj;
            dialog.setPositiveButton(getResources().getString(R.string.button_tamam), new DialogClickHandler(0, this));

            dialog.setNegativeButton(getResources().getString(R.string.button_iptal), null);
            final AppAlertDialog alertDialog = dialog.create();
            alertDialog.setOnShowListener(new BoldButtonsOnShowListener(alertDialog, 0));
            alertDialog.show();
        }
        else{
            System.exit(0);

        }

    }
}
