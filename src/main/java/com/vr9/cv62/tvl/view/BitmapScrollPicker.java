/*
 * Draws each Bitmap item for ScrollPickerView. The base class calls drawItem from its onDraw with
 * the item's centre on the scroll axis, the slot size and the item's distance from the middle. The
 * bitmap is fitted to its slot and centred across the other axis, then shrunk and faded as that
 * distance grows. One Paint and one RectF are reused for every item.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class BitmapScrollPicker extends ScrollPickerView<Bitmap> {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mRect = new RectF();

    public BitmapScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawItem(Canvas canvas, Bitmap bitmap, float itemCenter, float itemSize, float distanceFraction) {
        // A zero width or height would divide by zero in the scale below.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        float cross = isHorizontal() ? getHeight() : getWidth();
        // Fits 80% of the slot along the scroll axis and the full cross size, then shrinks to 60%
        // at the edge. Example: a 200x100 bitmap in a 500x100 horizontal view has slot 100, so the
        // scale is min(80/200, 100/100) = 0.4 in the middle and 0.24 at the edge.
        float scale = Math.min(itemSize * 0.8f / (isHorizontal() ? bitmap.getWidth() : bitmap.getHeight()),
                cross / (isHorizontal() ? bitmap.getHeight() : bitmap.getWidth())) * (1f - 0.4f * distanceFraction);
        float w = bitmap.getWidth() * scale / 2f, h = bitmap.getHeight() * scale / 2f;
        float cx = isHorizontal() ? itemCenter : getWidth() / 2f, cy = isHorizontal() ? getHeight() / 2f : itemCenter;
        mRect.set(cx - w, cy - h, cx + w, cy + h);
        mPaint.setAlpha((int) (255 * (1f - 0.6f * distanceFraction)));
        canvas.drawBitmap(bitmap, null, mRect, mPaint);
    }
}
