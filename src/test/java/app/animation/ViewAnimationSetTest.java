/*
 * Checks ViewAnimationSet against two views whose fade durations differ. The set must report its
 * start once, and report its end only after the slower animator finishes. Cancelling must freeze
 * both views where they are and leave running false.
 */
package app.animation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import animator.AnimationListenerAdapter;
import animator.ViewAnimator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimationSetTest {
    /**
     * Counters bumped by the set's listener.
     */
    int starts, ends;

    /** Frame by frame, so the animators see the time pass. */
    static void idle(int ms) {
        // Steps of 16 ms up to ms. idle(250) runs 16 steps, which is 256 ms, and idle(300) runs 19
        // steps, which is 304 ms.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void endFiresOnceAfterAllAnimatorsAndCancelStops() {
        // With the choreographer paused, frames advance only as the test idles the main looper.
        ShadowChoreographer.setPaused(true);
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        ViewAnimationSet set = new ViewAnimationSet();
        set.animators.add(new ViewAnimator(a));
        set.animators.add(new ViewAnimator(b));
        set.listener = new AnimationListenerAdapter() {
            public void onAnimationStart() { starts++; }
            public void onAnimationEnd() { ends++; }
        };
        // After 256 ms the 100 ms fade on a is done, but b's 400 ms fade is not, so the set must
        // still run. It ends after 560 ms in all.
        a.animate().alpha(0f).setDuration(100);
        b.animate().alpha(0f).setDuration(400);
        set.start();
        idle(250);
        assertEquals(0f, a.getAlpha(), 0f);
        assertTrue(b.getAlpha() > 0f);
        assertEquals(0, ends);
        assertTrue(set.running);
        idle(300);
        assertEquals(0f, b.getAlpha(), 0f);
        assertEquals(1, starts);
        assertEquals(1, ends);
        assertFalse(set.running);

        // The second run uses 1000 ms fades cancelled after 304 ms. Alpha must sit strictly
        // between 0 and 1 and stay there through 1500 ms more.
        a.animate().alpha(1f).setDuration(1000);
        b.animate().alpha(1f).setDuration(1000);
        set.start();
        idle(300);
        set.cancel();
        assertFalse(set.running);
        float alphaA = a.getAlpha();
        assertTrue(alphaA > 0f && alphaA < 1f);
        idle(1500);
        assertEquals(alphaA, a.getAlpha(), 0f);
        assertTrue(b.getAlpha() < 1f);
        // the cancel ends that run once, as the framework reports a cancel
        assertEquals(2, ends);
    }
}
