package fonts;

import android.os.Handler;

import androidx.core.provider.FontsContractCompat;

/** Hands a FontResult to a FontRequestCallback on the callback's handler thread. */
public final class FontResultCallback {
    public final FontsContractCompat.FontRequestCallback callback;
    public final Handler handler;

    public FontResultCallback(FontsContractCompat.FontRequestCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    /** Code 0 gives the typeface, any other code reports the failure. */
    public final void onFontResult(final FontResult result) {
        handler.post(() -> {
            if (result.resultCode == 0) {
                callback.onTypefaceRetrieved(result.typeface);
            } else {
                callback.onTypefaceRequestFailed(result.resultCode);
            }
        });
    }
}
