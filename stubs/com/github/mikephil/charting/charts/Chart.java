// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class Chart extends View {
    protected ChartData mData;
    protected Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected boolean mTouchEnabled = true;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(ChartData data) { mData = data; notifyDataSetChanged(); }
    public ChartData getData() { return mData; }
    /**
     * Here notifyDataSetChanged only requests a redraw, so setData alone refreshes the chart. In
     * MPAndroidChart it recalculates the data and the caller must still call invalidate().
     */
    public void notifyDataSetChanged() { invalidate(); }
    public Description getDescription() { return mDescription; }
    public void setDescription(Description d) { mDescription = d; }
    public Legend getLegend() { return mLegend; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    protected void drawValue(Canvas c, DataSet<?> s, float v, float x, float y) {
        ValueFormatter f = s.getValueFormatter();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(s.getValueTextColor());
        mPaint.setTextSize(dp(s.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(f == null ? String.valueOf(v) : f.getFormattedValue(v), x, y, mPaint);
    }
}
