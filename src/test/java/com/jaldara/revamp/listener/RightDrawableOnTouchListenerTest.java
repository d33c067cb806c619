/*
 * Checks that RightDrawableOnTouchListener reports only a press landing on the view's right
 * compound drawable. A 300-by-60 TextView gets a 40-pixel right drawable, the subclass counts
 * onDrawableTouch calls, and three events go straight to onTouch.
 */
package com.jaldara.revamp.listener;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RightDrawableOnTouchListenerTest {

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void onlyAPressOnTheRightDrawableCounts() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        ColorDrawable right = new ColorDrawable(0xFF00704A);
        right.setBounds(0, 0, 40, 40);
        view.setCompoundDrawables(null, null, right, null);
        view.layout(0, 0, 300, 60);
        final int[] hits = {0};
        RightDrawableOnTouchListener listener = new RightDrawableOnTouchListener(view) {
            @Override
            public boolean onDrawableTouch(MotionEvent event) {
                hits[0]++;
                return true;
            }
        };

        // One hit is expected in all: the press at x=280 lies in the rightmost 40 pixels where the
        // drawable sits, the release is no new press, and x=20 is far left of it.
        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 280, 30));
        listener.onTouch(view, event(MotionEvent.ACTION_UP, 280, 30));
        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 20, 30));
        assertEquals(1, hits[0]);
    }
}
