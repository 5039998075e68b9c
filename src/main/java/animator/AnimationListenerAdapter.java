package animator;

import android.view.View;

/** An AnimationListener that does nothing; subclasses override what they need. */
public class AnimationListenerAdapter implements AnimationListener {
    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
