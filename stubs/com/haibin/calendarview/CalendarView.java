// Stand-in for haibin CalendarView (com.haibin.calendarview): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One month as a grid of 7 columns (Sunday first) by 6 rows filling the view; day 1 sits in the
 * first row under its weekday. A tap on a day selects it; days outside the range or not in
 * setCanSelectDate go to onCalendarOutOfRange instead.
 */
public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private int mMin = 19000101, mMax = 21001231, mYear, mMonth;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private List<String> mCanSelect;
    private Calendar mSelected;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mYear = getCurYear();
        mMonth = getCurMonth();
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        return c;
    }

    private boolean monthInRange(int y, int m) {
        return day(y, m, 31).hashCode() >= mMin && day(y, m, 1).hashCode() <= mMax;
    }

    private boolean selectable(Calendar c) {
        if (c.hashCode() < mMin || c.hashCode() > mMax) return false;
        if (mCanSelect == null) return true;
        for (String s : mCanSelect) {
            String[] p = s.split("-");
            if (day(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).equals(c)) return true;
        }
        return false;
    }

    private void showMonth(int y, int m) {
        if (y == mYear && m == mMonth) return;
        mYear = y;
        mMonth = m;
        invalidate();
        if (mMonthListener != null) mMonthListener.onMonthChange(y, m);
    }

    private void select(int y, int m, int d, boolean isClick) {
        Calendar c = day(y, m, d), s = mSchemes.get(c.toString());
        if (s != null) {
            c.setScheme(s.getScheme());
            c.setSchemeColor(s.getSchemeColor());
        }
        if (!selectable(c)) {
            if (mSelectListener != null) mSelectListener.onCalendarOutOfRange(c);
            return;
        }
        mSelected = c;
        invalidate();
        if (mSelectListener != null) mSelectListener.onCalendarSelect(c, isClick);
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMin = day(minYear, minYearMonth, minYearDay).hashCode();
        mMax = day(maxYear, maxYearMonth, maxYearDay).hashCode();
        invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        mSchemes = map;
        invalidate();
    }

    /** Dates as "y-M-d" (zero padding optional); only these can be selected. */
    public void setCanSelectDate(List<String> dates) {
        mCanSelect = dates;
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) { mSelectListener = listener; }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) { mMonthListener = listener; }

    /**
     * The smoothScroll flag is ignored and the month is swapped at once; in the library true
     * animates the month pager to today's month.
     */
    public void scrollToCurrent(boolean smoothScroll) { scrollToCalendar(getCurYear(), getCurMonth(), getCurDay()); }

    public void scrollToCalendar(int year, int month, int day) {
        if (monthInRange(year, month)) showMonth(year, month);
        select(year, month, day, false);
    }

    /**
     * Changes month without animation and only within the range; in the library these calls page
     * the month view, which the user can also swipe, whereas here touch never changes the month.
     */
    public void scrollToPre() {
        int y = mMonth == 1 ? mYear - 1 : mYear, m = mMonth == 1 ? 12 : mMonth - 1;
        if (monthInRange(y, m)) showMonth(y, m);
    }

    public void scrollToNext() {
        int y = mMonth == 12 ? mYear + 1 : mYear, m = mMonth == 12 ? 1 : mMonth + 1;
        if (monthInRange(y, m)) showMonth(y, m);
    }

    private int getCurYear() { return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR); }

    private int getCurMonth() { return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1; }

    private int getCurDay() { return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH); }

    private int firstColumn() {
        return new GregorianCalendar(mYear, mMonth - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int monthDays() {
        return new GregorianCalendar(mYear, mMonth - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize((int) (288 * getResources().getDisplayMetrics().density), heightSpec));
    }

    @Override
    protected void onDraw(Canvas c) {
        float w = getWidth() / 7f, h = getHeight() / 6f, r = Math.min(w, h) * 0.4f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(h / 3);
        // Only the month's own days are drawn; the library's default month view also fills the
        // spare cells with days of the months before and after.
        for (int d = 1, i = firstColumn(); d <= monthDays(); d++, i++) {
            float x = (i % 7 + 0.5f) * w, y = (i / 7 + 0.5f) * h;
            Calendar day = day(mYear, mMonth, d), s = mSchemes.get(day.toString());
            if (day.equals(mSelected)) {
                mPaint.setColor(0x337562EC);
                c.drawCircle(x, y, r, mPaint);
            }
            if (s != null) {
                mPaint.setColor(s.getSchemeColor());
                c.drawCircle(x, y + r * 0.7f, r / 6, mPaint);
            }
            mPaint.setColor(selectable(day) ? Color.BLACK : Color.LTGRAY);
            c.drawText(String.valueOf(d), x, y + h / 9, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int d = (int) (e.getY() * 6 / getHeight()) * 7 + (int) (e.getX() * 7 / getWidth()) - firstColumn() + 1;
            if (d >= 1 && d <= monthDays()) select(mYear, mMonth, d, true);
        }
        return true;
    }
}
