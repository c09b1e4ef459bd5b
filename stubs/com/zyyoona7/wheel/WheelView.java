// Stand-in for WheelView (com.zyyoona7.wheel): one-column picker; draws the selected item and its neighbours, steps by vertical drags.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one selected index and changes it only in whole-item steps while a finger drags; unlike
 * the real WheelView there is no fling, no inertial scroll and no settle animation after release.
 */
public class WheelView<T> extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private List<T> data = new ArrayList<>();
    private int selected;
    private float lastY;
    private OnWheelChangedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 2);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    public void setSelectedItemPosition(int position) {
        moveTo(position);
        if (listener != null && !data.isEmpty()) listener.onWheelSelected(selected);
    }

    private void moveTo(int position) {
        position = Math.max(0, Math.min(position, data.size() - 1));
        if (position == selected || data.isEmpty()) return;
        int old = selected;
        selected = position;
        if (listener != null) listener.onWheelItemChanged(old, position);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = selected - 1; i <= selected + 1; i++) {
            if (i < 0 || i >= data.size()) continue;
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y + (i - selected) * itemHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onWheelScrollStateChanged(1);
                break;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    lastY -= steps * itemHeight;
                    moveTo(selected + steps);
                    // Sends the selected row's offset once per step; the real view reports its
                    // scroll offset continuously as it moves.
                    if (listener != null) listener.onWheelScroll(selected * itemHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onWheelScrollStateChanged(0);
                    if (!data.isEmpty()) listener.onWheelSelected(selected);
                }
                break;
        }
        return true;
    }

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
