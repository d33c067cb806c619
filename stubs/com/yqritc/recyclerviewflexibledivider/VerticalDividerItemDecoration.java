/*
 * Stand-in for yqritc recyclerview-flexibledivider's VerticalDividerItemDecoration (not served).
 * Draws a line of the Builder's colour and size (px) right of every item but the last of a
 * horizontal list, across the list's padded height.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setOffset(Rect outRect) {
        outRect.right = size;
    }

    @Override
    protected void drawDivider(Canvas c, RecyclerView parent, View child, RecyclerView.LayoutParams params) {
        int left = child.getRight() + params.rightMargin + (int) child.getTranslationX();
        c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
