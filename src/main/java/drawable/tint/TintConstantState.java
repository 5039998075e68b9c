/*
 * Holds the shared state for tinted drawables: the wrapped drawable's constant state, extra
 * changing configurations, and the tint list and mode. newDrawable builds a TintDrawableApi21 on
 * Lollipop and later, and a TintDrawable otherwise, passing this state and the resources.
 */
package drawable.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class TintConstantState extends Drawable.ConstantState {
    public int changingConfigurations;
    public Drawable.ConstantState constantState;

    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = TintDrawable.DEFAULT_TINT_MODE;

    /**
     * Copies the fields of another state by reference. Given null, it keeps the defaults of no
     * tint list and TintDrawable's default tint mode.
     */
    public TintConstantState(TintConstantState state) {
        if (state != null) {
            changingConfigurations = state.changingConfigurations;
            constantState = state.constantState;
            tintList = state.tintList;
            tintMode = state.tintMode;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // ORs this state's own bits with those of the wrapped state; for example, 0x1 | 0x4 gives
        // 0x5. A missing wrapped state adds nothing.
        return changingConfigurations | (constantState != null ? constantState.getChangingConfigurations() : 0);
    }

    @Override
    public final Drawable newDrawable() {
        // Delegates with null resources, so the new drawable gets no Resources.
        return newDrawable(null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new TintDrawableApi21(this, res) : new TintDrawable(this, res);
    }
}
