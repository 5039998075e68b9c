/*
 * Tests FontLoader with a font provider that does not exist. A cached name returns its typeface at
 * once, and a missing one fails with result code −1. Each waiter registered under a name is called
 * only once, even if the result arrives twice. A null result passed to a FontResultCallback is
 * reported as failure −3 through the given handler.
 */
package fonts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontLoaderTest {

    @Test
    public void cachedAtOnceMissingProviderFailsWaitersGetResultOnce() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Neither the authority nor the package exists, so any real request fails.
        FontRequest request = new FontRequest("no.such.fonts", "no.such.pkg", "name=Lato", Collections.emptyList());
        FontLoader.cache.put("cached", Typeface.SERIF);
        assertSame(Typeface.SERIF, FontLoader.requestFont("cached", ctx, request, 0).typeface);
        FontResult failed = FontLoader.requestFont("missing", ctx, request, 0);
        assertEquals(-1, failed.resultCode);
        assertNull(failed.typeface);

        ArrayList<FontResult> got = new ArrayList<>();
        ArrayList<Consumer<FontResult>> waiting = new ArrayList<>();
        waiting.add(got::add);
        waiting.add(got::add);
        // Two waiters are registered under "missing"; kind 1 hands the result to every waiter of
        // that name.
        FontLoader.pendingRequests.put("missing", waiting);
        TypefaceCallback reply = new TypefaceCallback(1, "missing");
        reply.accept(failed);
        reply.accept(failed);
        // Only two entries, one per waiter: the first accept delivers and clears the waiters, and
        // the second finds none.
        assertEquals(Arrays.asList(failed, failed), got);

        int[] code = {0};
        // Kind 0 passes the result to the wrapped callback. A null result becomes a failure that
        // is posted to the main-looper handler.
        new TypefaceCallback(0, new FontResultCallback(new FontsContractCompat.FontRequestCallback() {
            public void onTypefaceRequestFailed(int reason) { code[0] = reason; }
        }, new Handler(Looper.getMainLooper()))).accept(null);
        // Runs the posted failure so the reason reaches code.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-3, code[0]);
    }
}
