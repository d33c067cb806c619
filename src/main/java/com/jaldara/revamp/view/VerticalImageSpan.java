/*
 * Image span that sizes the line to fit its drawable and draws the drawable shifted up from the
 * line bottom. getSize stretches the font metrics around the image, draw places it from the line
 * bottom with a fixed offset, and both read the drawable through a weakly held cache.
 */
package com.jaldara.revamp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class VerticalImageSpan extends ImageSpan {
    /**
     * initialDescent and extraSpace persist between getSize calls and are updated only when the
     * drawable is at least as tall as the text.
     */
    private int initialDescent;
    private int extraSpace;
    private boolean isBigSize;

    public VerticalImageSpan(final Context context, final int resId) {
        super(context, resId);
        initialDescent = 0;
        extraSpace = 0;
    }

    public VerticalImageSpan(final Drawable drawable, final int verticalAlignment, final boolean isBigSize) {
        super(drawable, verticalAlignment);
        initialDescent = 0;
        extraSpace = 0;
        this.isBigSize = isBigSize;
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fm) {
        final Drawable drawable = this.getCachedDrawable();
        final Rect rect = drawable.getBounds();
        if (fm != null) {
            // Example: ascent -20, descent 5 and a 35-high drawable give extraSpace 10, descent 10
            // and ascent -25, so the line spans exactly the image height.
            if (rect.bottom - (fm.descent - fm.ascent) >= 0) {
                initialDescent = fm.descent;
                extraSpace = rect.bottom - (fm.descent - fm.ascent);
            }
            fm.descent = this.extraSpace / 2 + initialDescent;
            fm.bottom = fm.descent;
            fm.ascent = -rect.bottom + fm.descent;
            fm.top = fm.ascent;
        }
        return rect.right;
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int textSpaceY, final int textSpaceBottom, final Paint paint) {
        final Drawable fontMetrics = this.getCachedDrawable();
        // Saving and restoring keeps the translation from affecting later drawing on the same
        // canvas.
        canvas.save();
        // With line bottom 100, a 35-high drawable and font descent 5, the image top lands at 62
        // for big size and 56 otherwise.
        int descent = textSpaceBottom - fontMetrics.getBounds().bottom - (isBigSize ? paint.getFontMetricsInt().descent / 2 + 1 : paint.getFontMetricsInt().descent / 2 + 7);
        canvas.translate(x, descent);
        fontMetrics.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        final WeakReference<Drawable> drawableRef = this.mDrawableRef;
        Drawable drawable = null;
        if (drawableRef != null) {
            drawable = this.mDrawableRef.get();
        }
        // Refetches and re-caches the drawable whenever the weak reference is unset or its target
        // has been collected.
        if (drawable == null) {
            drawable = this.getDrawable();
            this.mDrawableRef = new WeakReference<Drawable>(drawable);
        }
        return drawable;
    }

    private WeakReference<Drawable> mDrawableRef;
}
