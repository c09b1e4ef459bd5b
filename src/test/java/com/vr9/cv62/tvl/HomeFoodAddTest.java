/*
 * Robolectric tests of adding foods to a meal. They cover the add screen's recent and common
 * lists, the food detail dialog, the gram keypad, and search with its keyword history. They also
 * check how the confirmed picks land in the day's stored NutritionInfo row and in the home list.
 * Each test starts from TestApp.reset and seeds LitePal rows directly. The row, names, json and
 * food helpers come from HomeFoodTest, while tap and keypad are package-visible helpers defined
 * here.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.HomeFoodTest.TODAY;
import static com.vr9.cv62.tvl.HomeFoodTest.food;
import static com.vr9.cv62.tvl.HomeFoodTest.json;
import static com.vr9.cv62.tvl.HomeFoodTest.names;
import static com.vr9.cv62.tvl.HomeFoodTest.row;
import static com.vr9.cv62.tvl.TestApp.click;
import static com.vr9.cv62.tvl.TestApp.keys;
import static com.vr9.cv62.tvl.TestApp.search;
import static com.vr9.cv62.tvl.TestApp.text;
import static com.vr9.cv62.tvl.TestApp.toast;
import static com.vr9.cv62.tvl.TestApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.vr9.cv62.tvl.bean.FoodInfo;
import com.vr9.cv62.tvl.bean.FoodNewestInfo;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.NutritionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.common.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeFoodAddTest {
    @Before
    public void reset() {
        TestApp.reset();
    }

    /**
     * Clicks a child view inside the list row at the given position, then idles 300 ms so dialogs
     * and results can settle. The row must already be laid out, because
     * findViewHolderForAdapterPosition returns null otherwise.
     */
    static void tap(RecyclerView rc, int position, int id) {
        rc.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        TestApp.idle(300);
    }

    /** Presses every key of the open gram keypad, deleting back to empty on the way, and leaves 90 g. */
    static void keypad(Activity a, int per100) {
        for (String typed : new String[]{"1234", "5678"}) {
            // The keypad echoes the typed grams and the kcal truncated to an int. With per100 112
            // and 1234 g, 112/100*1234 = 1382.08 is shown as 1382.
            assertEquals(typed + "|" + (int) (per100 / 100f * Integer.parseInt(typed)) + " 千卡", keys(a, typed));
            // Four deletes empty the entry, and an empty entry shows the per-100 value itself.
            assertEquals("|" + per100 + " 千卡", keys(a, "<<<<"));
        }
        // Ends at 90 g: 112 per 100 g gives 100.8, shown as 100, and 46 per 100 g gives 41.
        assertEquals("90|" + (int) (per100 / 100f * 90) + " 千卡", keys(a, "90"));
    }

    @Test
    public void addingFoodsAppendsThemToThatMealOfThatDay() {
        // One recent food is seeded, so the add screen opens on its recent tab, as the following
        // asserts check.
        FoodNewestInfo egg = new FoodNewestInfo();
        egg.setName("鸡蛋");
        egg.setNengliang("144");
        egg.setTanshui("2.8");
        egg.setDanbai("13.3");
        egg.setZhifang("8.8");
        egg.save();
        NutritionInfo day = new NutritionInfo();
        day.setTime(TODAY);
        // Lunch already holds one item, so the new picks must be appended after it.
        day.setLunch(json(food("饭", "116", "0", 100)));
        day.save();
        MainActivity main = TestApp.launchMain(TestApp.profile());
        click(main, R.id.iv_lunch_add);
        AddActivity add = TestApp.next();
        assertEquals("添加午餐", text(add.tv_add_title));
        // While a recent food exists, the common list is hidden and the recent list is shown
        // first.
        assertEquals(View.GONE, add.rc_common_add.getVisibility());
        assertEquals("鸡蛋/100g;", names(add.rc_newest_add, R.id.tv_name));

        tap(add.rc_newest_add, 0, R.id.csl_item_search);
        assertEquals("鸡蛋 144", text(view(add, R.id.tv_food_name)) + " " + text(view(add, R.id.tv_dialog_kcal)));
        DataSet<?> pie = ((PieChart) view(add, R.id.pie_chart1)).getData().getDataSetByIndex(0);
        // Each pie slice is one value's share of tanshui + danbai + zhifang: 2.8 + 13.3 + 8.8 =
        // 24.9, so the first slice is 2.8/24.9*100, about 11.2.
        assertEquals(2.8f / 24.9f * 100, pie.getEntryForIndex(0).getY(), 0.01f);
        assertEquals(13.3f / 24.9f * 100, pie.getEntryForIndex(1).getY(), 0.01f);
        click(add, R.id.iv_data_error_close);
        // Closing the detail dialog removes its views, so the lookup returns null.
        assertNull(view(add, R.id.tv_food_name));

        click(add, R.id.tv_common_add);
        assertEquals(View.GONE, add.rc_newest_add.getVisibility());
        assertTrue(names(add.rc_common_add, R.id.tv_name).startsWith("米饭/100g;面条/100g;"));
        // Position 1 is the second name checked above; its add button opens the gram keypad, whose
        // header shows today's date and the meal.
        tap(add.rc_common_add, 1, R.id.tv_item_add);
        assertEquals(AppUtils.formatMonthDay(TODAY) + "/午餐", text(view(add, R.id.tv_dialog_date)));
        keypad(add, 112);
        // Confirms the entry, which raises the counter on the add screen.
        click(add, R.id.tv_calender_today);
        assertEquals("1", text(add.tv_add_count));
        click(add, R.id.tv_newest_add);
        // The recent food is confirmed without typing anything, so it keeps 100 g and its 144
        // kcal.
        tap(add.rc_newest_add, 0, R.id.tv_item_add);
        click(add, R.id.tv_calender_today);
        assertEquals("2", text(add.tv_add_count));
        assertEquals(View.VISIBLE, add.tv_add_count.getVisibility());

        click(add, R.id.tv_add_complete);
        // Finishing sets result code 101 for the caller.
        assertEquals(101, shadowOf(add).getResultCode());
        List<FoodNewestInfo> recent = LitePal.findAll(FoodNewestInfo.class);
        // The recent list holds two rows because the re-added food is not stored twice. The new
        // row keeps the food's per-100 energy, 112, not the 100 that was eaten.
        assertEquals("2 面条 112", recent.size() + " " + recent.get(1).getName() + " " + recent.get(1).getNengliang());
        TestApp.passResult(add, main);
        assertEquals("饭/100克;面条/90克;鸡蛋/100克;", names(main.homeFragment.rc_lunch, R.id.tv_item_name));
        assertEquals("116 千卡;100 千卡;144 千卡;", names(main.homeFragment.rc_lunch, R.id.iv_item_cals));
        // 116 + 100 + 144 = 360, the lunch total over the old item and the new ones.
        assertEquals("360", text(main.homeFragment.tv_lunch_calories));
    }

    @Test
    public void searchFindsSeededFoodsKeepsHistoryAndReturnsThePick() {
        MainActivity main = TestApp.launchMain(TestApp.profile());
        TestApp.until(() -> LitePal.findAll(FoodInfo.class).size() == 44); // the seeded foods
        HomeFoodTest.food("米粥", "50", "10", 100).save(); // a name inside the earlier "小米粥"
        click(main, R.id.iv_breakfast_add);
        AddActivity add = TestApp.next();
        click(add, R.id.csl_search);
        SearchActivity search = TestApp.next();
        // The search screen's foods list is not ready at once, so the test polls until it fills.
        TestApp.until(() -> !search.foods.isEmpty());
        search(search, "");
        // An empty query only raises the input_none toast.
        assertEquals(search.getString(R.string.input_none), toast());

        search(search, "粥");
        // Matches are names that contain the query, with the seeded foods listed before the row
        // saved in this test.
        assertEquals("白粥/100g;小米粥/100g;米粥/100g;", names(search.rc_search_result, R.id.tv_name));
        assertEquals(View.GONE, search.ll_search_history.getVisibility());
        click(search, R.id.iv_clear);
        assertEquals(View.GONE, search.rc_search_result.getVisibility());
        // Clearing the box hides the results and shows the history, which now holds the one
        // keyword searched.
        assertEquals(View.VISIBLE, search.ll_search_history.getVisibility());
        assertEquals(1, search.fblTags.getChildCount());
        TextView tag = search.fblTags.getChildAt(0).findViewById(R.id.tv_history_item);
        assertEquals("粥", text(tag));
        // Tapping a history tag refills the box and repeats that search.
        tag.performClick();
        assertEquals("粥", text(search.et_search));
        assertEquals("白粥/100g;小米粥/100g;米粥/100g;", names(search.rc_search_result, R.id.tv_name));
        click(search, R.id.iv_search_history_delete);
        // Deleting the history empties both the tags and the stored HistoryInfo rows, and it hides
        // the section.
        assertEquals(0, search.fblTags.getChildCount() + LitePal.findAll(HistoryInfo.class).size());
        assertEquals(View.GONE, search.ll_search_history.getVisibility());

        // The results stay on screen after the history is deleted; position 1 is the second match.
        tap(search.rc_search_result, 1, R.id.tv_item_add);
        assertEquals(AppUtils.formatMonthDay(TODAY) + "/早餐", text(view(search, R.id.tv_dialog_date)));
        keypad(search, 46);
        click(search, R.id.tv_calender_today);
        assertEquals(101, shadowOf(search).getResultCode());
        Intent data = shadowOf(search).getResultIntent();
        FoodInfo picked = (FoodInfo) data.getSerializableExtra("foodInfo");
        FoodNewestInfo recent = (FoodNewestInfo) data.getSerializableExtra("newestInfo");
        // The picked FoodInfo carries the energy for 90 g, 46*0.9 = 41.4 shown as 41, while the
        // recent entry keeps the per-100 value of 46.
        assertEquals("小米粥 41 90 小米粥 46", picked.getName() + " " + picked.getNengliang() + " " + picked.getIntake()
                + " " + recent.getName() + " " + recent.getNengliang());
        // Handing the result back to the add screen counts one food, stores it in addedFoods and
        // shows a toast.
        TestApp.passResult(search, add);
        assertEquals("1", text(add.tv_add_count));
        assertEquals("小米粥", add.addedFoods.get(0).getName());
        assertEquals("已添加", toast());
    }

    @Test
    public void completingForADayWithoutARowCreatesIt() {
        // Opens the add screen directly with meal 3 and a date that has no NutritionInfo row. The
        // title and the column checked below tie meal 3 to the extraMeal column.
        AddActivity add = TestApp.open(AddActivity.class, 3, "2020-01-05");
        assertEquals("添加加餐", text(add.tv_add_title));
        // With no recent foods, the recent tab is hidden and the common list is shown.
        assertEquals(View.GONE, add.tv_newest_add.getVisibility());
        assertEquals(View.VISIBLE, add.rc_common_add.getVisibility());
        tap(add.rc_common_add, 0, R.id.tv_item_add);
        // Confirms the first common food at its default 100 g, then finishes.
        click(add, R.id.tv_calender_today, R.id.tv_add_complete);
        NutritionInfo created = row("2020-01-05");
        // The created row's extraMeal JSON holds that first common food with energy 53 and intake
        // 100; the row is created for the requested date rather than today.
        assertTrue(created.getExtraMeal(), created.getExtraMeal().matches(".*\"name\":\"苹果\".*\"nengliang\":\"53\".*\"intake\":100.*"));
        // Meals that were not touched stay null in the created row.
        assertNull(created.getBreakFast());
        assertEquals(101, shadowOf(add).getResultCode());
    }

    @Test
    public void searchListsEachMatchingNameOnceAndShowsNoDataOtherwise() {
        // Two rows share one name, and a third name contains it.
        for (String name : new String[]{"鸡蛋饼", "鸡蛋", "鸡蛋"}) {
            FoodInfo f = food(name, "100", "0", 0);
            f.save();
        }
        SearchActivity search = TestApp.open(SearchActivity.class, 0, TODAY);
        TestApp.until(() -> !search.foods.isEmpty());
        search(search, "鸡蛋");
        // The shared name is listed once, after the longer name that was saved first.
        assertEquals("鸡蛋饼/100g;鸡蛋/100g;", names(search.rc_search_result, R.id.tv_name));
        search(search, "鱼");
        assertEquals(View.VISIBLE, search.tv_no_data.getVisibility());
        // A query with no match shows the empty-state view instead of the list.
        assertEquals(View.GONE, search.rc_search_result.getVisibility());
    }
}
