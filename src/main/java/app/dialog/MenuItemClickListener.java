/*
 * Runs one menu or snackbar action chosen by an integer code. The actions are opening this app's
 * system settings, dismissing the activity's snackbar, sharing the app, opening its store page,
 * sending feedback mail, opening social pages, or listing the publisher's apps. The listener reads
 * the snackbar and exitDialog fields of the given MainActivity, and codes 2 and above dismiss
 * exitDialog first, so that dialog must exist for them. Where no app can take a link, most of
 * these link actions fall back to a web page or show a short toast.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.net.URLEncoder;

import com.google.android.material.snackbar.Snackbar;

import uyg.dinigunvegeceler.activty.MainActivity;
import uyg.dinigunvegeceler.com.R;

public final class MenuItemClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MenuItemClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // The result returns to the activity's onActivityResult tagged with request code
                // 86.
                activity.startActivityForResult(intent, 86);

                // Any failure while dismissing the snackbar is ignored, so the settings
                // screen still opens.
                try {
                    Snackbar snackbar = activity.snackbar;
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                } catch (Exception ignored) {
                }
                break;
            case 1:
                // Only dismisses the snackbar, ignoring any failure while doing so.
                try {
                    Snackbar snackbar = activity.snackbar;
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                } catch (Exception ignored) {
                }
                break;
            case 2:
                activity.exitDialog.dismiss();

                boolean actionPerformed;

                // The share text is the app's share message, a blank line, and then the store URL
                // built from this package name.
                String shareBody = activity.getResources().getString(R.string.paylas_uygulama_yazi) + "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
                ClipboardManager clipboardM = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The same text also goes to the clipboard before the chooser opens.
                clipboardM.setText(shareBody);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.paylas_uygulama));
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                String strShareViaApp = activity.getResources().getString(R.string.menu_paylas);
                try {
                    Intent intentStartApp = Intent.createChooser(sendIntent, strShareViaApp);
                    intentStartApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intentStartApp);
                    actionPerformed = true;
                } catch (android.content.ActivityNotFoundException ex) {
                    actionPerformed = false;
                }
                // actionPerformed is false only when no activity could open the chooser, and then
                // a toast tells the user.
                if (!actionPerformed) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.intent_mesaj), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                activity.exitDialog.dismiss();
                boolean appInMarketAction;

                String packagename = activity.getPackageName();
                // The outer try swallows any other failure silently, so in that case no toast is
                // shown.
                try {
                    // intent is the variable declared in case 0, because all switch cases share
                    // one scope. It is assigned afresh here, which is required since case 0's
                    // assignment never ran on this path.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packagename));
                    try {
                        activity.startActivity(intent);
                        appInMarketAction = true;
                    } catch (android.content.ActivityNotFoundException ex) {
                        appInMarketAction = false;
                    }
                    // Without a store app, fall back to the web store page
                    if (!appInMarketAction) {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));

                        try {
                            activity.startActivity(intent);
                            appInMarketAction = true;
                        } catch (android.content.ActivityNotFoundException ex) {
                            appInMarketAction = false;
                        }
                        if (!appInMarketAction) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.marketmesaj), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case 4:
                activity.exitDialog.dismiss();

                // The subject is the app name and the feedback label inside square brackets, both
                // taken from string resources.
                String subject = "[" + activity.getResources().getString(R.string.app_name) + " " + activity.getResources().getString(R.string.feedback) + "]";
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // URLEncoder turns spaces into plus signs, and these are changed back to spaces so
                // mail apps show the subject correctly. For example, "[A B]" encodes to
                // "%5BA+B%5D" and ends up as "%5BA B%5D".
                intent.setData(Uri.parse("mailto:contact@app.example?subject=" + URLEncoder.encode(subject).replace("+", " ")));
                try {
                    // Any exception from starting the chooser, not only a missing handler, leads
                    // to the toast.
                    activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.feedback)));
                } catch (Exception ex) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.intent_mesaj), Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                activity.exitDialog.dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/SampleApps")));
                break;
            case 6:
                activity.exitDialog.dismiss();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/SampleApps")));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.intent_mesaj), Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:

                activity.exitDialog.dismiss();

                // This reuses the variable declared in case 3. It must be assigned here, because
                // the earlier case's assignment does not count on this path.
                appInMarketAction = false;

                intent = new Intent(Intent.ACTION_VIEW);
                // Searches the store app for all apps listed under the publisher name.
                intent.setData(Uri.parse("market://search?q=pub:Sample Apps"));
                try {
                    activity.startActivity(intent);
                    appInMarketAction = true;
                } catch (android.content.ActivityNotFoundException ex) {
                }
                if (!appInMarketAction) {
                    // The same search as a web URL, tried only when no store app handled the
                    // market link.
                    intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:Sample Apps"));

                    try {
                        activity.startActivity(intent);
                        appInMarketAction = true;
                    } catch (android.content.ActivityNotFoundException ex) {
                        appInMarketAction = false;
                    }
                    if (!appInMarketAction) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.marketmesaj), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                // Any unknown code only closes the exit dialog.
                activity.exitDialog.dismiss();
                break;
        }

    }
}
