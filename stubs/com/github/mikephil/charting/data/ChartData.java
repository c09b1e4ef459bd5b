// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    protected final List<DataSet<?>> mDataSets = new ArrayList<>();

    public int getDataSetCount() { return mDataSets.size(); }
    public DataSet<?> getDataSetByIndex(int index) { return mDataSets.get(index); }
    /** Nothing is cached: the chart reads the data sets when it draws. */
    public void notifyDataChanged() { }

    public void setDrawValues(boolean enabled) {
        for (DataSet<?> s : mDataSets) s.setDrawValues(enabled);
    }

    public void setValueFormatter(ValueFormatter f) {
        for (DataSet<?> s : mDataSets) s.setValueFormatter(f);
    }

    public void setValueTextSize(float size) {
        for (DataSet<?> s : mDataSets) s.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (DataSet<?> s : mDataSets) s.setValueTextColor(color);
    }
}
