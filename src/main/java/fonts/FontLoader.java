package fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.appcompat.widget.u_2;

import collection.MemoryCache;
import collection.SimpleMap;

import dialog.DialogBuilder;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import typeface.TypefaceFactory;

public abstract class FontLoader {

    public static final ThreadPoolExecutor executor;

    public static final Object lock;

    public static final MemoryCache cache
            = new MemoryCache(16);

    public static final SimpleMap pendingRequests;

    static {
        // At most one worker thread, so font loads run one at a time. Extra tasks wait in the
        // unbounded queue, and an idle worker exits after 10000 ms.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque(), new FontThreadFactory());
        threadPool.allowCoreThreadTimeOut(true);
        executor = threadPool;
        lock = new Object();
        pendingRequests = new SimpleMap();
    }

    /**
     * Returns a cached typeface at once. Otherwise it returns -1 when the package is not found, -2
     * when the provider status is 1, -3 for other failures, and 1 when no fonts are returned.
     */
    public static FontResult requestFont(final String cacheKey, final Context context, final u_2 request, final int style) {
        final MemoryCache lruCache = cache;
        final Typeface cachedTypeface = (Typeface) lruCache.get(cacheKey);
        if (cachedTypeface != null) {
            return new FontResult(cachedTypeface);
        }

        final DialogBuilder fontFamilyResult;
        try {
            fontFamilyResult = com.google.android.material.timepicker.a_2.C0(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }

        // 0 when every font is usable, otherwise the provider status or the first failing font's code
        int resultCode;
        if (fontFamilyResult.statusCode == 1) {
            resultCode = -2;
        } else if (fontFamilyResult.statusCode != 0) {
            resultCode = -3;
        } else {
            final FontEntry[] fonts = (FontEntry[]) fontFamilyResult.payload;
            if (fonts == null || fonts.length == 0) {
                resultCode = 1;
            } else {
                resultCode = 0;
                // The first font with a non-zero code decides the result, and negative codes
                // become -3. Codes [0, 2, -5] give 2; [0, -5, 2] give -3.
                for (final FontEntry font : fonts) {
                    final int fontResultCode = font.resultCode;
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

        final Typeface typeface = TypefaceFactory.impl.createFromFonts(
                context, (FontEntry[]) fontFamilyResult.payload, style);
        // Only successful typefaces are cached, so a failed build is attempted again on the next
        // request.
        if (typeface != null) {
            lruCache.put(cacheKey, typeface);
            return new FontResult(typeface);
        }

        return new FontResult(-3);
    }

}
