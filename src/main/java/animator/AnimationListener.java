package animator;

import android.view.View;

/** Start, end and cancel of a view animation (or of a whole ViewAnimationSet). */
public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel(View view);
}
