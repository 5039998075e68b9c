/*
 * Robolectric run that starts the launcher activity and waits, up to about 10 seconds of looper
 * time, for it to start another screen. It then builds that screen and lets it settle for about 2
 * more seconds. Finally it prints every visible non-empty text in depth-first order and renders
 * the root view to a PNG. A launcher that starts no screen fails the run with an AssertionError.
 */
package uyg.dinigunvegeceler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host as Android would: the launcher activity from the manifest, then the
 * screen it opens. Prints the visible texts of that screen and draws it to target/start.png.
 * Run by `mvn -B -Pstart test`; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity through create, start and resume. visible() attaches its
        // window so the views are measured and laid out before their texts are read.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().visible().get();
        System.out.println("Started " + splash.getClass().getSimpleName() + ": " + texts(splash.getWindow().getDecorView()));
        Intent next = null;
        // Each of up to 200 rounds advances the main looper 50 ms, about 10 s in all, so a splash
        // delay posted to the looper can fire.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            next = shadowOf(splash).getNextStartedActivity();
            // The real 50 ms sleep gives background threads time to finish work that leads to the
            // next screen.
            if (next == null) Thread.sleep(50);
        }
        if (next == null) throw new AssertionError("the launcher activity opened no screen");
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        // 40 rounds of 50 ms looper time plus 50 ms real sleep let the new screen's posted and
        // background loads finish before it is read.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View root = main.getWindow().getDecorView().getRootView();
        System.out.println("Reached " + main.getClass().getSimpleName() + ": " + texts(root));
        // The bitmap takes the root's laid-out size. At w360dp-h640dp-xhdpi the density is 2, so
        // the width is 720 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/start.png");
    }

    /**
     * Returns "" for a view that is not VISIBLE, which skips its whole subtree. Otherwise it
     * writes "[text] " for a TextView with text, Button subclasses included, then recurses into
     * each child in order.
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append("[").append(((TextView) view).getText()).append("] ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
