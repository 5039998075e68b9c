package callback;

import androidx.activity.result.ActivityResultCallback;

/**
 * The result callback MainActivity registers for the runtime permission request. Nothing
 * launches that request, so the result is not used.
 */
public final class ResultCallback implements ActivityResultCallback<Boolean> {
    @Override
    public final void onActivityResult(Boolean granted) {
    }
}
