// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private List<T> mValues;
    private List<Integer> mColors = Collections.singletonList(0xFF8CEAFF);
    private boolean mDrawValues = true, mDrawIcons = true;
    private ValueFormatter mValueFormatter;
    private float mValueTextSize = 17f;
    private int mValueTextColor = 0xFF000000;
    private float mFormLineWidth, mFormSize;
    private DashPathEffect mFormLineDashEffect;

    /**
     * A null list is kept as is, so getEntryCount then throws; MPAndroidChart swaps in an empty
     * list.
     */
    public DataSet(List<T> values, String label) { mValues = values; }

    public void setValues(List<T> values) { mValues = values; }
    public int getEntryCount() { return mValues.size(); }
    public T getEntryForIndex(int index) { return mValues.get(index); }
    /** Nothing is cached: min and max are read from the values when the chart draws. */
    public void notifyDataSetChanged() { }
    public void setColors(List<Integer> colors) { mColors = colors; }
    public void setColor(int color) { mColors = Collections.singletonList(color); }
    public int getColor() { return getColor(0); }
    public int getColor(int index) { return mColors.get(index % mColors.size()); }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
    public void setDrawIcons(boolean enabled) { mDrawIcons = enabled; }
    public boolean isDrawIconsEnabled() { return mDrawIcons; }
    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }
    public ValueFormatter getValueFormatter() { return mValueFormatter; }
    /**
     * Kept raw; MPAndroidChart converts dp to pixels.
     */
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public float getValueTextSize() { return mValueTextSize; }
    public void setValueTextColor(int color) { mValueTextColor = color; }
    public int getValueTextColor() { return mValueTextColor; }
    public void setFormLineWidth(float width) { mFormLineWidth = width; }
    public void setFormLineDashEffect(DashPathEffect effect) { mFormLineDashEffect = effect; }
    public void setFormSize(float size) { mFormSize = size; }
}
