/*
 * Stand-in for dgreenhalgh simpleitemdecoration's GridBottomOffsetItemDecoration (not served).
 * Adds a bottom offset (px) to the items of the last row of a grid with the given column count.
 */
package com.dgreenhalgh.android.simpleitemdecoration.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridBottomOffsetItemDecoration extends RecyclerView.ItemDecoration {

    private final int offsetPx;
    private final int numColumns;

    public GridBottomOffsetItemDecoration(int offsetPx, int numColumns) {
        this.offsetPx = offsetPx;
        this.numColumns = numColumns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        int lastRowSize = itemCount % numColumns == 0 ? numColumns : itemCount % numColumns;
        if (position != RecyclerView.NO_POSITION && position >= itemCount - lastRowSize) {
            outRect.bottom = offsetPx;
        }
    }
}
