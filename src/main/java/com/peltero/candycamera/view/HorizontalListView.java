/*
 * Lays out an adapter's items left to right in one row, shifted left by a scroll offset. Each
 * onLayout pass moves every child to a recycle pile, measures once each item whose cached width is
 * still 0, clamps the offset, then asks the adapter only for items that overlap the padded area.
 * Drags add to the offset and flings drive a Scroller; both only request a new layout, and while a
 * fling runs each layout posts another. A data change or a new adapter clears the cached widths.
 */
package com.peltero.candycamera.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Shows an adapter's items side by side in one row that scrolls sideways with a drag or a fling.
 * Only the cells in view are attached; cells that leave the view are handed back to the adapter
 * for reuse. A tap on a cell reports it through {@link #setOnItemClickListener}.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * A stack of detached cells; any one may be handed to getView for any position.
     */
    private final ArrayList<View> recycled = new ArrayList<View>();
    /** Width of each item once measured; 0 while unknown. */
    private int[] itemWidths = new int[0];
    /**
     * Pixels of the row hidden past the left padding edge; gestures may push it out of range until
     * onLayout clamps it to 0..maxScroll().
     */
    private int scrollOffset;
    /**
     * Adapter position of child 0, or -1 when no cell is shown; child i holds position
     * firstPosition + i because cells are added in position order with no gaps.
     */
    private int firstPosition;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A fresh zero array, sized to the new count, marks every item unmeasured.
            itemWidths = new int[adapter.getCount()];
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling where it is; returning true keeps the detector
                // reporting the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is positive when the finger moves left, which should reveal later items, so
                // it adds to the offset.
                scrollOffset += (int) dx;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Velocity is negated because a rightward fling (positive vx) must lower the
                // offset; the scroller's bounds keep it within 0..maxScroll().
                scroller.fling(scrollOffset, 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is tested, since every cell spans the row's height; both values are
                    // relative to this view.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        scrollOffset = 0;
        recycled.clear();
        removeAllViewsInLayout();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            itemWidths = new int[adapter.getCount()];
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Drags and taps belong to the row, not to the cells.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout rebuilds the children from scratch, so all current cells go to the pile
        // first.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        // While a fling runs, computeScrollOffset advances it and getCurrX gives the offset for
        // this frame.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Unmeasured items are measured through a scrap cell that goes straight back to the pile;
        // a width that measures 0 stays 0, so that item is measured again next layout.
        for (int position = 0; position < itemWidths.length; position++) {
            if (itemWidths[position] == 0) {
                View scrap = adapter.getView(position, takeRecycled(), this);
                itemWidths[position] = measureItem(scrap, height).getMeasuredWidth();
                recycled.add(scrap);
            }
        }
        // E.g. widths 100, 120 and 80 with 200 px of inner width give maxScroll() 100, so an
        // offset of 150 becomes 100.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        firstPosition = -1;
        int x = 0;
        // x is each item's left edge in row coordinates; the loop stops once x reaches the right
        // edge of the visible span.
        for (int position = 0; position < itemWidths.length && x < scrollOffset + width; position++) {
            // Continuing the example at offset 100: item 0 ends at 100 and is skipped, item 1 is
            // placed at padding + 0, item 2 at padding + 120, then x reaches 300 and the loop ends
            // with firstPosition 1.
            if (x + itemWidths[position] > scrollOffset) {
                View child = adapter.getView(position, takeRecycled(), this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
                // The bound cell's own measure sets its bounds, while the next cell's place still
                // comes from the cached width.
                measureItem(child, height);
                int childLeft = getPaddingLeft() + x - scrollOffset;
                child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
                if (firstPosition < 0) {
                    firstPosition = position;
                }
            }
            x += itemWidths[position];
        }
        if (!scroller.isFinished()) {
            // A fling goes on: lay out again at the scroller's next place.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private View takeRecycled() {
        // Last in, first out; null when the pile is empty, so getView makes a new cell.
        return recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
    }

    private View measureItem(View child, int height) {
        LayoutParams params = child.getLayoutParams();
        // Only a positive width is taken exactly; WRAP_CONTENT and MATCH_PARENT are negative
        // constants, so those cells take their natural width.
        int widthSpec = params != null && params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Without a positive height the cell may grow only up to the row's inner height.
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
        return child;
    }

    private int maxScroll() {
        int total = 0;
        for (int w : itemWidths) {
            total += w;
        }
        // Total item width minus inner width, never below 0, so a row that fits does not scroll.
        return Math.max(0, total - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }
}
