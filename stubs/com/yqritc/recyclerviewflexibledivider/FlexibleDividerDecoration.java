/*
 * Stand-in for yqritc recyclerview-flexibledivider's FlexibleDividerDecoration (not served): the
 * base of its horizontal and vertical dividers. Leaves room of the Builder's size (px) after every
 * item but the last, and has the subclass draw a line of the Builder's colour there.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint paint = new Paint();
    protected final int size;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return parent.getAdapter() == null || position == RecyclerView.NO_POSITION
                || position >= parent.getAdapter().getItemCount() - 1;
    }

    /** Sets the room after an item that is not the last. */
    protected abstract void setOffset(Rect outRect);

    /** Draws the line after this child. */
    protected abstract void drawDivider(Canvas c, RecyclerView parent, View child, RecyclerView.LayoutParams params);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (!isLast(view, parent)) {
            setOffset(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                drawDivider(c, parent, child, (RecyclerView.LayoutParams) child.getLayoutParams());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        private int color;
        private int size = 2;

        public Builder(Context context) {
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        public T size(int size) {
            this.size = size;
            return (T) this;
        }
    }
}
