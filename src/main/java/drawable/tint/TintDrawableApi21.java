package drawable.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;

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

    @Override
    public void setHotspot(float x, float y) {
        wrapped.setHotspot(x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        wrapped.setHotspotBounds(left, top, right, bottom);
    }

    @Override
    public Rect getDirtyBounds() {
        return wrapped.getDirtyBounds();
    }
}
