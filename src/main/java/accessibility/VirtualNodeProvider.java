/*
 * Exposes virtual child nodes of a host view to accessibility services by handing work to a
 * ViewAccessHelper, which supplies node info, holds the accessibility and keyboard focus ids and
 * sends events. Node requests return copies of the helper's nodes. Focus lookups read the helper's
 * focus ids, where Integer.MIN_VALUE means no node is focused. Focus actions on virtual nodes
 * update those ids here or in the helper, other actions go to the helper, and actions on the host
 * view go to the view itself.
 */
package accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;


public final class VirtualNodeProvider extends AccessibilityNodeProviderCompat {
	/**
	 * Shared state: this provider reads and writes the helper's focus ids and uses its host view
	 * and accessibility manager.
	 */
	public final ViewAccessHelper helper;
	
	public VirtualNodeProvider(ViewAccessHelper helper) {
        super();
        this.helper = helper;
    }
	
	@Override
    public final AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        // AccessibilityNodeInfo.obtain(info) returns a fresh copy, so the caller gets its own
        // instance rather than the helper's node.
        AccessibilityNodeInfo nodeInfo = AccessibilityNodeInfo.obtain(helper.obtainNodeInfo(virtualViewId).unwrap());
        return AccessibilityNodeInfoCompat.wrap(nodeInfo);
    }

    @Override
    public final AccessibilityNodeInfoCompat findFocus(int focus) {
            // Any focus type other than accessibility focus, such as input focus, is answered with
            // the keyboard-focused id.
            int focusedId = focus == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY ? helper.accessibilityFocusedId : helper.keyboardFocusedId;
            // Integer.MIN_VALUE marks that no node holds focus, so null tells the service that
            // nothing under this host has that focus.
            if (focusedId == Integer.MIN_VALUE) {
                    return null;
            }
            return createAccessibilityNodeInfo(focusedId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
            View host = helper.hostView;
            boolean handled;
            // HOST_VIEW_ID is the id of the host view itself; every other id is a virtual child
            // handled below.
            if (virtualViewId != HOST_VIEW_ID) {
                    handled = true;
                    if (action != AccessibilityNodeInfoCompat.ACTION_FOCUS) {
                            if (action != AccessibilityNodeInfoCompat.ACTION_CLEAR_FOCUS) {
                                    if (action != AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                                            if (action != AccessibilityNodeInfoCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS) {
                                                    // Any action other than the four focus actions goes
                                                    // to the helper, and its return value becomes the
                                                    // result.
                                                    return helper.performVirtualAction(virtualViewId, action, arguments);
                                            }
                                            // clear accessibility focus
                                            if (helper.accessibilityFocusedId == virtualViewId) {
                                                    helper.accessibilityFocusedId = Integer.MIN_VALUE;
                                                    host.invalidate();
                                                    // The invalidate redraws the host without the focus
                                                    // highlight.
                                                    helper.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                                            } else {
                                                    // Clearing accessibility focus from a node that does
                                                    // not hold it changes nothing, sends no event and
                                                    // reports false.
                                                    handled = false;
                                            }
                                    } else {
                                            // give accessibility focus, moving it away from the previous node
                                            AccessibilityManager manager = helper.accessibilityManager;
                                            // Accessibility focus is only granted while
                                            // accessibility is enabled with touch exploration on;
                                            // otherwise the action reports false.
                                            if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                                                    int previousId = helper.accessibilityFocusedId;
                                                    if (previousId != virtualViewId) {
                                                            // The previous holder is cleared first, so services
                                                            // see a FOCUS_CLEARED event for it before FOCUSED
                                                            // for the new node; e.g. moving from id 3 to id 5
                                                            // sends cleared for 3, then focused for 5, and
                                                            // redraws the host each time.
                                                            if (previousId != Integer.MIN_VALUE) {
                                                                    helper.accessibilityFocusedId = Integer.MIN_VALUE;
                                                                    helper.hostView.invalidate();
                                                                    helper.sendEventForVirtualView(previousId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                                                            }
                                                            helper.accessibilityFocusedId = virtualViewId;
                                                            host.invalidate();
                                                            helper.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                                                    } else {
                                                            // Requesting focus for the node that already has it
                                                            // is reported as not handled and sends no event.
                                                            handled = false;
                                                    }
                                            } else {
                                                    handled = false;
                                            }
                                    }
                            } else {
                                    // Keyboard focus is kept by the helper, which decides whether
                                    // clearing succeeds and returns the result.
                                    handled = helper.clearKeyboardFocus(virtualViewId);
                            }
                    } else {
                            // requestKeyboardFocus returns whether the helper moved keyboard focus
                            // to this node.
                            handled = helper.requestKeyboardFocus(virtualViewId);
                    }
            } else {
                    // actions on the host view itself
                    handled = ViewCompat.performAccessibilityAction(host, action, arguments);
            }
            return handled;
    }
	
}
