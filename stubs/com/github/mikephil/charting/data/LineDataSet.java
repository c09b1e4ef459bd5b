// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private int mCircleColor = 0xFF8CEAFF, mFillColor = 0xFF8CEAFF;
    private float mLineWidth = 1f, mCircleRadius = 4f;
    private DashPathEffect mDash, mHighlightDash;
    private boolean mDrawFilled;
    private IFillFormatter mFillFormatter;
    private Drawable mFillDrawable;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    public Mode getMode() { return mMode; }
    public void setMode(Mode mode) { mMode = mode; }
    public void setCircleColor(int color) { mCircleColor = color; }
    public int getCircleColor() { return mCircleColor; }
    /**
     * Kept raw; MPAndroidChart clamps to 0–10 and converts dp to pixels.
     */
    public void setLineWidth(float width) { mLineWidth = width; }
    public float getLineWidth() { return mLineWidth; }
    /**
     * Any value is kept; MPAndroidChart ignores radii below 1 and converts dp to pixels.
     */
    public void setCircleRadius(float radius) { mCircleRadius = radius; }
    public float getCircleRadius() { return mCircleRadius; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDash = lineLength + spaceLength > 0 ? new DashPathEffect(new float[]{lineLength, spaceLength}, phase) : null;
    }
    public DashPathEffect getDashPathEffect() { return mDash; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDash = lineLength + spaceLength > 0 ? new DashPathEffect(new float[]{lineLength, spaceLength}, phase) : null;
    }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
    public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setFillFormatter(IFillFormatter f) { mFillFormatter = f; }
    public IFillFormatter getFillFormatter() { return mFillFormatter; }
    public void setFillDrawable(Drawable d) { mFillDrawable = d; }
    public Drawable getFillDrawable() { return mFillDrawable; }
    /**
     * The fill drawable is left set; MPAndroidChart clears it here.
     */
    public void setFillColor(int color) { mFillColor = color; }
    public int getFillColor() { return mFillColor; }
}
