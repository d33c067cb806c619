/*
 * Stand-in for yqritc recyclerview-flexibledivider's HorizontalDividerItemDecoration (not served).
 * Draws a line of the Builder's colour and size (px) below every item but the last of a vertical
 * list, across the list's padded width.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setOffset(Rect outRect) {
        outRect.bottom = size;
    }

    @Override
    protected void drawDivider(Canvas c, RecyclerView parent, View child, RecyclerView.LayoutParams params) {
        int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
