package drawable.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;

/** Lollipop and later: the wrapped drawable tints itself with the state's tint list and mode. */
public class TintDrawableApi21 extends TintDrawable {

    public TintDrawableApi21(TintConstantState state, Resources res) {
        super(state, res);
    }

    @Override
    public boolean isCompatTintEnabled() {
        return false;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.tintList = tint;
        wrapped.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        state.tintMode = tintMode;
        wrapped.setTintMode(tintMode);
    }
}
