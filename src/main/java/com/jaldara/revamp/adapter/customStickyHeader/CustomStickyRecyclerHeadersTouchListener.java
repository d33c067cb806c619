/*
 * Turns taps on sticky section headers drawn by CustomStickyRecyclerHeadersDecoration into
 * OnHeaderClickListener callbacks. Attached to a RecyclerView, it passes each event from
 * onInterceptTouchEvent into a GestureDetector. On a single tap up, the decoration maps the tap
 * point to an adapter position, and the header view and header id are then looked up and handed to
 * the callback. Nothing is intercepted until setOnHeaderClickListener has been given a listener.
 */
package com.jaldara.revamp.adapter.customStickyHeader;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.adapter.CustomStickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

public class CustomStickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView mRecyclerView;
    private final CustomStickyRecyclerHeadersDecoration mDecor;
    private final GestureDetector mTapDetector;
    private CustomStickyRecyclerHeadersTouchListener.OnHeaderClickListener mOnHeaderClickListener;

    public CustomStickyRecyclerHeadersTouchListener(
            RecyclerView recyclerView,
            CustomStickyRecyclerHeadersDecoration decor) {
        mTapDetector = new GestureDetector(recyclerView.getContext(), new SingleTapDetector());
        mRecyclerView = recyclerView;
        mDecor = decor;
    }

    /**
     * Throws IllegalStateException unless the RecyclerView's current adapter implements
     * StickyRecyclerHeadersAdapter, since header ids come from that interface.
     */
    public StickyRecyclerHeadersAdapter getAdapter() {

        if (!(mRecyclerView.getAdapter() instanceof StickyRecyclerHeadersAdapter)) {
            throw new IllegalStateException("A RecyclerView with "
                    + StickyRecyclerHeadersTouchListener.class.getSimpleName()
                    + " requires a "
                    + StickyRecyclerHeadersAdapter.class.getSimpleName());
        }

        @SuppressWarnings("unchecked")
        StickyRecyclerHeadersAdapter adapter = (StickyRecyclerHeadersAdapter) mRecyclerView
                .getAdapter();
        return adapter;
    }

    public void setOnHeaderClickListener(CustomStickyRecyclerHeadersTouchListener.OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // With no listener set, every event passes straight through to the RecyclerView's
        // children.
        if (mOnHeaderClickListener != null) {
            if (mTapDetector.onTouchEvent(e)) {
                return true;
            }

            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // Claiming a down press that lands on a header keeps the item view beneath it from
                // also taking the touch; -1 means no header is under the point.
                int position = mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
                return position != -1;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // do nothing
    }

    private class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Only reached through onInterceptTouchEvent, which feeds the detector only while a
            // listener is set, so mOnHeaderClickListener is non-null here.
            int position = mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
            if (position != -1) {
                View headerView = mDecor.getHeaderView(mRecyclerView, position);
                long headerId = getAdapter().getHeaderId(position);
                mOnHeaderClickListener.onHeaderClick(headerView, position, headerId);

                // The tap is also passed on to the header view itself so its own touch handling
                // runs.
                headerView.onTouchEvent(e);
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Reporting double taps as handled makes the detector return true, so
            // onInterceptTouchEvent claims that event too.
            return true;
        }

    }

    public interface OnHeaderClickListener {

        void onHeaderClick(View header, int position, long headerId);

    }

}
