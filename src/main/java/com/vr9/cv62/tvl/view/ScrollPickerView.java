/*
 * Abstract touch-driven picker that lays out items of type T along its longer axis, five slots to
 * the view, with the selected item in the middle; drawItem decides how each item looks. Dragging
 * changes a pixel offset. On release, the offset plus a fling's projected distance is rounded to
 * whole slots and the selection moves by that many. A Scroller then eases the leftover offset back
 * to zero, and computeScroll feeds each step into onDraw. The listener hears only selections made
 * by a release, not those from setSelectedPosition or setData.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public abstract class ScrollPickerView<T> extends View {
    private static final int VISIBLE_COUNT = 5;
    private List<T> mData = new ArrayList<>();
    private int mSelected;
    /**
     * Pixel shift of every drawn item from its resting slot along the scroll axis; a positive
     * value moves items toward the right or bottom.
     */
    private float mOffset;
    /**
     * Touch coordinate of the previous event, so each move adds only the step taken since then.
     */
    private float mLast;
    private VelocityTracker mTracker;
    private final Scroller mScroller;
    private OnItemSelectedListener mListener;

    public interface OnItemSelectedListener {
        void onPositionSelected(int position);

        void onSelected(ScrollPickerView scrollPickerView, int position);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /**
     * The axis is chosen from the current size, so it only has meaning after layout; a square view
     * counts as vertical.
     */
    public boolean isHorizontal() {
        return getWidth() > getHeight();
    }

    public float getItemSize() {
        // A slot is a fifth of the axis length. The floor of 1 keeps the later divisions by slot
        // size finite before layout, when the size is still 0.
        return Math.max(1f, (isHorizontal() ? getWidth() : getHeight()) / (float) VISIBLE_COUNT);
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mSelected = clamp(mSelected);
        invalidate();
    }

    public void setSelectedPosition(int position) {
        mScroller.forceFinished(true);
        mOffset = 0;
        mSelected = clamp(position);
        invalidate();
    }

    public void setOnSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * With an empty list, size - 1 is -1, so min gives -1 and max lifts it to 0; the selection
     * therefore reads 0 even when there are no items.
     */
    private int clamp(int position) {
        return Math.max(0, Math.min(position, mData.size() - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pos = isHorizontal() ? event.getX() : event.getY();
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                // Stops a scrolling parent from taking over the gesture once it has started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLast = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += pos - mLast;
                mLast = pos;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000);
                float velocity = isHorizontal() ? mTracker.getXVelocity() : mTracker.getYVelocity();
                mTracker.recycle();
                mTracker = null;
                // The fling starts from 0 only to read how far the Scroller would travel at this
                // speed, and it is stopped at once. Releases no faster than 300 px/s add no
                // distance.
                mScroller.fling(0, 0, 0, (int) velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                float distance = Math.abs(velocity) > 300 ? mScroller.getFinalY() : 0;
                mScroller.forceFinished(true);
                // Example, vertical with slot 100: with 5 selected, a drag up gives offset -230
                // and no fling, so round(-2.3) = -2 and position 7 is chosen. Dragging toward the
                // start therefore advances the index.
                select(mSelected - Math.round((mOffset + distance) / getItemSize()));
                break;
        }
        return true;
    }

    private void select(int position) {
        int target = clamp(position);
        // Rebasing the offset by the slots moved keeps items where they are on screen: -230 + (7 -
        // 5) * 100 = -30, which the 300 ms scroll then eases to 0. When clamping stops the target
        // at an end of the list, a larger offset is left to ease back.
        mOffset += (target - mSelected) * getItemSize();
        mSelected = target;
        mScroller.startScroll(0, Math.round(mOffset), 0, -Math.round(mOffset), 300);
        invalidate();
        if (mListener != null && target >= 0) {
            mListener.onPositionSelected(target);
            mListener.onSelected(this, target);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            invalidate();
        } else if (mScroller.isFinished() && mTracker == null) {
            // Once scrolling has ended and no finger is down, any remaining offset is dropped so
            // items rest exactly on their slots.
            mOffset = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getItemSize();
        float center = (isHorizontal() ? getWidth() : getHeight()) / 2f;
        // Draws half the visible count plus one on each side, widened by each whole slot the
        // offset spans: offset 250 with slot 100 gives 2 + 1 + 2 = 5.
        int range = VISIBLE_COUNT / 2 + 1 + (int) Math.abs(mOffset / size);
        for (int i = mSelected - range; i <= mSelected + range; i++) {
            if (i < 0 || i >= mData.size()) {
                continue;
            }
            float c = center + (i - mSelected) * size + mOffset;
            // The fraction is the item's distance from the middle divided by half the axis plus 1,
            // capped at 1; the +1 prevents a division by zero. With height 500, an item centred at
            // 350 gets 100/251, about 0.4.
            drawItem(canvas, mData.get(i), c, size, Math.min(1f, Math.abs(c - center) / (center + 1)));
        }
    }

    public abstract void drawItem(Canvas canvas, T item, float itemCenter, float itemSize, float distanceFraction);
}
