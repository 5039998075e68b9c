/*
 * Loads a downloadable font through FontsContractCompat and caches the built Typeface by key in a
 * 16-entry LRU cache, so repeated requests skip the provider. requestFont turns the provider
 * outcome into a FontResult holding either a Typeface or a code. A code of -1 means the provider
 * package was not found and -2 means provider status 1. -3 means another failure: any other
 * status, a negative per-font code, or no Typeface built. 1 means no fonts came back, and a
 * positive per-font code is passed on unchanged. The shared lock guards pendingRequests, where
 * TypefaceCallback looks up and drains the consumers waiting on a key.
 */
package fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {

    public static final ThreadPoolExecutor executor;

    public static final Object lock;

    public static final LruCache cache
            = new LruCache(16);

    public static final SimpleArrayMap pendingRequests;

    static {
        // With no core threads, a maximum of one and an unbounded queue, queued tasks run one at a
        // time on a single worker. allowCoreThreadTimeOut lets that thread end after 10 seconds
        // idle.
        executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque(), new FontThreadFactory());
        executor.allowCoreThreadTimeOut(true);
        lock = new Object();
        pendingRequests = new SimpleArrayMap();
    }

    public static FontResult requestFont(final String cacheKey, final Context context, final FontRequest request, final int style) {
        final Typeface cachedTypeface = (Typeface) cache.get(cacheKey);
        if (cachedTypeface != null) {
            return new FontResult(cachedTypeface);
        }

        final FontsContractCompat.FontFamilyResult fontFamilyResult;
        try {
            fontFamilyResult = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }

        // 0 when every font is usable, otherwise the provider status or the first failing font's code
        int resultCode;
        if (fontFamilyResult.getStatusCode() == 1) {
            resultCode = -2;
        } else if (fontFamilyResult.getStatusCode() != 0) {
            resultCode = -3;
        } else {
            final FontsContractCompat.FontInfo[] fonts = fontFamilyResult.getFonts();
            if (fonts == null || fonts.length == 0) {
                resultCode = 1;
            } else {
                resultCode = 0;
                // Stops at the first font with a nonzero code. For example, codes [0, 2, -1] give
                // 2, while [0, -1, 2] give -3.
                for (final FontsContractCompat.FontInfo font : fonts) {
                    final int fontResultCode = font.getResultCode();
                    if (fontResultCode != 0) {
                        if (fontResultCode < 0) {
                            resultCode = -3;
                        } else {
                            resultCode = fontResultCode;
                        }
                        break;
                    }
                }
            }
        }

        if (resultCode != 0) {
            return new FontResult(resultCode);
        }

        // Only reached when every font reported 0. A null Typeface is not cached and is reported
        // as -3.
        final Typeface typeface = TypefaceCompat.createFromFontInfo(
                context, null, fontFamilyResult.getFonts(), style);
        if (typeface != null) {
            cache.put(cacheKey, typeface);
            return new FontResult(typeface);
        }

        return new FontResult(-3);
    }

}
