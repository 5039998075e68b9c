/*
 * Checks VirtualNodeProvider over a ViewAccessHelper with two virtual views, ids 1 and 2. It tests
 * that accessibility focus and input focus move between the two and that a repeated or wrong
 * request fails. It also checks that each focus change reaches the host's parent as one
 * accessibility event, recorded in order as the event type followed by its text.
 */
package accessibility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VirtualNodeProviderTest {

    @Test
    public void focusMovesBetweenVirtualViewsWithEvents() {
        Context ctx = RuntimeEnvironment.getApplication();
        AccessibilityManager am = (AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Both the manager and touch exploration are switched on, so the accessibility code paths
        // that check for an active service run under Robolectric.
        shadowOf(am).setEnabled(true);
        shadowOf(am).setTouchExplorationEnabled(true);
        ArrayList<String> events = new ArrayList<>();
        // The parent records each event as its type number joined with its text list, e.g.
        // "32768[v1]", and reports it as sent.
        FrameLayout parent = new FrameLayout(ctx) {
            @Override
            public boolean requestSendAccessibilityEvent(View child, AccessibilityEvent e) {
                events.add(e.getEventType() + "" + e.getText());
                return true;
            }
        };
        View host = new View(ctx);
        // The host must be focusable for the input-focus actions 1 and 2 to succeed on its virtual
        // views.
        host.setFocusableInTouchMode(true);
        parent.addView(host);
        VirtualNodeProvider p = new VirtualNodeProvider(new ViewAccessHelper(host) {
            // Every virtual view's text is "v" plus its id, so each recorded event names its view.
            public void getVirtualViewIds(ArrayList ids) { ids.add(1); ids.add(2); }
            public void populateNode(int id, AccessibilityNodeInfoCompat node) { node.setText("v" + id); }
            public boolean performVirtualAction(int id, int action, Bundle args) { return false; }
        });

        assertNull(p.findFocus(AccessibilityNodeInfoCompat.FOCUS_ACCESSIBILITY));
        // 64 requests accessibility focus. Asking again for the view that already holds it returns
        // false, and focusing 2 moves focus away from 1.
        assertTrue(p.performAction(1, 64, null));
        assertFalse(p.performAction(1, 64, null));
        assertTrue(p.performAction(2, 64, null));
        AccessibilityNodeInfoCompat focused = p.findFocus(AccessibilityNodeInfoCompat.FOCUS_ACCESSIBILITY);
        assertEquals("v2", focused.getText().toString());
        assertTrue(focused.isAccessibilityFocused());
        // 128 clears accessibility focus; it fails on view 1, which no longer holds focus, and
        // succeeds on 2.
        assertFalse(p.performAction(1, 128, null));
        assertTrue(p.performAction(2, 128, null));
        assertNull(p.findFocus(AccessibilityNodeInfoCompat.FOCUS_ACCESSIBILITY));

        // Actions 1 and 2 take and clear input focus; focusing 2 while 1 holds focus moves it.
        assertTrue(p.performAction(1, 1, null));
        assertTrue(p.performAction(2, 1, null));
        assertEquals("v2", p.findFocus(AccessibilityNodeInfoCompat.FOCUS_INPUT).getText().toString());
        assertTrue(p.performAction(2, 2, null));
        // Trace: focus 1 gives 32768[v1]. Focus 2 gives 65536[v1] then 32768[v2]. Clear 2 gives
        // 65536[v2]. Input focus sends type 8 both when a view gains it and when it loses it,
        // hence two events each for v1 and v2. Failed actions send none.
        assertEquals(Arrays.asList("32768[v1]", "65536[v1]", "32768[v2]", "65536[v2]",
                "8[v1]", "8[v1]", "8[v2]", "8[v2]"), events);
    }
}
