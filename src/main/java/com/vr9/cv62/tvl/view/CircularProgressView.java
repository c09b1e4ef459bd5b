/*
 * Draws a progress ring: a full background circle, then a round-capped arc swept clockwise from
 * the top in proportion to a progress value from 0 to 100. setProgress stores the clamped value
 * and invalidates the view, so the next onDraw repaints. Both paints share a stroke width that is
 * fixed in the constructor.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.R;

public class CircularProgressView extends View {
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 8 dp stroke is converted to pixels, so the ring keeps the same physical thickness on
        // every screen density.
        float width = 8 * getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(width);
        mBackPaint.setColor(ContextCompat.getColor(context, R.color.color_EEEEEE));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(width);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.color_8A80F7));
    }

    public void setProgress(int progress) {
        // Out-of-range values are pinned: 150 becomes 100 and -5 becomes 0, so the sweep never
        // exceeds one full turn.
        mProgress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so the oval is inset by half the stroke to keep
        // the ring inside the view bounds rather than clipped.
        float half = mBackPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // Starting at -90 degrees puts the arc's start at the top. A progress of 25 sweeps
        // 360*25/100 = 90 degrees, a quarter turn clockwise.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgressPaint);
    }
}
