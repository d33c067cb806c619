/*
 * Stand-in for opacapp multiline-collapsingtoolbar's CollapsingToolbarLayout (not served).
 * Material 1.4.0's CollapsingToolbarLayout already wraps the title to setMaxLines(int) lines, so
 * this only hands on to it under the library's name (used in layouts and GlobalClass).
 */
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;

public class CollapsingToolbarLayout extends com.google.android.material.appbar.CollapsingToolbarLayout {

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
