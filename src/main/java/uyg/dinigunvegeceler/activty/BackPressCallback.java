package uyg.dinigunvegeceler.activty;

import androidx.activity.OnBackPressedCallback;

/** Back press on the main screen: asks before leaving through showExitDialog. */
public final class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressCallback(MainActivity activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.showExitDialog();
    }
}
