/*
 * Checks that TintConstantState starts with SRC_IN as its tint mode when built from a null state.
 * A copied state must produce a TintDrawableApi21 whose wrapped drawable carries the same tint
 * list and blend mode, and whose own constant state keeps that tint list.
 */
package drawable.tint;

import static org.junit.Assert.*;

import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TintConstantStateTest {

    @Test
    public void newDrawableWrapsTheStatesDrawableTinted() {
        TintConstantState state = new TintConstantState(null);
        assertEquals(PorterDuff.Mode.SRC_IN, state.tintMode);
        state.constantState = new ColorDrawable(Color.WHITE).getConstantState();
        state.tintList = ColorStateList.valueOf(Color.RED);
        state.tintMode = PorterDuff.Mode.SCREEN;

        // The copy takes constantState, tintList and tintMode from state, so the wrapped drawable
        // is a fresh white ColorDrawable.
        Drawable d = new TintConstantState(state).newDrawable();
        assertTrue(d instanceof TintDrawableApi21);
        ColorDrawable wrapped = (ColorDrawable) ((TintDrawable) d).wrapped;
        assertEquals(Color.WHITE, wrapped.getColor());
        // Reflection reads ColorDrawable's internal state to see the applied tint. The PorterDuff
        // SCREEN mode must arrive as BlendMode.SCREEN.
        Object colorState = ReflectionHelpers.getField(wrapped, "mColorState");
        assertSame(state.tintList, ReflectionHelpers.getField(colorState, "mTint"));
        assertEquals(BlendMode.SCREEN, ReflectionHelpers.getField(colorState, "mBlendMode"));
        assertSame(state.tintList, ((TintConstantState) d.getConstantState()).tintList);
    }
}
