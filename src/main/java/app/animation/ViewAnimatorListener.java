/*
 * Relays animator callbacks either to a ViewAnimationSet or to a toolbar widget's view group,
 * depending on which constructor built it. In set mode, canceled serves as a "start already
 * reported" flag and progress counts ends, and both are reset when progress reaches the animator
 * count. In widget mode, progress holds the target visibility and canceled stops it from being
 * applied after a cancel.
 */
package app.animation;

import android.view.View;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

import animator.AnimationListener;
import animator.AnimationListenerAdapter;

/**
 * Mode 0 counts the finished animators of a {@link ViewAnimationSet};
 * mode 1 applies a stored visibility to a widget's view once its animation ends.
 */
public final class ViewAnimatorListener extends AnimationListenerAdapter {
	public boolean canceled;
	public final int mode;
	public final Object owner;
	public int progress;

	public ViewAnimatorListener(ToolbarWidgetWrapper widget, int visibility) {
		mode = 1;
		this.owner = widget;
		this.progress = visibility;
		this.canceled = false;
	}

	@Override
	public final void onAnimationCancel(View view) {
		if (mode == 1) {
			this.canceled = true;
		}
	}

	@Override
	public final void onAnimationEnd() {
		switch (mode) {
			case 0:
				// For example, with three animators the first two ends only raise progress to 1
				// and 2, and the third reaches the size and fires the set's listener.
				progress++;

				ViewAnimationSet animatorSet = (ViewAnimationSet) owner;
				if (progress == animatorSet.animators.size()) {
					AnimationListener listener = animatorSet.listener;
					if (listener != null) {
						listener.onAnimationEnd();
					}

					// The reset lets the same adapter serve the next start of the set.
					this.progress = 0;
					this.canceled = false;
					animatorSet.running = false;
					return;
				}

				break;
			default:
				// After a cancel the view keeps the VISIBLE state set in onAnimationStart.
				if (!canceled) {
					((ToolbarWidgetWrapper) owner).getViewGroup().setVisibility(progress);
				}

				break;
		}
	}

	@Override
	public final void onAnimationStart() {
		if (mode != 0) {
			((ToolbarWidgetWrapper) owner).getViewGroup().setVisibility(View.VISIBLE);
		} else {
			if (!canceled) {
				// Every animator reports its own start, so this flag makes the set's listener hear
				// only the first one.
				canceled = true;
				AnimationListener listener = ((ViewAnimationSet) owner).listener;
				if (listener != null) {
					listener.onAnimationStart();
				}
			}
		}
	}

	public ViewAnimatorListener(ViewAnimationSet viewAnimationSet) {
		this.mode = 0;
		this.owner = viewAnimationSet;
		this.canceled = false;
		this.progress = 0;
	}
}
