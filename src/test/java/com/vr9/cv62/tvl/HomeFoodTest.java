/*
 * Robolectric tests of the home dashboard. They check the totals, budget, rings and meal
 * suggestions computed from a day's stored meals, swipe-deleting a meal item, picking a day in the
 * calendar dialog, and recording a weight. Each meal column of NutritionInfo holds a Gson JSON
 * list of FoodInfo. So food and json build seed data in that form, and the tests compare stored
 * columns to json output as plain strings. TODAY, food, json, row and names are also imported by
 * HomeFoodAddTest.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestApp.click;
import static com.vr9.cv62.tvl.TestApp.drag;
import static com.vr9.cv62.tvl.TestApp.icon;
import static com.vr9.cv62.tvl.TestApp.text;
import static com.vr9.cv62.tvl.TestApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.vr9.cv62.tvl.bean.FoodInfo;
import com.vr9.cv62.tvl.bean.NutritionInfo;
import com.vr9.cv62.tvl.bean.UserInfo;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import app.common.util.AppUtils;
import app.common.util.NutritionRepository;

@RunWith(RobolectricTestRunner.class)
public class HomeFoodTest {
    @Before
    public void reset() {
        TestApp.reset();
    }

    /**
     * Today's date in the form AppUtils.formatMillis gives, which is also the key row looks up; it
     * is computed once when the class loads.
     */
    static final String TODAY = AppUtils.formatMillis(System.currentTimeMillis());

    static FoodInfo food(String name, String kcal, String carbs, int grams) {
        FoodInfo f = new FoodInfo();
        f.setName(name);
        f.setNengliang(kcal);
        f.setTanshui(carbs);
        // Only a carbs value of "20" also sets danbai 10 and zhifang 5; every other item has zero
        // for both. In the dashboard test, all macros therefore come from a single item.
        f.setDanbai(carbs.equals("20") ? "10" : "0");
        f.setZhifang(carbs.equals("20") ? "5" : "0");
        f.setIntake(grams);
        return f;
    }

    /**
     * A Gson list in the same form the meal columns hold, so stored columns can be compared to it
     * as strings.
     */
    static String json(FoodInfo... foods) {
        return new Gson().toJson(Arrays.asList(foods));
    }

    static NutritionInfo row(String date) {
        // Takes the first row stored for the date; with no row, get(0) throws and the test fails.
        return NutritionRepository.findByTime(date).get(0);
    }

    static String names(RecyclerView rc, int id) {
        TestApp.idle(100);
        StringBuilder s = new StringBuilder();
        // Stops at the first unbound position, so only rows that are laid out get read; the idle
        // call first lets pending layout finish.
        for (int i = 0; i < rc.getAdapter().getItemCount() && rc.findViewHolderForAdapterPosition(i) != null; i++) {
            s.append(text(rc.findViewHolderForAdapterPosition(i).itemView.findViewById(id))).append(';');
        }
        return s.toString();
    }

    @Test
    public void dashboardShowsBudgetMealsAndRingsAndWritesTheDay() {
        NutritionInfo day = new NutritionInfo();
        day.setTime(TODAY);
        day.setBreakFast(json(food("饼", "400", "20", 200)));
        day.setLunch(json(food("饭", "700", "0", 100)));
        day.setDinner(json(food("面", "600", "0", 100)));
        day.setExtraMeal(json(food("果", "50", "0", 100)));
        day.save();
        HomeFragment hf = TestApp.launchMain(TestApp.profile()).homeFragment;

        assertEquals("初始预算值 1556", text(hf.tv_initial_budget));
        // 400 + 700 + 600 + 50 = 1750, which exceeds the 1556 budget by 194. The title therefore
        // switches to its over-budget text, and the saved dailyIntake is -194.
        assertEquals("1750", text(hf.tv_total_intake));
        assertEquals("超出摄入/千卡", text(hf.tv_home_title));
        assertEquals("194", text(hf.tv_remaining_intake));
        assertEquals(View.VISIBLE, hf.cp_view_over.getVisibility());
        // The over-budget ring reads 194/1556 = 12.5%, truncated to 12, while the main ring is
        // clamped at 100.
        assertEquals(12, hf.cp_view_over.getProgress());
        assertEquals(100, hf.cp_view.getProgress());
        // At 200 g the single item's 20, 10 and 5 double to 40, 20 and 10 g.
        assertEquals("40g 20g 10g", text(hf.tv_carbohydrates) + " " + text(hf.tv_protein) + " " + text(hf.tv_fats));
        // Shares of the 70 g total: 40/70 = 57.1, 20/70 = 28.6 and 10/70 = 14.3, shown rounded as
        // 57, 29 and 14.
        assertEquals("57% 29% 14%", text(hf.tv_percent_taishui) + " " + text(hf.tv_percent_protein) + " " + text(hf.tv_percent_fat));
        assertEquals(Arrays.asList(57, 29, 14), Arrays.asList(hf.cpv_taishui.getProgress(), hf.cpv_protein.getProgress(), hf.cpv_fat.getProgress()));
        assertEquals("400 700 600 50", text(hf.tv_breakfast_calories) + " " + text(hf.tv_lunch_calories) + " "
                + text(hf.tv_dinner_calories) + " " + text(hf.tv_extra_calories));
        // The ranges equal 20-30%, 30-40%, 30-40% and 5-10% of 1556 with fractions dropped. For
        // example, 311.2 to 466.8 is shown as 311-466.
        assertEquals(" /311-466 千卡 /466-622 千卡 /466-622 千卡 /77-155 千卡", text(hf.tv_breakfast_suggest)
                + text(hf.tv_lunch_suggest) + text(hf.tv_dinner_suggest) + text(hf.tv_extra_suggest));
        // Lunch at 700 is above 622 and the extra meal at 50 is below 77, while the other two
        // meals fall inside their ranges, hence the three different icons.
        assertEquals(Arrays.asList(R.mipmap.icon_intake_normal, R.mipmap.icon_intake_high, R.mipmap.icon_intake_normal,
                R.mipmap.icon_intake_none), Arrays.asList(icon(hf.iv_breakfast_calories), icon(hf.iv_lunch_calories),
                icon(hf.iv_dinner_calories), icon(hf.iv_extra_calories)));
        assertEquals("饼/200克;", names(hf.rc_breakfast, R.id.tv_item_name));
        assertEquals("70.0 /65.0公斤", text(hf.tv_weight_record) + text(hf.tv_target_weight));

        // Showing the dashboard also writes the day's totals, targets, limits and weight back to
        // its row.
        NutritionInfo saved = row(TODAY);
        assertEquals(Arrays.asList(1750, -194, 40, 20, 10, 175, 97, 51, 1320, 1865),
                Arrays.asList(saved.getIntakeCals(), saved.getDailyIntake(), saved.getCarbohydrates(), saved.getProtein(),
                        saved.getFat(), saved.getDailyCarbohydrates(), saved.getDailyProtein(), saved.getDailyFat(),
                        saved.getLowestIntake(), saved.getHighestIntake()));
        assertEquals(70f, saved.getCurrentWeight(), 0f);
    }

    /**
     * Opens the row's right swipe menu, clicks its first button, then idles 300 ms so the deletion
     * can apply.
     */
    static void delete(SwipeRecyclerView rc, int position) {
        rc.smoothOpenRightMenu(position);
        View item = rc.findViewHolderForAdapterPosition(position).itemView;
        ((ViewGroup) item.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right)).getChildAt(0).performClick();
        TestApp.idle(300);
    }

    @Test
    public void deletingAnItemRemovesItFromThatMealOfTheViewedDayOnly() {
        // A second day is seeded to show that a deletion only touches the day on screen.
        String past = AppUtils.addDays(TODAY, -1);
        NutritionInfo old = new NutritionInfo();
        old.setTime(past);
        old.setBreakFast(json(food("X", "10", "0", 100), food("Y", "20", "0", 100)));
        old.save();
        NutritionInfo day = new NutritionInfo();
        day.setTime(TODAY);
        day.setBreakFast(json(food("A", "100", "0", 100), food("B", "200", "0", 100)));
        day.setLunch(json(food("C", "300", "0", 100)));
        day.save();
        MainActivity main = TestApp.launchMain(TestApp.profile());
        HomeFragment hf = main.homeFragment;

        delete(hf.rc_breakfast, 0);
        assertEquals("B/100克;", names(hf.rc_breakfast, R.id.tv_item_name));
        assertEquals("200", text(hf.tv_breakfast_calories));
        assertEquals(json(food("B", "200", "0", 100)), row(TODAY).getBreakFast());
        // Yesterday's row keeps its exact JSON.
        assertEquals(old.getBreakFast(), row(past).getBreakFast());

        // Scrolling the calendar to the earlier date selects it, which switches the home screen to
        // that day.
        click(main, R.id.tv_home_date);
        String[] p = past.split("-");
        ((CalendarView) view(main, R.id.calendarView)).scrollToCalendar(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        TestApp.idle(300);
        assertEquals("X/100克;Y/100克;", names(hf.rc_breakfast, R.id.tv_item_name));
        // Index 1 is Y, so X remains.
        delete(hf.rc_breakfast, 1);
        assertEquals("X/100克;", names(hf.rc_breakfast, R.id.tv_item_name));
        assertEquals(json(food("X", "10", "0", 100)), row(past).getBreakFast());
        // Today's rows, including the untouched lunch, are unchanged by the delete on the earlier
        // day.
        assertEquals(json(food("B", "200", "0", 100)), row(TODAY).getBreakFast());
        assertEquals(json(food("C", "300", "0", 100)), row(TODAY).getLunch());
    }

    /**
     * Builds the calendar header text for a month counted from now, turning Calendar's 0-based
     * month into a 1-based number.
     */
    static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, offset);
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    @Test
    public void calendarMarksRecordedDaysAndPickingOneShowsIt() {
        Calendar now = Calendar.getInstance();
        // Day 1, or day 2 when today is the 1st, so the other day is always in the current month
        // and never today.
        int today = now.get(Calendar.DAY_OF_MONTH), other = today == 1 ? 2 : 1;
        String otherDate = AppUtils.formatMillis(new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), other).getTimeInMillis());
        NutritionInfo red = new NutritionInfo();
        red.setTime(otherDate);
        // An intake of 2500 lies above this day's highest limit of 2400.
        red.setBreakFast(json(food("饭", "2500", "0", 100)));
        red.setIntakeCals(2500);
        red.setLowestIntake(1700);
        red.setHighestIntake(2400);
        red.save();
        MainActivity main = TestApp.launchMain(TestApp.profile());
        HomeFragment hf = main.homeFragment;

        click(main, R.id.tv_home_date);
        TextView header = view(main, R.id.tv_dialog_date);
        assertEquals(month(0), text(header));
        CalendarView cal = view(main, R.id.calendarView);
        // Column of the month's 1st, with Sunday as 0, since DAY_OF_WEEK runs from 1 on Sunday to
        // 7. The cell arithmetic below takes weeks as starting on Sunday in a 7-by-6 grid, with
        // cell = row * 7 + column.
        int first = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1).get(Calendar.DAY_OF_WEEK) - 1;
        float w = cal.getWidth() / 7f, h = cal.getHeight() / 6f;
        Map<Integer, Integer> cellOfColor = new HashMap<>();
        // A Canvas whose drawCircle records, for each paint colour, the cell under the circle's
        // centre; a later circle of the same colour overwrites an earlier one.
        cal.draw(new Canvas() {
            @Override
            public void drawCircle(float x, float y, float r, Paint paint) {
                cellOfColor.put(paint.getColor(), (int) (y / h) * 7 + (int) (x / w));
            }
        });
        // Example: if the 1st is a Wednesday, first is 3 and day 1 sits in cell 3. The over-limit
        // day and today must each carry their own colour, and the third colour must not appear.
        assertEquals(first + other - 1, (int) cellOfColor.get(0xFFEC7562));
        assertEquals(first + today - 1, (int) cellOfColor.get(0xFFFFD32C));
        assertNull(cellOfColor.get(0xFF12BF2F));

        click(main, R.id.iv_next_month);
        assertEquals(month(1), text(header));
        click(main, R.id.iv_last_month);
        assertEquals(month(0), text(header));

        int cell = first + other - 1;
        // Pixel centre of that cell, taken from its column and row.
        float x = (cell % 7 + 0.5f) * w, y = (cell / 7 + 0.5f) * h;
        // A down event and an up event 50 ms later at the same point make a tap.
        cal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle(300);
        assertEquals(AppUtils.formatMonthDay(otherDate), text(hf.tv_home_date));
        assertEquals("2500", text(hf.tv_total_intake));
        // Picking a day closes the dialog.
        assertNull(view(main, R.id.calendarView));

        // The today button returns to today, which has no row, so the intake reads 0.
        click(main, R.id.tv_home_date, R.id.tv_calender_today);
        assertEquals(AppUtils.formatMonthDay(TODAY), text(hf.tv_home_date));
        assertEquals("0", text(hf.tv_total_intake));
        assertNull(view(main, R.id.calendarView));
    }

    @Test
    public void recordingWeightStoresItForTheDayAndForTheProfileWhenToday() {
        MainActivity main = TestApp.launchMain(TestApp.profile());
        HomeFragment hf = main.homeFragment;

        click(main, R.id.iv_record_add);
        // The picker opens on the profile's 70.0, and the test expects each drag step to move it
        // by 0.1.
        assertEquals("70.0", text(view(main, R.id.tvWeight)));
        drag(main, R.id.pickerWeight, 3);
        assertEquals("70.3", text(view(main, R.id.tvWeight)));
        click(main, R.id.tv_dialog_save);
        assertEquals(70.3f, row(TODAY).getCurrentWeight(), 0.001f);
        assertEquals(70.3f, LitePal.findFirst(UserInfo.class).getWeight(), 0.001f);
        assertEquals("70.3", text(hf.tv_weight_record));
        // The budget follows the new profile weight, rising from 1556 to 1559.
        assertEquals("初始预算值 1559", text(hf.tv_initial_budget));
        // Saving closes the dialog.
        assertNull(view(main, R.id.pickerWeight));

        String past = AppUtils.addDays(TODAY, -3);
        // On a day three days back, the picker starts from the profile's 70.3, so -5 steps give
        // 69.8.
        HomeFragment.setDate(hf, past);
        click(main, R.id.iv_record_add);
        drag(main, R.id.pickerWeight, -5);
        click(main, R.id.tv_dialog_save);
        assertEquals(69.8f, row(past).getCurrentWeight(), 0.001f);
        // A past day's weight is stored only in that day's row; the profile keeps 70.3.
        assertEquals(70.3f, LitePal.findFirst(UserInfo.class).getWeight(), 0.001f);
        assertEquals("69.8", text(hf.tv_weight_record));
    }
}
