// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

public class PieData extends ChartData {
    public PieData(PieDataSet dataSet) { mDataSets.add(dataSet); }
}
