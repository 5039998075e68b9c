/*
 * Groups view animators so they start and cancel together, applying a shared delay, interpolator
 * and listener to each one just before starting it. The running flag makes start and cancel do
 * nothing when called twice in a row. The ViewAnimatorListener built in the constructor counts
 * finished animators and clears running once all have ended.
 */
package app.animation;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

import animator.AnimationListener;
import animator.ViewAnimator;

public final class ViewAnimationSet {
	public final ArrayList animators;
	public Interpolator interpolator;
	public AnimationListener listener;
	public final ViewAnimatorListener listenerAdapter;
	public boolean running;
	/**
	 * -1 means no shared delay; start applies only values of zero or more, so each animator keeps
	 * its own delay otherwise.
	 */
	public long delay = -1;

	public ViewAnimationSet() {
		this.listenerAdapter = new ViewAnimatorListener(this);
		this.animators = new ArrayList();
	}

	public final void cancel() {
		if (running) {
			Iterator iterator = this.animators.iterator();

			while (iterator.hasNext()) {
				ViewAnimator animator = (ViewAnimator) iterator.next();
				animator.cancel();
			}

			this.running = false;
		}
	}

	public final void start() {
		if (!running) {
			Iterator iterator = animators.iterator();

			while (iterator.hasNext()) {
				ViewAnimator animator = (ViewAnimator) iterator.next();
				long delay = this.delay;
				if (delay >= 0) {
					animator.setDelay(delay);
				}

				Interpolator interpolator = this.interpolator;
				if (interpolator != null) {
					View view = (View) animator.viewRef.get();
					if (view != null) {
						view.animate().setInterpolator(interpolator);
					}
				}

				if (this.listener != null) {
					// The adapter is attached instead of the listener so that ends are counted and
					// the set's listener fires once for the whole group.
					animator.setListener(this.listenerAdapter);
				}

				View view = (View) animator.viewRef.get();
				if (view != null) {
					view.animate().start();
				}
			}

			this.running = true;
		}
	}
}
