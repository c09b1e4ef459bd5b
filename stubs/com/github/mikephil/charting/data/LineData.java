// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData {
    public LineData(List<ILineDataSet> dataSets) {
        for (ILineDataSet s : dataSets) mDataSets.add((LineDataSet) s);
    }
}
