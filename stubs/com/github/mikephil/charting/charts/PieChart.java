// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart {
    /**
     * Only the rotation angle and hole radius reach onDraw; the transparent circle, entry labels,
     * centre text, touch rotation and tap highlighting are stored but never used here, whereas
     * MPAndroidChart draws or handles each.
     */
    private float mRotationAngle = 270f, mHoleRadius = 50f, mTransparentCircleRadius = 55f;
    private boolean mRotationEnabled = true, mHighlightPerTap = true, mDrawEntryLabels = true, mDrawCenterText = true;
    private final RectF mOval = new RectF();

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setRotationAngle(float angle) { mRotationAngle = angle; }
    public void setHoleRadius(float percent) { mHoleRadius = percent; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadius = percent; }
    public void setRotationEnabled(boolean enabled) { mRotationEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighlightPerTap = enabled; }
    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; }
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }

    /** A ring of arcs, one per entry, clockwise from the rotation angle; the hole is left empty. */
    @Override
    protected void onDraw(Canvas c) {
        if (mData == null || mData.getDataSetCount() == 0) return;
        PieDataSet s = (PieDataSet) mData.getDataSetByIndex(0);
        float sum = 0;
        for (int i = 0; i < s.getEntryCount(); i++) sum += s.getEntryForIndex(i).getValue();
        float r = Math.min(getWidth(), getHeight()) / 2f - s.getSelectionShift(), hole = r * mHoleRadius / 100f;
        if (!(sum > 0) || r <= 0) return;
        float mid = (r + hole) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f, a = mRotationAngle;
        mOval.set(cx - mid, cy - mid, cx + mid, cy + mid);
        for (int i = 0; i < s.getEntryCount(); i++) {
            float v = s.getEntryForIndex(i).getValue(), sweep = v / sum * 360f;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(r - hole);
            mPaint.setColor(s.getColor(i));
            c.drawArc(mOval, a, sweep, false, mPaint);
            if (s.isDrawValuesEnabled() && v > 0) {
                double m = Math.toRadians(a + sweep / 2);
                drawValue(c, s, v, cx + mid * (float) Math.cos(m), cy + mid * (float) Math.sin(m));
            }
            a += sweep;
        }
    }
}
