/*
 * Touch listener that hands a press on a TextView's right compound drawable to the subclass's
 * onDrawableTouch and leaves every other event unhandled by returning false.
 */
package com.jaldara.revamp.listener;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public abstract class RightDrawableOnTouchListener implements View.OnTouchListener {
    Drawable drawable;
    private int fuzz = 30;

    public RightDrawableOnTouchListener(TextView view) {
        super();
        // Index 2 of getCompoundDrawables is the right drawable; it is captured once here, so a
        // drawable set on the view later is not seen.
        final Drawable[] drawables = view.getCompoundDrawables();
        if (drawables != null && drawables.length == 4)
            this.drawable = drawables[2];
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && drawable != null) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();

            Rect bounds = drawable.getBounds();

            // With view width 500, drawable width 40, right padding 10 and fuzz 30, a press counts
            // when x lies between 430 and 520.
            if (x >= (v.getWidth() - bounds.width() - fuzz)
                    && x <= (v.getWidth() - v.getPaddingRight() + fuzz)
                    && y >= (v.getPaddingTop() - fuzz)
                    && y <= ((v.getHeight() - v.getPaddingBottom()) + fuzz)) {
                return onDrawableTouch(event);
            }
        }
        return false;
    }

    public abstract boolean onDrawableTouch(final MotionEvent event);

}
