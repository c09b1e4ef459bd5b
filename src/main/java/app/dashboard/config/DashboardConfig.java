/*
 * Reads the DashboardView styleable attributes once, in the constructor, into public fields that a
 * dashboard view can read directly or through the getters. Each attribute falls back to a default
 * when absent: colors come from app resources, and some sizes are converted from dp or sp to
 * pixels. The TypedArray is recycled after every value is copied out, so nothing holds it after
 * construction.
 */
package app.dashboard.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;
import com.vr9.cv62.tvl.R;

public class DashboardConfig {
    public int padding;
    public int strokeWidth;
    public int textSize;
    public CharSequence[] tickStrings;
    public int tickStrColor;
    public float tickStrSize;
    public int textColor;
    public int progressColor;
    public float maxNumber;
    public float startNumber;
    public String unit;
    /**
     * The empty default is overwritten in the constructor, and TypedArray.getString returns null
     * when android:text is not set, so text can be null afterwards.
     */
    public String text = "";
    public int backgroundColor;
    public int centerCircleColor;
    public int startProgressColor;
    public int endProgressColor;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getCenterCircleColor() {
        return centerCircleColor;
    }

    public int getEndProgressColor() {
        return endProgressColor;
    }

    public float getMaxNumber() {
        return maxNumber;
    }

    public int getPadding() {
        return padding;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStartProgressColor() {
        return startProgressColor;
    }

    public float getStartNumber() {
        return startNumber;
    }

    public int getTextColor() {
        return textColor;
    }

    public CharSequence[] getTickStrings() {
        return tickStrings;
    }

    public int getTickStrColor() {
        return tickStrColor;
    }

    public float getTickStrSize() {
        return tickStrSize;
    }

    public String getUnit() {
        return unit;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * defStyleAttr lets a theme attribute supply defaults. The default style resource is 0, so
     * only the XML attributes, that theme style and the fallbacks below apply.
     */
    public DashboardConfig(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.DashboardView, defStyleAttr, 0);
        // The fallback is 24 sp converted to pixels for the current display density.
        textSize = typedArray.getDimensionPixelSize(R.styleable.DashboardView_android_textSize,
                SizeUtils.sp2px(24));
        text = typedArray.getString(R.styleable.DashboardView_android_text);
        // Unlike textSize, the fallback 24 is used as raw pixels. The float dimension is also
        // truncated to int, so 24.7 px becomes 24.
        strokeWidth = (int) typedArray.getDimension(R.styleable.DashboardView_progressStrokeWidth, 24);
        unit = typedArray.getString(R.styleable.DashboardView_unit);
        textColor = typedArray.getColor(R.styleable.DashboardView_textColor,
                context.getResources().getColor(R.color.textColor));
        backgroundColor = typedArray.getColor(R.styleable.DashboardView_backgroundColor, 0x00000000);
        startProgressColor = typedArray.getColor(R.styleable.DashboardView_startProgressColor, 0);
        endProgressColor = typedArray.getColor(R.styleable.DashboardView_endProgressColor, 0);
        // startNumber and maxNumber are read as integers and widened to float, so the range
        // defaults to 0 to 120.
        startNumber = typedArray.getInt(R.styleable.DashboardView_startNumber, 0);
        maxNumber = typedArray.getInt(R.styleable.DashboardView_maxNumber, 120);
        // padding is read as a plain integer and treated as dp, so a value of 8 becomes dp2px(8),
        // which is 16 pixels at density 2.0.
        padding = SizeUtils.dp2px(typedArray.getInt(R.styleable.DashboardView_padding, 0));
        progressColor = typedArray.getColor(R.styleable.DashboardView_progressColor,
                context.getResources().getColor(R.color.skyblue));
        // This is null when the attribute is absent, so readers of tickStrings must handle null.
        tickStrings = typedArray.getTextArray(R.styleable.DashboardView_tikeStrArray);
        tickStrColor = typedArray.getColor(R.styleable.DashboardView_tikeStrColor,
                context.getResources().getColor(android.R.color.black));
        tickStrSize = typedArray.getDimension(R.styleable.DashboardView_tikeStrSize, 10);
        centerCircleColor = typedArray.getColor(R.styleable.DashboardView_centerCircleColor,
                context.getResources().getColor(R.color.outsideBlue));
        // recycle returns the array to the shared pool, so no read may follow it.
        typedArray.recycle();
    }

}
