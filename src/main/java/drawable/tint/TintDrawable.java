/*
 * Acts as a proxy drawable. Drawing, bounds, level, alpha, opacity and intrinsic size go to the
 * wrapped drawable, and the wrapped drawable's invalidate and schedule callbacks come back through
 * this one. The tint list and mode live in the shared constant state, so every drawable made from
 * that state starts with the same tint. While isCompatTintEnabled is true, each state change picks
 * the tint colour for the new state set and installs a PorterDuff colour filter, unless colour and
 * mode equal the last ones applied.
 */
package drawable.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Wraps the drawable made from a {@link TintConstantState} and tints it with the state's tint list
 * and mode through a colour filter.
 */
public class TintDrawable extends Drawable implements Drawable.Callback {
    /**
     * SRC_IN keeps the wrapped image's alpha and replaces its colour with the tint colour.
     */
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    public final TintConstantState state;
    public Drawable wrapped;
    /**
     * Together with appliedColor and appliedMode, this caches the last filter set, so applyTint
     * can skip building an identical one.
     */
    public boolean colorFilterSet;
    public int appliedColor;
    public PorterDuff.Mode appliedMode;

    public TintDrawable(TintConstantState state, Resources res) {
        this.state = state;
        wrapped = state.constantState.newDrawable(res);
        wrapped.setCallback(this);
        // These calls dispatch to subclass overrides, which is why wrapped is created and given
        // its callback before them.
        setTintList(state.tintList);
        setTintMode(state.tintMode);
    }

    /** False when the wrapped drawable tints itself. */
    public boolean isCompatTintEnabled() {
        return true;
    }

    /** Sets the colour filter for the tint colour of these states; true when it changed. */
    public boolean applyTint(int[] stateSet) {
        if (!isCompatTintEnabled()) {
            return false;
        }
        ColorStateList tintList = state.tintList;
        PorterDuff.Mode tintMode = state.tintMode;
        // A missing list or mode means no tint, so the filter is cleared and the cache is reset.
        if (tintList == null || tintMode == null) {
            colorFilterSet = false;
            wrapped.clearColorFilter();
            return false;
        }
        // For example, a list with pressed red and default grey gives red for the state set
        // {pressed}, and grey for an empty set or any unlisted state.
        int color = tintList.getColorForState(stateSet, tintList.getDefaultColor());
        // Same colour and mode as the filter already set: no new filter, and false, so no redraw
        // is reported.
        if (colorFilterSet && color == appliedColor && tintMode == appliedMode) {
            return false;
        }
        wrapped.setColorFilter(new PorterDuffColorFilter(color, tintMode));
        appliedColor = color;
        appliedMode = tintMode;
        colorFilterSet = true;
        return true;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.tintList = tint;
        applyTint(getState());
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        state.tintMode = tintMode;
        applyTint(getState());
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        wrapped.setBounds(bounds);
    }

    @Override
    public boolean isStateful() {
        ColorStateList tintList = isCompatTintEnabled() ? state.tintList : null;
        return (tintList != null && tintList.isStateful()) || wrapped.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = wrapped.setState(stateSet);
        // applyTint runs even when the wrapped drawable reports no change, because the tint list
        // can react to states the wrapped drawable ignores.
        return applyTint(stateSet) || changed;
    }

    @Override
    protected boolean onLevelChange(int level) {
        return wrapped.setLevel(level);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter is set directly on the wrapped drawable while the tint cache is left as it
        // is, so applyTint replaces this filter only after the tint colour or mode changes.
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.getChangingConfigurations();
    }

    @Override
    public ConstantState getConstantState() {
        // Stores this drawable's own changing configurations in the state before returning it, so
        // drawables made from the state report them too.
        state.changingConfigurations = super.getChangingConfigurations();
        return state;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Forwards a redraw request from the wrapped drawable to whatever callback is set on this
        // one.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
