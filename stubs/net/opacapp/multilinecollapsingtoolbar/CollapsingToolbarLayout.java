/*
 * Stand-in for opacapp multiline-collapsingtoolbar's CollapsingToolbarLayout (not served).
 * Material 1.4.0's CollapsingToolbarLayout wraps the title to setMaxLines(int) lines; this hands
 * on to it under the library's name (used in layouts and GlobalClass), with the library's own
 * rule that the expanded title wraps over the expanded width at the height the layout gives.
 */
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.google.android.material.internal.CollapsingTextHelper;

import java.lang.reflect.Field;

public class CollapsingToolbarLayout extends com.google.android.material.appbar.CollapsingToolbarLayout {

    /** Material's private title helper, looked up once rather than on every layout pass. */
    private static final Field TEXT_HELPER;

    static {
        try {
            TEXT_HELPER = com.google.android.material.appbar.CollapsingToolbarLayout.class.getDeclaredField("collapsingTextHelper");
            TEXT_HELPER.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public CollapsingToolbarLayout(Context context) {
        super(context);
        setExtraMultilineHeightEnabled(true);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setExtraMultilineHeightEnabled(true);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Material lays the expanded title out over the expanded width only in this measuring
        // mode; otherwise it narrows it to the collapsed title's room, which the shared top bar
        // (a full-width custom view in the Toolbar) leaves empty.
        setExtraMultilineHeightEnabled(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The library keeps the height the layout gives (GlobalClass extends it for two lines);
        // material would add the extra lines' height on top.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Material keeps the collapsed title's room in a view it adds to the Toolbar after the
        // shared top bar, which fills the Toolbar and leaves that room empty; with no room material
        // draws no title at all. The title collapses into the pinned top bar's centre instead.
        try {
            CollapsingTextHelper title = (CollapsingTextHelper) TEXT_HELPER.get(this);
            title.setCollapsedBounds(0, getHeight() - getMinimumHeight(), getWidth(), getHeight());
            title.setCollapsedTextGravity(Gravity.CENTER);
            title.recalculate();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
