/*
 * Holds one mutable TextView reference, null until a caller assigns it.
 */
package app.dialog;

import android.widget.TextView;

public final class TextHolder {

    public TextView textView;
}
