/*
 * Shows one day's nutrition statistics: a pie chart and percentage labels for the carbohydrate,
 * protein and fat split, the day's calorie total, and four horizontal histograms built from every
 * stored NutritionInfo row. The shown day is held in selectedDate. finishCreateView sets it to
 * today, and loadNutrition looks up that day's record and hands it to updateViews. updateViews
 * also re-reads all rows, sorts them by date into nutritionList and records selectedIndex, which
 * the previous and next day buttons then step through. The calendar dialog colours each recorded
 * day by its intake against that record's own lower and upper limits, and lets the user jump to
 * any recorded day. onResume decides, per nutrient, whether its data panel or an ad panel is
 * visible, and a valid VIP unlocks all three at once.
 */
package com.vr9.cv62.tvl.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.NutritionInfo;

import app.ui.adapter.NutritionHistogramAdapter;
import app.common.util.AppUtils;
import app.common.util.NutritionRepository;
import app.common.util.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class StatisticsFragment extends BaseFragment {

    /**
     * Data panels for carbohydrate, protein and fat; every path that touches one of these pairs
     * (onResume, the reward callbacks, showUnlockedViews) shows one and hides its matching ad
     * panel.
     */
    @BindView(R.id.csl_tanshui_data)
    public ConstraintLayout csl_tanshui_data;
    @BindView(R.id.csl_protein_data)
    public ConstraintLayout csl_protein_data;
    @BindView(R.id.csl_fat_data)
    public ConstraintLayout csl_fat_data;

    /**
     * Ad panels that stand in for the matching data panel while a nutrient is locked; tapping one
     * starts a rewarded ad from onViewClicked.
     */
    @BindView(R.id.csl_ad_tanshui)
    public ConstraintLayout csl_ad_tanshui;
    @BindView(R.id.csl_ad_protein)
    public ConstraintLayout csl_ad_protein;
    @BindView(R.id.csl_ad_fat)
    public ConstraintLayout csl_ad_fat;

    /**
     * Filled by createPieData with whole-number percentages for the selected day.
     */
    @BindView(R.id.tv_percent_taishui)
    public TextView tv_percent_taishui;
    @BindView(R.id.tv_percent_protein)
    public TextView tv_percent_protein;
    @BindView(R.id.tv_percent_fat)
    public TextView tv_percent_fat;

    /**
     * Shows selectedDate in month-day form; tapping it opens the calendar dialog.
     */
    @BindView(R.id.tv_statistics_date)
    public TextView tv_statistics_date;
    @BindView(R.id.tv_statistics_kcal)
    public TextView tv_statistics_kcal;

    /**
     * Calorie histogram; the three lists below are the carbohydrate, protein and fat histograms,
     * all set up in updateViews.
     */
    @BindView(R.id.care_recyclerview)
    public RecyclerView care_recyclerview;

    @BindView(R.id.rc_carbohydrates)
    public RecyclerView rc_carbohydrates;
    @BindView(R.id.rc_protein)
    public RecyclerView rc_protein;
    @BindView(R.id.rc_fat)
    public RecyclerView rc_fat;

    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;

    @BindView(R.id.title_tv)
    public TextView title_tv;

    /**
     * Macro split pie for the selected day, configured and refilled on every updateViews call.
     */
    @BindView(R.id.pie_chart1)
    public PieChart mPieChart1;


    /**
     * Recreated on each updateViews call that finds stored rows; the last constructor argument 0
     * to 3 selects calories, carbohydrate, protein or fat.
     */
    public NutritionHistogramAdapter careAdapter;
    public NutritionHistogramAdapter carbohydrateAdapter;
    public NutritionHistogramAdapter proteinAdapter;
    public NutritionHistogramAdapter fatAdapter;


    /**
     * Free VIP banner, shown in onResume for non-VIP users and hidden by showUnlockedViews.
     */
    @BindView(R.id.get_thirty_day_vip_internal)
    public ConstraintLayout mGetFreeVipInternal;

    @BindView(R.id.iv_new_user_tips)
    public ImageView iv_new_user_tips;

    /**
     * Shown only when the selected day's carbohydrate, protein and fat sum to zero, so the pie
     * area is not left blank.
     */
    @BindView(R.id.iv_bg_nutrition)
    public ImageView iv_bg_nutrition;
    /**
     * Both dates come from AppUtils.formatMillis and are later split on "-" into year, month and
     * day, so they must keep that hyphenated year-month-day order.
     */
    public String selectedDate = "";
    public String todayDate = "";
    /**
     * Scale maxima for the four histograms; they are fields that are only ever raised, so they
     * carry over between updateViews calls.
     */
    public int maxIntakeCals = 0;
    public int maxCarbohydrates = 0;
    public int maxProtein = 0;
    public int maxFat = 0;

    /**
     * Position of selectedDate inside the date-sorted nutritionList; the day arrows move it.
     */
    public int selectedIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Both start from the same clock reading; todayDate is assigned only here, so the
        // calendar's today button goes to the day this view was created.
        selectedDate = AppUtils.formatMillis(System.currentTimeMillis());
        todayDate = AppUtils.formatMillis(System.currentTimeMillis());
        // If no record exists for today, nothing is filled and the views keep their layout
        // defaults.
        loadNutrition();
    }

    /**
     * Empty until the first updateViews; with an empty list the next-day button leaves
     * selectedIndex at -1 and the previous-day button puts it back to 0.
     */
    public List<NutritionInfo> nutritionList = new ArrayList<>();

    public final void updateViews(final NutritionInfo info) {
        tv_statistics_date.setText(AppUtils.formatMonthDay(selectedDate));
        // Re-reads every row on each call, so records saved elsewhere show up at the next update.
        nutritionList = LitePal.findAll(NutritionInfo.class);
        if (nutritionList.size() != 0) {
            // Compares parsed dates rather than raw strings, so the order follows the calendar and
            // index 0 is the oldest day.
            Collections.sort(nutritionList, (o1, o2) -> AppUtils.parseDate(o1.getTime()).compareTo(AppUtils.parseDate(o2.getTime())));
            for (int i = 0; i < nutritionList.size(); i++) {
                // If several rows fall on the selected day the last one wins; if none does,
                // selectedIndex keeps its previous value.
                if (AppUtils.daysBetween(nutritionList.get(i).getTime(), selectedDate) == 0) {
                    selectedIndex = i;
                }
                // Each histogram gets the largest value of its nutrient across all rows as its
                // scale.
                if (nutritionList.get(i).getIntakeCals() > maxIntakeCals) {
                    maxIntakeCals = nutritionList.get(i).getIntakeCals();
                }
                if (nutritionList.get(i).getCarbohydrates() > maxCarbohydrates) {
                    maxCarbohydrates = nutritionList.get(i).getCarbohydrates();
                }
                if (nutritionList.get(i).getProtein() > maxProtein) {
                    maxProtein = nutritionList.get(i).getProtein();
                }
                if (nutritionList.get(i).getFat() > maxFat) {
                    maxFat = nutritionList.get(i).getFat();
                }
            }
            // All four histograms scroll horizontally and share the same nutritionList object,
            // differing only in maximum and type code.
            LinearLayoutManager calorieLayoutManager = new LinearLayoutManager(requireActivity());
            calorieLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            care_recyclerview.setLayoutManager(calorieLayoutManager);
            careAdapter = new NutritionHistogramAdapter(requireActivity(), nutritionList, maxIntakeCals, 0);
            care_recyclerview.setAdapter(careAdapter);

            LinearLayoutManager carbsLayoutManager = new LinearLayoutManager(requireActivity());
            carbsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rc_carbohydrates.setLayoutManager(carbsLayoutManager);
            carbohydrateAdapter = new NutritionHistogramAdapter(requireActivity(), nutritionList, maxCarbohydrates, 1);
            rc_carbohydrates.setAdapter(carbohydrateAdapter);

            LinearLayoutManager proteinLayoutManager = new LinearLayoutManager(requireActivity());
            proteinLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rc_protein.setLayoutManager(proteinLayoutManager);
            proteinAdapter = new NutritionHistogramAdapter(requireActivity(), nutritionList, maxProtein, 2);
            rc_protein.setAdapter(proteinAdapter);

            LinearLayoutManager fatLayoutManager = new LinearLayoutManager(requireActivity());
            fatLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rc_fat.setLayoutManager(fatLayoutManager);
            fatAdapter = new NutritionHistogramAdapter(requireActivity(), nutritionList, maxFat, 3);
            rc_fat.setAdapter(fatAdapter);
        }
        // Configures the chart on every call, before the new data is set.
        mPieChart1.setTransparentCircleRadius(0);
        // 设置初始旋转角度
        mPieChart1.setRotationAngle(-90);
        mPieChart1.getLegend().setEnabled(false);
        // 设置空心圆的大小
        mPieChart1.setHoleRadius(72f);
        // 设置是否能旋转
        mPieChart1.setRotationEnabled(false);
        // 高亮
        mPieChart1.setHighlightPerTapEnabled(false);
        // 设置标签
        mPieChart1.setDrawEntryLabels(true);
        // 设置描述
        Description description = new Description();
        // An empty description keeps the chart from drawing any description text.
        description.setText("");
        mPieChart1.setDescription(description);
        mPieChart1.setDrawCenterText(false);

        // 设置数据
        ChartData mPieData = createPieData(3, info);
        // PercentFormatter appends a percent sign; the entries are already percentages, so each
        // slice shows its share.
        mPieData.setDrawValues(true);
        mPieData.setValueFormatter(new PercentFormatter());
        mPieData.setValueTextSize(10f);
        mPieData.setValueTextColor(getResources().getColor(R.color.alp));
        mPieChart1.setData(mPieData);
        // 刷新
        mPieChart1.postInvalidate();
        // Concatenating with "" passes text, not an int, which setText would read as a resource
        // id.
        tv_statistics_kcal.setText("" + info.getIntakeCals());
    }

    /**
     * Builds the three-slice pie data and, as a side effect, updates the percentage labels and the
     * empty-state background; count only sizes the xValues list.
     */
    public final PieData createPieData(int count, NutritionInfo info) {
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xValues.add("Quarterly" + (i + 1));
        }
        // 饼图数据
        ArrayList<PieEntry> yValues = new ArrayList<>();
        // Example: carbohydrate 120, protein 50 and fat 30 give a sum of 200, so the slices are
        // 60, 25 and 15.
        float macroSum = Float.valueOf(info.getProtein()) + Float.valueOf(info.getCarbohydrates()) + Float.valueOf(info.getFat());
        float carbsPercent = Float.valueOf(info.getCarbohydrates()) / macroSum * 100;
        float proteinPercent = Float.valueOf(info.getProtein()) / macroSum * 100;
        float fatPercent = Float.valueOf(info.getFat()) / macroSum * 100;
        // A zero sum means nothing was recorded for the three macros, so the placeholder
        // background is shown instead.
        if (macroSum == 0) {
            iv_bg_nutrition.setVisibility(View.VISIBLE);
        } else {
            iv_bg_nutrition.setVisibility(View.GONE);
        }
        // The int cast truncates, so 33.3 shows as 33 and the three labels can add up to less than
        // 100.
        tv_percent_taishui.setText("碳水 " + (int) carbsPercent + "%");
        tv_percent_protein.setText("蛋白质 " + (int) proteinPercent + "%");
        tv_percent_fat.setText("脂肪 " + (int) fatPercent + "%");
        // Entry order is carbohydrate, protein, fat; it must match the colour list order below and
        // the labels above.
        yValues.add(new PieEntry(carbsPercent, "", 0));
        yValues.add(new PieEntry(proteinPercent, "", 1));
        yValues.add(new PieEntry(fatPercent, "", 2));
        PieDataSet pieDataSet = new PieDataSet(yValues, "Label");
        pieDataSet.setSliceSpace(0f);
        // 饼图颜色
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_FFBB3C));
        colors.add(getResources().getColor(R.color.color_7CD7E2));
        colors.add(getResources().getColor(R.color.color_EC7562));
        pieDataSet.setColors(colors);
        // densityDpi / 160 converts dp to pixels, so at 480 dpi the selection shift is 5 × 3 = 15
        // px.
        float density = getResources().getDisplayMetrics().densityDpi / 160f;
        pieDataSet.setSelectionShift(5 * density);

        return new PieData(pieDataSet);
    }

    public final void showCalendarDialog() {
        // Reset each time the dialog opens, so the selection fired by the initial scroll never
        // dismisses it.
        selectCount = 0;
        AnyLayer
                .with(requireActivity())
                .contentView(R.layout.dialog_calendar)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.dialog_bg))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createTopInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createTopOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.tv_calender_cancel, R.id.rl_calendar_bottom)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        final CalendarView calendarView = anyLayer.getView(R.id.calendarView);
                        final TextView dateTextView = anyLayer.getView(R.id.tv_dialog_date);
                        final TextView calenderToday = anyLayer.getView(R.id.tv_calender_today);
                        // The header starts at selectedDate's year and month; month changes later
                        // rewrite it.
                        dateTextView.setText(AppUtils.formatYearMonth(selectedDate));

                        final ImageView iv_next_month = anyLayer.getView(R.id.iv_next_month);
                        final ImageView iv_last_month = anyLayer.getView(R.id.iv_last_month);

                        Map<String, Calendar> schemeMap = new HashMap<>();
                        // Rows come straight from findAll with no sorting here, so get(0) is the
                        // first returned row, not necessarily the earliest day.
                        List<NutritionInfo> allRecords = LitePal.findAll(NutritionInfo.class);
                        if (allRecords.size() != 0) {
                            String[] firstTime = allRecords.get(0).getTime().split("-");
                            // The range runs from day 1 of the first row's month, in year Y, to 31
                            // December of Y + 2.
                            calendarView.setRange(Integer.parseInt(firstTime[0]), Integer.parseInt(firstTime[1]), 1, Integer.parseInt(firstTime[0]) + 2, 12, 31);
                            final List<String> time = new ArrayList<>();

                            // Every recorded day gets one coloured scheme entry and is added to
                            // the list of selectable dates.
                            for (int i = 0; i < allRecords.size(); i++) {
                                time.add(allRecords.get(i).getTime());
                                String[] ymd = allRecords.get(i).getTime().split("-");
                                int intakeCals = allRecords.get(i).getIntakeCals();
                                int lowestIntake = allRecords.get(i).getLowestIntake();
                                int highestIntake = allRecords.get(i).getHighestIntake();
                                // Example: with limits 1200 and 1800, an intake of 1000 takes the
                                // first colour, 1500 the second, and 1800 or more the third, since
                                // equal to the upper limit is not below it.
                                if (intakeCals < lowestIntake) {
                                    int year = Integer.parseInt(ymd[0]);
                                    int month = Integer.parseInt(ymd[1]);
                                    int day = Integer.parseInt(ymd[2]);
                                    // The map is keyed by the toString of an entry equal to the
                                    // stored value, so a duplicate day simply overwrites its
                                    // earlier entry.
                                    schemeMap.put(createCalendarEntry(year, month, day, 0xFFFFD32C, "").toString(), createCalendarEntry(year, month, day, 0xFFFFD32C, ""));

                                } else if (intakeCals < highestIntake) {
                                    int year = Integer.parseInt(ymd[0]);
                                    int month = Integer.parseInt(ymd[1]);
                                    int day = Integer.parseInt(ymd[2]);
                                    schemeMap.put(createCalendarEntry(year, month, day, 0xFF12BF2F, "").toString(), createCalendarEntry(year, month, day, 0xFF12BF2F, ""));

                                } else {
                                    int year = Integer.parseInt(ymd[0]);
                                    int month = Integer.parseInt(ymd[1]);
                                    int day = Integer.parseInt(ymd[2]);
                                    schemeMap.put(createCalendarEntry(year, month, day, 0xFFEC7562, "").toString(), createCalendarEntry(year, month, day, 0xFFEC7562, ""));

                                }
                            }

                            // Restricts selection to days that have a record; the select listener
                            // checks the same list again.
                            calendarView.setCanSelectDate(time);
                            calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
                                @Override
                                public void onMonthChange(int year, int month) {
                                    Log.e("1903", "year: " + year + " , month: " + month);
                                    // Keeps the header in step with the month being shown as the
                                    // user swipes or uses the arrows.
                                    String displayDate = year + "年" + month + "月";
                                    dateTextView.setText(displayDate);
                                }
                            });
                            calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                                @Override
                                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                                    // Built without zero padding, so it is matched through
                                    // daysBetween rather than string equality.
                                    String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                                    boolean isCanSelected = false;
                                    for (int i = 0; i < time.size(); i++) {
                                        if (AppUtils.daysBetween(time.get(i), date) == 0) {
                                            isCanSelected = true;
                                        }
                                    }
                                    if (isCanSelected) {

                                        // The jump-to-today label is hidden when the selected day
                                        // is already today.
                                        if (AppUtils.daysSinceDate(date) == 0) {
                                            calenderToday.setVisibility(View.GONE);
                                        } else {
                                            calenderToday.setVisibility(View.VISIBLE);
                                        }

                                        // Round-tripping through millis puts the date back into
                                        // the formatMillis form that stored times and findByTime
                                        // are used with.
                                        selectedDate = AppUtils.formatMillis(AppUtils.parseDateMillis(date));
                                        List<NutritionInfo> dayRecords = NutritionRepository.findByTime(selectedDate);
                                        // When the day has no record, the main views keep showing
                                        // the previous day.
                                        if (dayRecords.size() != 0) {
                                            updateViews(dayRecords.get(0));
                                        }
                                        // 首次选中由初始定位触发，之后的选择才关闭弹窗
                                        if (selectCount != 0) {
                                            anyLayer.dismiss();
                                        }
                                        selectCount++;
                                    }
                                }

                                @Override
                                public void onCalendarOutOfRange(Calendar calendar) {


                                }
                            });

                            // Scrolls the calendar back to todayDate, which must also split into
                            // three hyphenated numeric parts.
                            calenderToday.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int year = Integer.parseInt(todayDate.split("-")[0]);
                                    int month = Integer.parseInt(todayDate.split("-")[1]);
                                    int day = Integer.parseInt(todayDate.split("-")[2]);
                                    calendarView.scrollToCalendar(year, month, day);
                                }
                            });
                            iv_last_month.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    calendarView.scrollToPre();
                                }
                            });

                            iv_next_month.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    calendarView.scrollToNext();
                                }
                            });
                            // Scheme colours are applied after the listeners are attached and
                            // before the first scroll.
                            if (calendarView != null) {
                                calendarView.setSchemeDate(schemeMap);
                            }
                            // selectedDate must split into year, month and day here, or parseInt
                            // throws.
                            int year = Integer.parseInt(selectedDate.split("-")[0]);
                            int month = Integer.parseInt(selectedDate.split("-")[1]);
                            int day = Integer.parseInt(selectedDate.split("-")[2]);
                            calendarView.scrollToCalendar(year, month, day);
                        }
                    }
                })
                .show();
    }

    public void loadNutrition() {
        // Only the first record for the day is used; with none, nothing is refreshed.
        List<NutritionInfo> dayRecords = NutritionRepository.findByTime(selectedDate);
        if (dayRecords.size() != 0) {
            updateViews(dayRecords.get(0));
        }

    }

    /**
     * Builds a calendar marker for one day with a scheme colour and text; every caller here passes
     * empty text, so only the colour marks the day.
     */
    public final Calendar createCalendarEntry(int year, int month, int day, int color, String text) {
        Calendar schemeCalendar = new Calendar();
        schemeCalendar.setYear(year);
        schemeCalendar.setMonth(month);
        schemeCalendar.setDay(day);
        schemeCalendar.setSchemeColor(color);
        schemeCalendar.setScheme(text);
        return schemeCalendar;
    }

    /**
     * Plain informational dialog that closes on its close icon, the back key or an outside tap.
     */
    public final void showNutritionDetailDialog() {
        AnyLayer
                .with(requireActivity())
                .contentView(R.layout.dialog_nutrition_detail)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.dialog_bg))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .onClickToDismiss(R.id.iv_dialog_close)
                .show();
    }

    /**
     * Single click handler for the day arrows, date label, VIP entries, help icons and ad panels.
     */
    @OnClick({R.id.iv_last_day, R.id.iv_next_day, R.id.tv_statistics_date,R.id.get_thirty_day_vip_internal, R.id.csl_setting_pro,
            R.id.iv_nutrition_doubt, R.id.iv_tanshui_doubt, R.id.iv_protein_doubt, R.id.iv_fat_doubt, R.id.csl_ad_tanshui, R.id.csl_ad_protein, R.id.csl_ad_fat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_last_day:
                // Example: at index 0 the index drops to -1, is put back to 0, and nothing is
                // redrawn.
                selectedIndex -= 1;
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                } else {
                    selectedDate = nutritionList.get(selectedIndex).getTime();
                    updateViews(nutritionList.get(selectedIndex));
                }
                break;
            case R.id.iv_next_day:
                // Past the last row the index is pulled back to size - 1 and the view is left
                // unchanged.
                selectedIndex += 1;
                if (selectedIndex < nutritionList.size()) {
                    selectedDate = nutritionList.get(selectedIndex).getTime();
                    updateViews(nutritionList.get(selectedIndex));
                } else {
                    selectedIndex = (nutritionList.size() - 1);
                }
                break;


            case R.id.tv_statistics_date:
                showCalendarDialog();
                break;
            case R.id.iv_nutrition_doubt:
                showNutritionDetailDialog();
                break;
            case R.id.iv_tanshui_doubt:
                ((MainActivity) requireActivity()).showNutrientDetail(0);
                break;
            case R.id.iv_protein_doubt:
                ((MainActivity) requireActivity()).showNutrientDetail(1);
                break;
            case R.id.iv_fat_doubt:
                ((MainActivity) requireActivity()).showNutrientDetail(2);
                break;
            case R.id.csl_ad_tanshui:
                AppUtils.doNothing(requireActivity(), "012_1.0.0_ad1");
                ((MainActivity) requireActivity()).showIdAndRewardAd("广告后即可解锁为期1天的碳水化合物摄入", () -> {
                    AppUtils.doNothing(requireActivity(), "014_1.0.0_ad3");
                    // Each reward stores the current formatted date under the nutrient's own
                    // preference key and immediately swaps the ad panel for the data panel.
                    SpUtils.putString("tanshuiTime", AppUtils.formatMillis(System.currentTimeMillis()));
                    csl_tanshui_data.setVisibility(View.VISIBLE);
                    csl_ad_tanshui.setVisibility(View.GONE);
                }, 0);
                break;
            case R.id.csl_ad_protein:
                ((MainActivity) requireActivity()).showIdAndRewardAd("广告后即可解锁为期1天的蛋白质摄入", () -> {
                    SpUtils.putString("proteinTime", AppUtils.formatMillis(System.currentTimeMillis()));
                    csl_protein_data.setVisibility(View.VISIBLE);
                    csl_ad_protein.setVisibility(View.GONE);
                }, 1);
                break;
            case R.id.csl_ad_fat:
                ((MainActivity) requireActivity()).showIdAndRewardAd("广告后即可解锁为期1天的脂肪摄入", () -> {
                    SpUtils.putString("fatTime", AppUtils.formatMillis(System.currentTimeMillis()));
                    csl_fat_data.setVisibility(View.VISIBLE);
                    csl_ad_fat.setVisibility(View.GONE);
                }, 2);
                break;
            // Both VIP entries fall through to the same VIP dialog.
            case R.id.csl_setting_pro:
            case R.id.get_thirty_day_vip_internal:
                ((MainActivity) requireActivity()).showVipDialog();
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checked on every resume, so a VIP gained or lost elsewhere is reflected when the user
        // returns.
        if (AppUtils.hasValidVip()) {
            showUnlockedViews();
        } else {
            mGetFreeVipInternal.setVisibility(View.VISIBLE);
            // The title and new-user tip change only while the app-level VIP check flag is false.
            if (!App.getAppInstance().isVipChecked){
                iv_new_user_tips.setVisibility(View.GONE);
                title_tv.setText("VIP会员超级福利");
            }

            // Each nutrient is decided on its own, so one can be unlocked for today while the
            // others still show their ad panels.
            if (AppUtils.isTanshuiCheckedToday()) {
                csl_tanshui_data.setVisibility(View.VISIBLE);
                csl_ad_tanshui.setVisibility(View.GONE);
            } else {
                csl_tanshui_data.setVisibility(View.GONE);
                csl_ad_tanshui.setVisibility(View.VISIBLE);
            }
            if (AppUtils.isProteinCheckedToday()) {
                csl_protein_data.setVisibility(View.VISIBLE);
                csl_ad_protein.setVisibility(View.GONE);
            } else {
                csl_protein_data.setVisibility(View.GONE);
                csl_ad_protein.setVisibility(View.VISIBLE);
            }

            if (AppUtils.isFatCheckedToday()) {
                csl_fat_data.setVisibility(View.VISIBLE);
                csl_ad_fat.setVisibility(View.GONE);
            } else {
                csl_fat_data.setVisibility(View.GONE);
                csl_ad_fat.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showUnlockedViews() {
        // Skips all updates when the fragment is not attached to an activity.
        if (!isAdded()) return;
        mGetFreeVipInternal.setVisibility(View.GONE);
        csl_setting_pro.setVisibility(View.GONE);

        csl_tanshui_data.setVisibility(View.VISIBLE);
        csl_protein_data.setVisibility(View.VISIBLE);
        csl_fat_data.setVisibility(View.VISIBLE);
        csl_ad_tanshui.setVisibility(View.GONE);
        csl_ad_protein.setVisibility(View.GONE);
        csl_ad_fat.setVisibility(View.GONE);
    }


    /**
     * Counts calendar selections within the open dialog; only selections after the first one
     * dismiss it.
     */
    public int selectCount = 0;
}
