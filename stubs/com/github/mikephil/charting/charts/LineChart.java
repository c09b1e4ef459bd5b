// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

/**
 * Plain line chart: entries joined by a polyline over a left axis, x labels from the x formatter.
 * zoom(scaleX, ..) narrows the visible x range to range / scaleX; dragging scrolls it.
 */
public class LineChart extends Chart implements LineDataProvider {
    private final XAxis mXAxis = new XAxis();
    /**
     * The right axis is never drawn in this stub, unlike MPAndroidChart, which shows it unless it
     * is disabled.
     */
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    /**
     * The pinch, scale and grid-background flags are stored but never read here. In MPAndroidChart
     * they turn on pinch zoom, scale gestures and the grid background fill.
     */
    private boolean mDragEnabled = true, mScaleEnabled = true, mPinchZoom, mDrawGridBackground;
    private float mZoom = 1f, mScroll, mLastX;
    private float mXMin, mXMax, mL, mT, mR, mB, mX0, mVis, mYMin, mYMax;

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    /**
     * Only x is zoomed, and never below 1, while scaleY, x and y are ignored. MPAndroidChart
     * scales both axes around the given point.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mZoom = Math.max(1f, mZoom * scaleX);
        invalidate();
    }


    /** x and y extent of all entries; a single x is widened by 1 each side. False when empty. */
    private boolean bounds() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (int k = 0; mData != null && k < mData.getDataSetCount(); k++) {
            LineDataSet s = (LineDataSet) mData.getDataSetByIndex(k);
            for (int i = 0; i < s.getEntryCount(); i++) {
                Entry e = s.getEntryForIndex(i);
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
        }
        if (mXMin > mXMax) return false;
        if (mXMin == mXMax) { mXMin -= 1; mXMax += 1; }
        return true;
    }

    private float px(float x) { return mL + (x - mX0) / mVis * (mR - mL); }

    private float py(float y) { return mB - (y - mYMin) / (mYMax - mYMin) * (mB - mT); }

    private void line(Canvas c, float x1, float y1, float x2, float y2, int color, float width) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        c.drawLine(x1, y1, x2, y2, mPaint);
        mPaint.setPathEffect(null);
    }

    private void label(Canvas c, AxisBase a, float v, float x, float y, Paint.Align align) {
        ValueFormatter f = a.getValueFormatter();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(a.getTextColor());
        mPaint.setTextSize(dp(a.getTextSize()));
        mPaint.setTextAlign(align);
        c.drawText(f == null ? String.valueOf((int) v) : f.getFormattedValue(v), x, y, mPaint);
    }

    /**
     * Only left-axis limit lines are drawn, and without their label text. MPAndroidChart also
     * draws x-axis and right-axis limit lines and their labels.
     */
    private void limitLines(Canvas c) {
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            mPaint.setPathEffect(l.getDashPathEffect());
            line(c, mL, py(l.getLimit()), mR, py(l.getLimit()), l.getLineColor(), dp(l.getLineWidth()));
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        // With no entries nothing at all is drawn, whereas MPAndroidChart draws its no-data text.
        if (!bounds()) return;
        mAxisLeft.calculate(mYMin, mYMax);
        mYMin = mAxisLeft.getAxisMinimum();
        mYMax = mAxisLeft.getAxisMaximum() > mYMin ? mAxisLeft.getAxisMaximum() : mYMin + 1;
        mL = dp(30); mT = dp(10); mR = getWidth() - dp(10); mB = getHeight() - dp(20);
        mVis = (mXMax - mXMin) / mZoom;
        mScroll = Math.max(0, Math.min(mScroll, mXMax - mXMin - mVis));
        mX0 = mXMin + mScroll;
        int n = Math.max(2, mAxisLeft.getLabelCount());
        for (int i = 0; i < n; i++) {
            float v = mYMin + (mYMax - mYMin) * i / (n - 1);
            mPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
            line(c, mL, py(v), mR, py(v), mAxisLeft.getGridColor(), 1);
            if (mAxisLeft.isEnabled()) label(c, mAxisLeft, v, mL - dp(4), py(v), Paint.Align.RIGHT);
        }
        float step = Math.max(mXAxis.getGranularity(), (float) Math.ceil(mVis / Math.max(1, mXAxis.getLabelCount())));
        for (float x = (float) Math.ceil(mX0); x <= mX0 + mVis + 1e-3f; x += step) {
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            line(c, px(x), mT, px(x), mB, mXAxis.getGridColor(), 1);
            if (mXAxis.isEnabled()) label(c, mXAxis, x, px(x), mB + dp(14), Paint.Align.CENTER);
        }
        if (mXAxis.isDrawAxisLineEnabled()) line(c, mL, mB, mR, mB, Color.GRAY, 1);
        if (mAxisLeft.isDrawAxisLineEnabled()) line(c, mL, mT, mL, mB, Color.GRAY, 1);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) limitLines(c);
        c.save();
        c.clipRect(mL - dp(8), 0, mR + dp(8), getHeight());
        for (int k = 0; k < mData.getDataSetCount(); k++) {
            LineDataSet s = (LineDataSet) mData.getDataSetByIndex(k);
            if (s.getEntryCount() == 0) continue;
            Path path = new Path();
            for (int i = 0; i < s.getEntryCount(); i++) {
                Entry e = s.getEntryForIndex(i);
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            if (s.isDrawFilledEnabled()) {
                IFillFormatter f = s.getFillFormatter();
                float fy = py(f == null ? mYMin : f.getFillLinePosition(s, this));
                Path fill = new Path(path);
                fill.lineTo(px(s.getEntryForIndex(s.getEntryCount() - 1).getX()), fy);
                fill.lineTo(px(s.getEntryForIndex(0).getX()), fy);
                fill.close();
                Drawable d = s.getFillDrawable();
                c.save();
                c.clipPath(fill);
                if (d != null) {
                    d.setBounds((int) mL, (int) mT, (int) mR, (int) mB);
                    d.draw(c);
                } else {
                    c.drawColor((s.getFillColor() & 0xFFFFFF) | 0x55000000);
                }
                c.restore();
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(s.getColor());
            mPaint.setStrokeWidth(dp(s.getLineWidth()));
            mPaint.setPathEffect(s.getDashPathEffect());
            c.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            float r = dp(s.getCircleRadius());
            for (int i = 0; i < s.getEntryCount(); i++) {
                Entry e = s.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY());
                if (e.getX() < mX0 || e.getX() > mX0 + mVis) continue;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(s.getCircleColor());
                c.drawCircle(x, y, r, mPaint);
                Drawable icon = e.getIcon();
                if (s.isDrawIconsEnabled() && icon != null) {
                    int h = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() / 2 : (int) r;
                    icon.setBounds((int) x - h, (int) y - h, (int) x + h, (int) y + h);
                    icon.draw(c);
                }
                if (s.isDrawValuesEnabled()) drawValue(c, s, e.getY(), x, y - r - dp(3));
            }
        }
        c.restore();
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) limitLines(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mTouchEnabled || !mDragEnabled) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mR > mL) {
            mScroll += (mLastX - e.getX()) / (mR - mL) * mVis;
            invalidate();
        }
        mLastX = e.getX();
        return true;
    }
}
