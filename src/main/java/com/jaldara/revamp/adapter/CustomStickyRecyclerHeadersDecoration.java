/*
 * Adds sticky section headers to a RecyclerView by combining the sticky-headers library's view
 * cache, position calculator, dimension calculator and renderer. getItemOffsets reserves room
 * before each row that starts a new header group. onDrawOver then draws the header for such rows
 * and for the row holding the pinned header, and stores each drawn header's bounds in headerRects
 * by adapter position. findHeaderPositionUnder reads those bounds to map a touch to a row, so it
 * only knows headers drawn since the last invalidateHeaders, which clears the cache and the bounds
 * together.
 */
package com.jaldara.revamp.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.HeaderPositionCalculator;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.caching.HeaderProvider;
import com.timehop.stickyheadersrecyclerview.caching.HeaderViewCache;
import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import com.timehop.stickyheadersrecyclerview.rendering.HeaderRenderer;
import com.timehop.stickyheadersrecyclerview.util.LinearLayoutOrientationProvider;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

/**
 * Sticky header decoration built from the sticky-headers library's parts. It draws headers the same
 * way as the library's own decoration, but a header rectangle only counts for touches while the
 * ItemVisibilityAdapter reports its position visible, so rectangles left from rows scrolled away
 * do not catch taps.
 */
public class CustomStickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    private final ItemVisibilityAdapter visibilityAdapter;
    /**
     * Last drawn bounds of each header, keyed by adapter position. Entries are reused across
     * frames and only removed by invalidateHeaders, which is why the touch lookup checks
     * visibility.
     */
    private final SparseArray<Rect> headerRects = new SparseArray<>();
    private final OrientationProvider orientationProvider = new LinearLayoutOrientationProvider();
    private final DimensionCalculator dimensionCalculator = new DimensionCalculator();
    private final HeaderProvider headerProvider;
    private final HeaderPositionCalculator headerPositionCalculator;
    private final HeaderRenderer renderer;
    /**
     * Scratch rectangle for header margins, overwritten on each getItemOffsets call, so it carries
     * no value from one call to the next.
     */
    private final Rect tempRect = new Rect();

    public CustomStickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter, ItemVisibilityAdapter visibilityAdapter) {
        this.adapter = adapter;
        this.visibilityAdapter = visibilityAdapter;
        this.headerProvider = new HeaderViewCache(adapter, orientationProvider);
        this.headerPositionCalculator = new HeaderPositionCalculator(adapter, headerProvider, orientationProvider, dimensionCalculator);
        this.renderer = new HeaderRenderer(orientationProvider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Rows being removed or not yet laid out have no adapter position and get no extra offset.
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the first row of a header group gets space, sized to the header plus its margins. A
        // 40px-high header with an 8px top and a 4px bottom margin gives an offset of 52px above
        // the row in a vertical list; horizontal lists reserve width on the left instead.
        if (headerPositionCalculator.hasNewHeader(itemPosition, orientationProvider.isReverseLayout(parent))) {
            View header = getHeaderView(parent, itemPosition);
            dimensionCalculator.initMargins(tempRect, header);
            if (orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                outRect.top = header.getHeight() + tempRect.top + tempRect.bottom;
            } else {
                outRect.left = header.getWidth() + tempRect.left + tempRect.right;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int childCount = parent.getChildCount();
        // With no children or an empty adapter there is nothing to draw, and the calculator is
        // never asked about positions that do not exist.
        if (childCount <= 0 || adapter.getItemCount() <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View itemView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(itemView);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // A row gets a header drawn if it holds the pinned header or starts a new group. The
            // bounds are recomputed every frame into the cached rectangle, so the touch lookup
            // sees where the header was last drawn.
            boolean hasStickyHeader = headerPositionCalculator.hasStickyHeader(itemView, orientationProvider.getOrientation(parent), position);
            if (hasStickyHeader || headerPositionCalculator.hasNewHeader(position, orientationProvider.isReverseLayout(parent))) {
                View header = headerProvider.getHeader(parent, position);
                Rect headerOffset = headerRects.get(position);
                if (headerOffset == null) {
                    headerOffset = new Rect();
                    headerRects.put(position, headerOffset);
                }
                headerPositionCalculator.initHeaderBounds(headerOffset, parent, header, itemView, hasStickyHeader);
                renderer.drawHeader(parent, canvas, header, headerOffset);
            }
        }
    }

    /**
     * Position of the row whose drawn header lies under x,y and is visible, or -1.
     */
    public int findHeaderPositionUnder(int x, int y) {
        // SparseArray keys run in ascending order, so where rectangles overlap, the lowest visible
        // position under the point wins.
        for (int i = 0; i < headerRects.size(); i++) {
            Rect rect = headerRects.get(headerRects.keyAt(i));
            if (rect.contains(x, y)) {
                int position = headerRects.keyAt(i);
                if (visibilityAdapter == null || visibilityAdapter.isPositionVisible(position)) {
                    return position;
                }
            }
        }
        return -1;
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return headerProvider.getHeader(parent, position);
    }

    /**
     * Drops cached header views and rectangles, for use after the adapter's data changed.
     */
    public void invalidateHeaders() {
        headerProvider.invalidate();
        headerRects.clear();
    }
}
