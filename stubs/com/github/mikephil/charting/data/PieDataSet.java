// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace, mShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) { super(values, label); }

    public void setSliceSpace(float space) { mSliceSpace = space; }
    public void setSelectionShift(float shift) { mShift = shift; }
    public float getSelectionShift() { return mShift; }
}
