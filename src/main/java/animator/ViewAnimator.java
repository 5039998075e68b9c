package animator;

import android.animation.Animator;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Drives a view's own property animator (view.animate()) and reports its start, end and cancel to
 * an AnimationListener. A cancel is followed by an end, as the framework reports it.
 */
public final class ViewAnimator implements Animator.AnimatorListener {
    public final WeakReference viewRef;
    public AnimationListener listener;

    public ViewAnimator(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void setDelay(long delay) {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(delay);
        }
    }

    /** A null listener detaches this animator from the view's animator. */
    public final void setListener(AnimationListener listener) {
        this.listener = listener;
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().setListener(listener != null ? this : null);
        }
    }

    public final void cancel() {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        listener.onAnimationStart();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        listener.onAnimationCancel((View) viewRef.get());
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
