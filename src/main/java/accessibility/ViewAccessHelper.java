package accessibility;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.ArrayList;

/**
 * Serves the virtual views of a host view to accessibility services: builds their nodes, keeps
 * which one holds accessibility focus and which one keyboard focus, and sends their events.
 * Integer.MIN_VALUE means no virtual view; -1 is the host itself.
 */
public abstract class ViewAccessHelper {
    public final View hostView;
    public final AccessibilityManager accessibilityManager;
    public int accessibilityFocusedId = Integer.MIN_VALUE;
    public int keyboardFocusedId = Integer.MIN_VALUE;

    public ViewAccessHelper(View hostView) {
        this.hostView = hostView;
        this.accessibilityManager = (AccessibilityManager) hostView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** Adds the ids of the virtual views shown now, in order. */
    public abstract void getVirtualViewIds(ArrayList ids);

    /** Fills in the text, class and bounds of a virtual view's node. */
    public abstract void populateNode(int virtualViewId, AccessibilityNodeInfoCompat node);

    /** Any other action on a virtual view; true when handled. */
    public abstract boolean performVirtualAction(int virtualViewId, int action, Bundle arguments);

    /**
     * The host's node (-1) with the virtual views as children, or a virtual view's node with its
     * focus state and the focus actions it allows.
     */
    public final AccessibilityNodeInfoCompat obtainNodeInfo(int virtualViewId) {
        if (virtualViewId == AccessibilityNodeProviderCompat.HOST_VIEW_ID) {
            AccessibilityNodeInfoCompat host = AccessibilityNodeInfoCompat.obtain(hostView);
            ViewCompat.onInitializeAccessibilityNodeInfo(hostView, host);
            ArrayList ids = new ArrayList();
            getVirtualViewIds(ids);
            for (int i = 0; i < ids.size(); i++) {
                host.addChild(hostView, (Integer) ids.get(i));
            }
            return host;
        }
        AccessibilityNodeInfoCompat node = AccessibilityNodeInfoCompat.obtain();
        node.setEnabled(true);
        node.setFocusable(true);
        node.setPackageName(hostView.getContext().getPackageName());
        node.setParent(hostView);
        node.setSource(hostView, virtualViewId);
        populateNode(virtualViewId, node);
        boolean accessibilityFocused = accessibilityFocusedId == virtualViewId;
        node.setAccessibilityFocused(accessibilityFocused);
        node.addAction(accessibilityFocused
                ? AccessibilityNodeInfoCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS : AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS);
        boolean focused = keyboardFocusedId == virtualViewId;
        node.setFocused(focused);
        node.addAction(focused ? AccessibilityNodeInfoCompat.ACTION_CLEAR_FOCUS : AccessibilityNodeInfoCompat.ACTION_FOCUS);
        return node;
    }

    /** Moves keyboard focus to the virtual view (the host takes focus first). */
    public final boolean requestKeyboardFocus(int virtualViewId) {
        if (!hostView.isFocused() && !hostView.requestFocus()) {
            return false;
        }
        if (keyboardFocusedId == virtualViewId) {
            return false;
        }
        if (keyboardFocusedId != Integer.MIN_VALUE) {
            clearKeyboardFocus(keyboardFocusedId);
        }
        keyboardFocusedId = virtualViewId;
        sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    /** False when the virtual view did not hold keyboard focus. */
    public final boolean clearKeyboardFocus(int virtualViewId) {
        if (keyboardFocusedId != virtualViewId) {
            return false;
        }
        keyboardFocusedId = Integer.MIN_VALUE;
        sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    /** Sends an event of the virtual view through the host's parent while accessibility is on. */
    public final boolean sendEventForVirtualView(int virtualViewId, int eventType) {
        ViewParent parent = hostView.getParent();
        if (virtualViewId == Integer.MIN_VALUE || parent == null || !accessibilityManager.isEnabled()) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        AccessibilityNodeInfoCompat node = obtainNodeInfo(virtualViewId);
        event.getText().add(node.getText());
        event.setContentDescription(node.getContentDescription());
        event.setClassName(node.getClassName());
        event.setEnabled(node.isEnabled());
        event.setPackageName(hostView.getContext().getPackageName());
        event.setSource(hostView, virtualViewId);
        return parent.requestSendAccessibilityEvent(hostView, event);
    }
}
