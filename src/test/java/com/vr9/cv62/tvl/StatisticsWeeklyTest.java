/*
 * Robolectric tests of the statistics and weekly tabs of MainActivity: daily intake and macro
 * histograms, the day arrows and calendar marks, the weight, BMI and body fat charts, the goal
 * ring, and the panels that a reward ad or VIP unlocks for one day. Each test seeds LitePal rows
 * and preferences, launches through the splash with TestApp.launchMain, switches tab, and reads
 * views from the fragment, or from the activity window for dialogs and tips. Visibility checks
 * join Android's constants into one string, so 0 is VISIBLE, 4 INVISIBLE and 8 GONE.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestApp.icon;
import static com.vr9.cv62.tvl.TestApp.text;
import static com.vr9.cv62.tvl.TestApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.vr9.cv62.tvl.bean.NutritionInfo;
import com.vr9.cv62.tvl.bean.UpdateData;
import com.vr9.cv62.tvl.bean.UserInfo;
import com.vr9.cv62.tvl.view.CircularProgressView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import app.common.util.AppUtils;
import app.common.util.SpUtils;
import app.util.format.DensityUtils;

@RunWith(RobolectricTestRunner.class)
public class StatisticsWeeklyTest {
    /**
     * Set by every launch; watchAd needs it because dialogs and tips live in the activity window,
     * not in the fragment.
     */
    private MainActivity main;

    @Before
    public void reset() {
        TestApp.reset();
    }

    private static String day(int n) {
        // Date string n days before today; the calendar checks split on its '-' separators and
        // strip them.
        return AppUtils.addDays(AppUtils.todayDateString(), -n);
    }

    /** Three days before today (kcal limits 1700-2400); Home adds today's empty row. */
    private static void seed() {
        // Columns are kcal, carbohydrate g, protein g, fat g and weight kg for day(3), day(2) and
        // day(1); 2000 lies inside the limits, 1500 below them and 2600 above, which the bars and
        // calendar marks then tell apart.
        int[][] d = {{2000, 120, 60, 20, 71}, {1500, 100, 50, 50, 70}, {2600, 90, 60, 50, 69}};
        for (int i = 0; i < 3; i++) {
            NutritionInfo n = new NutritionInfo();
            n.setTime(day(3 - i));
            n.setIntakeCals(d[i][0]);
            n.setCarbohydrates(d[i][1]);
            n.setProtein(d[i][2]);
            n.setFat(d[i][3]);
            n.setCurrentWeight(d[i][4]);
            n.setLowestIntake(1700);
            n.setHighestIntake(2400);
            n.save();
        }
    }

    private static View v(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    private static String t(Fragment f, int... ids) {
        StringBuilder s = new StringBuilder();
        // The trailing space after the last id is trimmed, so a single id gives its bare text.
        for (int id : ids) s.append(text(v(f, id))).append(' ');
        return s.toString().trim();
    }

    private static String vis(Fragment f, int... ids) {
        StringBuilder s = new StringBuilder();
        // Appends raw visibility ints with no separator; each constant is one digit, so each
        // character stands for one id.
        for (int id : ids) s.append(v(f, id).getVisibility());
        return s.toString();
    }

    private static void click(Fragment f, int id) {
        v(f, id).performClick();
        // 300 ms of fake time lets the fragment refresh after the click.
        TestApp.idle(300);
    }

    private static float y(View c, int i) {
        // Y value of the i-th entry in the chart's first data set, used for both pie and line
        // charts.
        return ((Chart) c).getData().getDataSetByIndex(0).getEntryForIndex(i).getY();
    }

    /** Taps an ad cover: the id dialog, then the reward shows the panel and plays the tip for 2 s. */
    private void watchAd(Fragment f, int ad, int data, String content, String tip) {
        View panel = v(f, data), tips = main.findViewById(R.id.cl_show_ad_over_tips);
        // The data panel starts hidden behind its ad cover.
        assertEquals(View.GONE, panel.getVisibility());
        v(f, ad).performClick();
        assertEquals(content, text(main, R.id.tv_id_content));
        // The reward arrives asynchronously, so this waits for the panel; by then the id dialog is
        // gone and the cover is hidden.
        TestApp.until(() -> panel.getVisibility() == View.VISIBLE);
        assertNull(view(main, R.id.tv_id_content));
        assertEquals(View.GONE, v(f, ad).getVisibility());
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(tip, text(main, R.id.tv_main_tip));
        // The tip hides itself after a delay and ends INVISIBLE, not GONE.
        TestApp.until(() -> tips.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, tips.getVisibility());
        // Seven more seconds must pass without a try_again toast, so a late failure callback would
        // be caught.
        TestApp.idle(7000);
        assertNotEquals(main.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
    }

    /** Reopens the app (another day or VIP state) on the given tab. */
    private void reopen(int tabId) {
        // launchMain has already stored the version, so launch reaches MainActivity again and
        // reads the changed preferences.
        main = (MainActivity) TestApp.launch();
        TestApp.click(main, tabId);
    }

    @Test
    public void statisticsShowsRecordedDays() throws Exception {
        // VIP, so every macro panel is shown without an ad.
        SpUtils.put("isPro", true);
        seed();
        main = TestApp.launchMain(TestApp.profile());
        TestApp.click(main, R.id.rl_main_rhythm);
        Fragment s = main.statisticsFragment;
        // Rows are kcal, carbohydrate, protein and fat; the columns are day(3), day(2), day(1) and
        // today's empty row, hence four bars each.
        int[][] vals = {{2000, 1500, 2600, 0}, {120, 100, 90, 0}, {60, 50, 60, 0}, {20, 50, 50, 0}};
        int[] rvs = {R.id.care_recyclerview, R.id.rc_carbohydrates, R.id.rc_protein, R.id.rc_fat};
        for (int k = 0; k < 4; k++) {
            RecyclerView.LayoutManager lm = ((RecyclerView) v(s, rvs[k])).getLayoutManager();
            assertEquals(4, lm.getItemCount());
            int max = Math.max(Math.max(vals[k][0], vals[k][1]), vals[k][2]);
            for (int i = 0; i < 4; i++) {
                View item = lm.findViewByPosition(i);
                assertEquals("" + vals[k][i], text(item.findViewById(R.id.tv_histogram_cycle)));
                // Bar height is 80% of 230 dp scaled by the largest of the three seeded values;
                // kcal 2000 against a max of 2600 gives 230 × 0.8 × 2000 / 2600 ≈ 141.5 dp before
                // truncation to px, and today's 0 gives 0.
                assertEquals((int) (DensityUtils.dpToPx(230) * 0.8 * vals[k][i] / max), item.findViewById(R.id.iv_item_histogram_yellow).getLayoutParams().height);
            }
        }
        RecyclerView.LayoutManager kcal = ((RecyclerView) v(s, R.id.care_recyclerview)).getLayoutManager();
        assertEquals(AppUtils.getDayOfMonth(day(3)), text(kcal.findViewByPosition(0).findViewById(R.id.tv_item_histogram)));
        // The 2600 bar, above the 2400 limit, uses histogram_s.
        assertEquals(R.drawable.histogram_s, icon(kcal.findViewByPosition(2).findViewById(R.id.iv_item_histogram_yellow)));
        // today has no macros: the empty-day picture; the next arrow stops at today
        click(s, R.id.iv_next_day);
        // Today has no macros, so its kcal is 0 and its percentage reads 0%.
        assertEquals(AppUtils.formatMonthDay(day(0)) + " 0 碳水 0%", t(s, R.id.tv_statistics_date, R.id.tv_statistics_kcal, R.id.tv_percent_taishui));
        assertEquals(View.VISIBLE, v(s, R.id.iv_bg_nutrition).getVisibility());
        click(s, R.id.iv_last_day);
        // The percentages are gram shares: 90 + 60 + 50 = 200 g gives 45%, 30% and 25%, and the
        // pie holds the same three values.
        assertEquals(AppUtils.formatMonthDay(day(1)) + " 2600 碳水 45% 蛋白质 30% 脂肪 25%",
                t(s, R.id.tv_statistics_date, R.id.tv_statistics_kcal, R.id.tv_percent_taishui, R.id.tv_percent_protein, R.id.tv_percent_fat));
        assertEquals(View.GONE, v(s, R.id.iv_bg_nutrition).getVisibility());
        View pie = v(s, R.id.pie_chart1);
        assertEquals("45 30 25", Math.round(y(pie, 0)) + " " + Math.round(y(pie, 1)) + " " + Math.round(y(pie, 2)));
        // Three steps back from day(1) stop at day(3), the earliest recorded day, so the previous
        // arrow has a limit as well.
        for (int i = 0; i < 3; i++) click(s, R.id.iv_last_day);
        assertEquals(AppUtils.formatMonthDay(day(3)), t(s, R.id.tv_statistics_date));

        click(s, R.id.tv_statistics_date);
        CalendarView cv = (CalendarView) view(main, R.id.calendarView);
        // The calendar keeps its marks in a private map keyed by the date without dashes, which is
        // read here by reflection.
        Field f = CalendarView.class.getDeclaredField("mSchemes");
        f.setAccessible(true);
        Map<?, ?> marks = (Map<?, ?>) f.get(cv);
        // Mark colours run from day(3) to today; day(2) at 1500 and today at 0 both fall below the
        // lower limit and share one colour.
        int[] colors = {0xFF12BF2F, 0xFFFFD32C, 0xFFEC7562, 0xFFFFD32C};
        for (int i = 0; i < 4; i++) {
            assertEquals(colors[i], ((Calendar) marks.get(day(3 - i).replace("-", ""))).getSchemeColor());
        }
        String[] p = day(2).split("-");
        cv.scrollToCalendar(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        TestApp.idle(300);
        // Picking a date closes the calendar and loads that day.
        assertNull(view(main, R.id.calendarView));
        assertEquals(AppUtils.formatMonthDay(day(2)) + " 1500", t(s, R.id.tv_statistics_date, R.id.tv_statistics_kcal));

        int[] help = {R.id.iv_tanshui_doubt, R.id.iv_protein_doubt, R.id.iv_fat_doubt};
        String[] titles = {"碳水化合物", "蛋白质", "脂肪"};
        // Each help icon opens a dialog titled with its nutrient, and that dialog is closed before
        // the next icon is tapped.
        for (int i = 0; i < 3; i++) {
            click(s, help[i]);
            assertEquals(titles[i], text(main, R.id.tv_nutrient_title));
            view(main, R.id.iv_data_error_close).performClick();
        }
        click(s, R.id.iv_nutrition_doubt);
        view(main, R.id.iv_dialog_close).performClick();
        assertNull(view(main, R.id.iv_dialog_close));
    }

    @Test
    public void statisticsPanelUnlocksForTheDayByRewardAd() {
        // Not VIP, so every panel starts behind its ad cover.
        main = TestApp.launchMain(TestApp.profile());
        TestApp.click(main, R.id.rl_main_rhythm);
        watchAd(main.statisticsFragment, R.id.csl_ad_tanshui, R.id.csl_tanshui_data, "广告后即可解锁为期1天的碳水化合物摄入", "成功解锁碳水化合物摄入");
        // The unlock is stored as today's date for this nutrient only; protein stays covered.
        assertEquals(AppUtils.todayDateString(), SpUtils.get("tanshuiTime", ""));
        assertEquals(View.VISIBLE, v(main.statisticsFragment, R.id.csl_ad_protein).getVisibility());

        // tanshuiTime yesterday has expired, proteinTime today is still valid and fat was never
        // unlocked, so cover and panel read 0 8, 8 0, 0 8.
        SpUtils.put("tanshuiTime", day(1));
        SpUtils.put("proteinTime", day(0));
        reopen(R.id.rl_main_rhythm);
        int[] ids = {R.id.csl_ad_tanshui, R.id.csl_tanshui_data, R.id.csl_ad_protein, R.id.csl_protein_data, R.id.csl_ad_fat, R.id.csl_fat_data};
        assertEquals("088008", vis(main.statisticsFragment, ids));

        SpUtils.put("isPro", true);
        reopen(R.id.rl_main_rhythm);
        // VIP hides every cover and the pro banner, whatever the stored dates.
        assertEquals("808080", vis(main.statisticsFragment, ids));
        assertEquals(View.GONE, v(main.statisticsFragment, R.id.csl_setting_pro).getVisibility());
    }

    @Test
    public void weeklyShowsWeightBmiAndFatRate() {
        // The seeded weights 71, 70 and 69 fill the three past days, and today's 68 comes from the
        // profile.
        seed();
        UserInfo u = TestApp.profile();
        u.setWeight(68f);
        u.setWeeklyType(1);
        u.setWeeklyTarget(1);
        main = TestApp.launchMain(u);
        TestApp.click(main, R.id.rl_main_weekly);
        Fragment w = main.weeklyFragment;
        // 68 kg is 2.0 below the initial 70 on the way to 65; weekly type 1 with target 1 reads as
        // 0.5 kg a week; BMI is 68 / 1.75² ≈ 22.2.
        assertEquals("68.0 目标65.0 已减去2.0 计划每周减重0.5公斤 22.2 17.0",
                t(w, R.id.tv_weight, R.id.tv_target_weight, R.id.tv_target_target, R.id.tv_target, R.id.tv_mbi, R.id.tv_fat_rate));
        // Progress is the share of the way covered: (70 − 68) / (70 − 65) = 40%.
        assertEquals(40, ((CircularProgressView) v(w, R.id.cp_view)).getProgress());
        assertEquals("你的BMI指数为22.2，属于健康范围 你的体脂率为17.0，属于偏瘦范围", t(w, R.id.tv_mbi_tip, R.id.tv_fat_rate_tip));
        assertEquals(R.mipmap.ic_blue_indicator, icon(v(w, R.id.ivIndicator)));
        assertEquals(R.mipmap.ic_purple_indicator, icon(v(w, R.id.ivIndicator_fat)));
        // Each BMI point is the weight over 1.75² = 3.0625: 71 → 23.2, 70 → 22.9, 69 → 22.5, 68 →
        // 22.2.
        float[][] lines = {{71, 70, 69, 68}, {23.2f, 22.9f, 22.5f, 22.2f}, {18, 18, 17, 17}};
        int[] charts = {R.id.chart, R.id.chart_bmi, R.id.chart_fat_rate};
        for (int k = 0; k < 3; k++) {
            for (int i = 0; i < 4; i++) assertEquals(lines[k][i], y(v(w, charts[k]), i), 0.001f);
            LineChart c = (LineChart) v(w, charts[k]);
            // The x axis labels point 0 with the day of month of day(3), the oldest row.
            assertEquals(AppUtils.getDayOfMonth(day(3)), c.getXAxis().getValueFormatter().getFormattedValue(0));
        }

        click(w, R.id.tv_weight_record);
        // The record button opens a dialog prefilled with the current weight.
        assertEquals("体重 68.0", text(main, R.id.tv_choose_title, R.id.tvWeight));
        view(main, R.id.iv_data_error_close).performClick();
        assertNull(view(main, R.id.tvWeight));
    }

    @Test
    public void bmiAndFatRateUnlockForTheDayByRewardAd() {
        main = TestApp.launchMain(TestApp.profile());
        TestApp.click(main, R.id.rl_main_weekly);
        // BMI and body fat rate unlock separately, each with its own ad and its own date key.
        watchAd(main.weeklyFragment, R.id.csl_ad_bmi, R.id.ll_bmi_data, "广告后即可解锁为期1天的BMI指数", "成功解锁BMI指数");
        watchAd(main.weeklyFragment, R.id.csl_ad_fat_rate, R.id.ll_fat_rate_data, "广告后即可解锁为期1天的体脂率", "成功解锁体脂率");
        assertEquals(day(0) + day(0), SpUtils.get("BMITime", "") + SpUtils.get("fatRateTime", ""));

        SpUtils.put("BMITime", day(1));
        reopen(R.id.rl_main_weekly);
        int[] ids = {R.id.csl_ad_bmi, R.id.ll_bmi_data, R.id.csl_ad_fat_rate, R.id.ll_fat_rate_data};
        // BMITime yesterday locks BMI again, while body fat, unlocked today, stays open.
        assertEquals("0880", vis(main.weeklyFragment, ids));

        SpUtils.put("isPro", true);
        reopen(R.id.rl_main_weekly);
        assertEquals("8080", vis(main.weeklyFragment, ids));
        assertEquals(View.GONE, v(main.weeklyFragment, R.id.csl_setting_pro).getVisibility());
    }

    /** The goal ring is the percentage of the way from initial to target weight; maintaining hides it. */
    @Test
    public void goalRingRules() {
        UserInfo u = TestApp.profile();
        u.setInitialWeight(60f);
        u.setTargetWeight(70f);
        u.setWeight(65f);
        u.setWeeklyType(2);
        u.setWeeklyTarget(2);
        main = TestApp.launchMain(u);
        TestApp.click(main, R.id.rl_main_weekly);
        Fragment w = main.weeklyFragment;
        // Gaining from 60 toward 70 and now at 65 gives (65 − 60) / (70 − 60) = 50%.
        assertEquals(50, ((CircularProgressView) v(w, R.id.cp_view)).getProgress());
        // Weekly type 2 with target 2 gives the gain wording and a plan of 1.0 kg a week.
        assertEquals("已增加5.0 计划每周增重1.0公斤", t(w, R.id.tv_target_target, R.id.tv_target));
        UserInfo saved = LitePal.findFirst(UserInfo.class);
        saved.setTarget(1);
        saved.save();
        // Posting UpdateData makes the fragment reload the saved user, now with target 1, the
        // maintaining goal.
        EventBus.getDefault().post(new UpdateData(true));
        TestApp.idle(300);
        // The ring is INVISIBLE, its background image VISIBLE and the plan text GONE.
        assertEquals("408", vis(w, R.id.cp_view, R.id.iv_bg_weight, R.id.tv_target));
    }
}
