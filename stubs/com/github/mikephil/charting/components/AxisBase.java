// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private DashPathEffect mGridDash;
    private boolean mDrawAxisLine = true;
    private boolean mLimitLinesBehindData;
    private int mGridColor = 0xFFA0A0A0;
    private int mLabelCount = 6;
    private float mGranularity = 1f;
    private ValueFormatter mFormatter;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private boolean mCustomMin, mCustomMax;
    private float mAxisMinimum, mAxisMaximum;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // Lengths summing to zero or less leave no dash effect here, so the grid stays solid;
        // MPAndroidChart always builds the dash effect from the given lengths.
        mGridDash = lineLength + spaceLength > 0 ? new DashPathEffect(new float[]{lineLength, spaceLength}, phase) : null;
    }
    public DashPathEffect getGridDashPathEffect() { return mGridDash; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    public void setLabelCount(int count) { mLabelCount = count; }
    public int getLabelCount() { return mLabelCount; }
    public void setGranularity(float granularity) { mGranularity = granularity; }
    public float getGranularity() { return mGranularity; }
    public void setValueFormatter(ValueFormatter f) { mFormatter = f; }
    public ValueFormatter getValueFormatter() { return mFormatter; }
    public void setDrawLimitLinesBehindData(boolean enabled) { mLimitLinesBehindData = enabled; }
    public boolean isDrawLimitLinesBehindDataEnabled() { return mLimitLinesBehindData; }
    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }
    public void setAxisMaximum(float max) { mCustomMax = true; mAxisMaximum = max; }
    public void setAxisMinimum(float min) { mCustomMin = true; mAxisMinimum = min; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public float getAxisMinimum() { return mAxisMinimum; }

    /** Takes the data range for the ends not set by hand. */
    public void calculate(float dataMin, float dataMax) {
        // Unlike MPAndroidChart, no axis spacing is added and an empty range is not widened by 1
        // on each side, so a single data value leaves minimum equal to maximum.
        if (!mCustomMin) mAxisMinimum = dataMin;
        if (!mCustomMax) mAxisMaximum = dataMax;
    }
}
