/*
 * Delivers a FontResult in one of two ways, chosen by mode. Mode 0 treats payload as a
 * FontResultCallback and hands it the result, replacing a null result with a -3 failure. Any other
 * mode treats payload as a cache key: it removes that key's list of waiting consumers from
 * FontLoader.pendingRequests under FontLoader.lock and passes the result to each.
 */
package fonts;

import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class TypefaceCallback implements Consumer {

    public final int mode;

    public final Object payload;

    public TypefaceCallback(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void accept(Object result) {
        // Both branches call deliverResult, so mode only matters there.
        switch (mode) {
            default:
                deliverResult((FontResult) result);
                break;
            case 0:
                deliverResult((FontResult) result);
                break;
        }
    }

    public final void deliverResult(FontResult typefaceResult) {
        switch (mode) {
            default:
                final ArrayList reply;
                // Taking and removing the list in one locked step means only one delivery can
                // drain it. A later call for the same key finds nothing and returns. Consumers are
                // then called outside the lock.
                synchronized (FontLoader.lock) {
                    reply = (ArrayList) FontLoader.pendingRequests.getOrDefault((String) payload, null);
                    if (reply == null) {
                        return;
                    }
                    FontLoader.pendingRequests.remove((String) payload);
                }
                //noinspection ForLoopReplaceableByForEach
                for (int i = 0; i < reply.size(); i++) {
                    ((Consumer) reply.get(i)).accept(typefaceResult);
                }
                break;
            case 0:
                final FontResult result = typefaceResult == null ? new FontResult(-3) : typefaceResult;
                ((FontResultCallback) payload).onFontResult(result);
                break;
        }
    }
}
