/*
 * Shows one day's food and exercise log as a dashboard and writes that day's summary back to the
 * LitePal store. The day is held in `date`. loadNutrition finds the NutritionInfo record for it
 * and parses the JSON lists for four meals and sport. It sums calories and macro grams, fills the
 * rings, labels and swipe-to-delete lists, and compares each meal with fixed shares of
 * CalorieCalculator.targetCalories(). The calendar dialog offers only days that have a record,
 * colours each by that record's lowest and highest intake bounds, and hands this fragment to its
 * listener classes. The static helpers at the end read and write `date`, `selectCount` and the
 * food lists from outside the instance.
 */
package com.vr9.cv62.tvl.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.vr9.cv62.tvl.AddActivity;
import com.vr9.cv62.tvl.AddSportActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.FoodInfo;
import com.vr9.cv62.tvl.bean.NutritionInfo;
import com.vr9.cv62.tvl.bean.SportData;
import com.vr9.cv62.tvl.bean.UserInfo;
import com.vr9.cv62.tvl.only_watch.OnlyWatchActivity;
import com.vr9.cv62.tvl.view.CircularProgressView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.ui.adapter.IntakeInfoAdapter;
import app.ui.adapter.SportIntakeAdapter;
import app.common.core.base.listener.HomeCalendarSelectListener;
import app.common.core.base.listener.HomeLastMonthClickListener;
import app.common.core.base.listener.HomeMonthChangeListener;
import app.common.core.base.listener.HomeNextMonthClickListener;
import app.common.core.base.listener.HomeTodayClickListener;
import app.common.util.AppUtils;
import app.common.util.CalorieCalculator;
import app.util.format.DensityUtils;
import app.common.util.NutritionRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 首页仪表盘：进度、体重、餐条目。
 */
@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    /**
     * View references bound from R.layout.fragment_home. They are usable only after the base class
     * has inflated and bound the layout, which is why every method that touches them runs after
     * finishCreateView.
     */
    @BindView(R.id.tv_home_title)
    public TextView tv_home_title;
    @BindView(R.id.tv_remaining_intake)
    public TextView tv_remaining_intake;
    @BindView(R.id.tv_total_intake)
    public TextView tv_total_intake;
    @BindView(R.id.tv_sport_consume)
    public TextView tv_sport_consume;
    @BindView(R.id.cp_view)
    public CircularProgressView cp_view;

    @BindView(R.id.cp_view_over)
    public CircularProgressView cp_view_over;
    @BindView(R.id.tv_carbohydrates)
    public TextView tv_carbohydrates;
    @BindView(R.id.cpv_taishui)
    public CircularProgressView cpv_taishui;
    @BindView(R.id.tv_percent_taishui)
    public TextView tv_percent_taishui;
    @BindView(R.id.tv_protein)
    public TextView tv_protein;
    @BindView(R.id.cpv_protein)
    public CircularProgressView cpv_protein;
    @BindView(R.id.tv_percent_protein)
    public TextView tv_percent_protein;
    @BindView(R.id.tv_fats)
    public TextView tv_fats;
    @BindView(R.id.cpv_fat)
    public CircularProgressView cpv_fat;
    @BindView(R.id.tv_percent_fat)
    public TextView tv_percent_fat;
    @BindView(R.id.rc_breakfast)
    public SwipeRecyclerView rc_breakfast;
    @BindView(R.id.tv_breakfast_suggest)
    public TextView tv_breakfast_suggest;
    @BindView(R.id.iv_breakfast_calories)
    public ImageView iv_breakfast_calories;
    @BindView(R.id.rc_lunch)
    public SwipeRecyclerView rc_lunch;
    @BindView(R.id.tv_lunch_suggest)
    public TextView tv_lunch_suggest;
    @BindView(R.id.iv_lunch_calories)
    public ImageView iv_lunch_calories;
    @BindView(R.id.rc_dinner)
    public SwipeRecyclerView rc_dinner;
    @BindView(R.id.tv_dinner_suggest)
    public TextView tv_dinner_suggest;
    @BindView(R.id.iv_dinner_calories)
    public ImageView iv_dinner_calories;
    @BindView(R.id.rc_extra)
    public SwipeRecyclerView rc_extra;
    @BindView(R.id.tv_extra_suggest)
    public TextView tv_extra_suggest;
    @BindView(R.id.iv_extra_calories)
    public ImageView iv_extra_calories;
    @BindView(R.id.rc_sport)
    public SwipeRecyclerView rc_sport;
    @BindView(R.id.tv_extra_calories)
    public TextView tv_extra_calories;
    @BindView(R.id.tv_breakfast_calories)
    public TextView tv_breakfast_calories;
    @BindView(R.id.tv_lunch_calories)
    public TextView tv_lunch_calories;
    @BindView(R.id.tv_dinner_calories)
    public TextView tv_dinner_calories;
    @BindView(R.id.tv_sport_calories)
    public TextView tv_sport_calories;
    @BindView(R.id.tv_home_date)
    public TextView tv_home_date;
    @BindView(R.id.tv_target_weight)
    public TextView tv_target_weight;
    @BindView(R.id.tv_initial_budget)
    public TextView tv_initial_budget;
    @BindView(R.id.tv_weight_record)
    public TextView tv_weight_record;
    @BindView(R.id.iv_new_user_tips)
    public ImageView iv_new_user_tips;
    @BindView(R.id.title_tv)
    public TextView title_tv;

    @BindView(R.id.get_thirty_day_vip_internal)
    public ConstraintLayout mGetFreeVipInternal;

    /**
     * Adapters are created on the first load that finds a non-empty list for their section and are
     * then reused. Later loads hand them the newly parsed list instead of rebuilding the
     * RecyclerView setup.
     */
    public IntakeInfoAdapter breakfastAdapter;
    public IntakeInfoAdapter lunchAdapter;
    public IntakeInfoAdapter dinnerAdapter;
    public IntakeInfoAdapter extraAdapter;
    public SportIntakeAdapter sportAdapter;

    /**
     * Replaced with a freshly parsed list on each load whose JSON is non-empty, and left holding
     * the previous list otherwise. The swipe-delete listeners remove entries from these same lists
     * in place before saving them back.
     */
    public List<FoodInfo> breakfastFoods;
    public List<FoodInfo> lunchFoods;
    public List<FoodInfo> dinnerFoods;
    public List<FoodInfo> extraFoods;
    /**
     * Exercise entries parsed from getSportConsume; only their getCals values feed the totals.
     */
    public List<SportData> sportData;

    /**
     * The day being shown, in the form AppUtils.formatMillis produces. It is the lookup key for
     * NutritionRepository.findByTime and the "time=?" condition in saveOrUpdate, and the calendar
     * dialog splits it on '-' into year, month and day integers.
     */
    public String date = "";
    /**
     * Today's date, captured once in finishCreateView and only read afterwards through
     * getCurrentDate.
     */
    public String currentDate = "";
    /**
     * Sum of getCals over the day's sport entries; it feeds adjustedCalorieTarget and the two
     * sport labels.
     */
    public float totalSportCalories = 0;
    /**
     * Copy of CalorieCalculator.targetCalories() taken on each load. It is the denominator for the
     * main ring and the over-budget ring.
     */
    public int dailyBudget = 0;

    /**
     * Sum of each food's getNengliang across all four meals, taken as-is with no scaling by
     * intake.
     */
    public float totalCalories = 0;
    /**
     * Carbohydrate plus protein plus fat grams for the day. It is the denominator for the three
     * macro percentages, so those percentages add up to about 100.
     */
    public float totalNutrients = 0;
    public float carbohydrates = 0;
    public float protein = 0;
    public float fat = 0;
    /**
     * Per-meal calorie sums that are checked against the budget shares to pick each meal's status
     * icon.
     */
    public float breakfastCalories = 0;
    public float lunchCalories = 0;
    public float dinnerCalories = 0;
    public float extraCalories = 0;
    /**
     * Reset to 0 each time the calendar dialog opens. incrementSelectCount advances it and returns
     * the old value.
     */
    public int selectCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Both date fields start at the current time. `date` must be set before updateBudgetText,
     * because that method triggers loadNutrition, which looks up the record by `date`.
     */
    @Override
    public void finishCreateView(Bundle state) {
        date = AppUtils.formatMillis(System.currentTimeMillis());
        currentDate = AppUtils.formatMillis(System.currentTimeMillis());
        tv_home_date.setText(AppUtils.formatMonthDay(date));
        updateBudgetText();
    }

    /**
     * Only result code 101 triggers a refresh and the request code is ignored. Every activity
     * started for a result here uses request code 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading with type 0 also writes the new totals to the day's record before MainActivity
        // refreshes its statistics.
        if (resultCode == 101) {
            loadNutrition(0);
            ((MainActivity) requireActivity()).refreshStatistics();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The VIP banner is re-evaluated each time the fragment resumes, so a hide done by
     * hideVipButton lasts only while hasValidVip stays true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.hasValidVip()) {
            mGetFreeVipInternal.setVisibility(View.GONE);
        } else {
            // Before the App-wide isVipChecked flag is set, the new-user tip image is hidden and
            // the banner title is replaced. Once the flag is set, the banner keeps its layout
            // text.
            if (!App.getAppInstance().isVipChecked) {
                iv_new_user_tips.setVisibility(View.GONE);
                title_tv.setText("VIP会员超级福利");
            }
            mGetFreeVipInternal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes every clickable header icon. The four meal buttons open AddActivity with a "type"
     * extra of 0 for breakfast, 1 for lunch, 2 for dinner and 3 for the extra meal, always
     * together with the current `date`.
     */
    @OnClick({R.id.iv_only_watch, R.id.iv_breakfast_add, R.id.iv_lunch_add, R.id.iv_dinner_add, R.id.iv_extra_add,
            R.id.iv_record_add, R.id.iv_sport_add, R.id.get_thirty_day_vip_internal, R.id.tv_home_date})
    public void onViewClicked(View view) {
        // Built for every click, but only the four meal cases use it.
        Intent intent = new Intent(requireActivity(), AddActivity.class);
        switch (view.getId()) {
            case R.id.tv_home_date:
                showCalendarDialog();
                break;
            case R.id.get_thirty_day_vip_internal:
                ((MainActivity) requireActivity()).showVipDialog();
                break;
            case R.id.iv_breakfast_add:
                intent.putExtra("type", 0);
                intent.putExtra("date", date);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_lunch_add:
                intent.putExtra("type", 1);
                intent.putExtra("date", date);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_dinner_add:
                intent.putExtra("type", 2);
                intent.putExtra("date", date);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_extra_add:
                intent.putExtra("type", 3);
                intent.putExtra("date", date);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_record_add:
                ((MainActivity) requireActivity()).showWeightDialog(date, 0);
                break;
            case R.id.iv_sport_add:
                // Sport entry uses its own activity, always with type 0, and is also started for a
                // result, so a 101 result reloads the dashboard.
                Intent sport = new Intent(requireActivity(), AddSportActivity.class);
                sport.putExtra("type", 0);
                sport.putExtra("date", date);
                startActivityForResult(sport, 0);
                break;
            case R.id.iv_only_watch:
                // The isFastClick guard applies only to this button, so a quick double tap cannot
                // open two copies of the activity.
                if (BaseFragment.isFastClick()) {
                    return;
                }
                startActivity(new Intent(requireContext(), OnlyWatchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when the fragment is not attached, because loadNutrition calls requireActivity
     * and writes to the bound views.
     */
    public void updateBudgetText() {
        if (!isAdded()) {
            return;
        }

        // Type 0 means the reload also saves the day's summary, creating a record for `date` when
        // none exists.
        loadNutrition(0);

        tv_initial_budget.setText("初始预算值 " + CalorieCalculator.targetCalories());
    }

    /**
     * Shows the first record's getCurrentWeight for `date`. When no record matches, the weight
     * text keeps whatever an earlier day put there.
     */
    public final void updateWeightViews() {
        List<NutritionInfo> existing = NutritionRepository.findByTime(date);

        if (existing.size() != 0) {
            tv_weight_record.setText(String.valueOf(existing.get(0).getCurrentWeight()));
        }

        UserInfo userInfo = LitePal.findFirst(UserInfo.class);

        if (userInfo != null) {
            // A target weight of 0 hides the label but its text is still set. With no UserInfo
            // row, the label is left untouched.
            if (userInfo.getTargetWeight() == 0) {
                tv_target_weight.setVisibility(View.GONE);
            } else {
                tv_target_weight.setVisibility(View.VISIBLE);
            }

            tv_target_weight.setText(" /" + userInfo.getTargetWeight() + "公斤");
        }
    }

    /**
     * Opens a calendar sheet that slides in from the top and closes on an outside tap, the back
     * key, the cancel text or the bottom area.
     */
    public final void showCalendarDialog() {
        selectCount = 0;
        // Everything inside bindData depends on at least one NutritionInfo row existing. With an
        // empty table the calendar gets no range, no listeners, no marks and no scroll to `date`.
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_calendar)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(),
                        R.color.dialog_bg))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View v) {
                        return AnimHelper.createTopInAnim(v);
                    }

                    @Override
                    public Animator outAnim(View v) {
                        return AnimHelper.createTopOutAnim(v);
                    }
                })
                .onClickToDismiss(R.id.tv_calender_cancel, R.id.rl_calendar_bottom)
                .bindData(layer -> {
                    CalendarView calendarView = layer.getView(R.id.calendarView);
                    TextView tv_dialog_date = layer.getView(R.id.tv_dialog_date);
                    TextView tv_calender_today = layer.getView(R.id.tv_calender_today);
                    tv_dialog_date.setText(AppUtils.formatDialogDate(date));
                    ImageView iv_next_month = layer.getView(R.id.iv_next_month);
                    ImageView iv_last_month = layer.getView(R.id.iv_last_month);
                    List<NutritionInfo> list = LitePal.findAll(NutritionInfo.class);
                    if (list.size() != 0) {
                        // The first row returned by findAll sets the start of the range, and its
                        // time string must split on '-' into numeric year and month parts.
                        String[] firstTime = list.get(0).getTime().split("-");


                        // The range runs from day 1 of that row's month to December 31 two years
                        // after its year. For a first row in year Y and month M, it spans Y-M-1 to
                        // (Y+2)-12-31.
                        calendarView.setRange(Integer.parseInt(firstTime[0]), Integer.parseInt(firstTime[1]), 1, Integer.parseInt(firstTime[0]) + 2, 12, 31);
                        // Each entry's key is the toString of a Calendar built with the same
                        // arguments as the value, so both calls to getSchemeDate for one day must
                        // stay identical.
                        Map<String, Calendar> map = new HashMap<>();
                        // Only days that have a record go into recordDates, which is the list handed
                        // to setCanSelectDate.
                        List<String> recordDates = new ArrayList<>();
                        // Days with more than one row overwrite each other in the map, so the last
                        // row returned wins the colour.
                        for (int i = 0; i < list.size(); i++) {
                            recordDates.add(list.get(i).getTime());
                            String[] ymd = list.get(i).getTime().split("-");
                            int calories = list.get(i).getIntakeCals();
                            // Intake below the row's lowest bound gets the first colour, intake
                            // below the highest bound gets the second, and anything else gets the
                            // third. With bounds 1700 and 2400, intake 1500 takes the first
                            // colour, 2000 the second, and exactly 2400 falls through to the
                            // third.
                            if (calories < list.get(i).getLowestIntake()) {
                                map.put(getSchemeDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), 0xFFFFD32C, "").toString()
                                        , getSchemeDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), 0xFFFFD32C, ""));
                            } else if (calories < list.get(i).getHighestIntake()) {
                                map.put(getSchemeDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), 0xFF12BF2F, "").toString()
                                        , getSchemeDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), 0xFF12BF2F, ""));
                            } else {
                                map.put(getSchemeDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), 0xFFEC7562, "").toString()
                                        , getSchemeDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), 0xFFEC7562, ""));
                            }
                        }
                        calendarView.setCanSelectDate(recordDates);
                        // This first jumps to today; the later scrollToCalendar call moves the
                        // view to `date`, so the day being shown is where the dialog ends up.
                        calendarView.scrollToCurrent(true);
                        calendarView.setOnMonthChangeListener(new HomeMonthChangeListener(tv_dialog_date));
                        // The select listener is given this fragment, the today label and the
                        // layer itself. The today click listener gets the fragment and the
                        // calendar view.
                        calendarView.setOnCalendarSelectListener(new HomeCalendarSelectListener(this, tv_calender_today, layer));
                        tv_calender_today.setOnClickListener(new HomeTodayClickListener(this, calendarView));
                        iv_last_month.setOnClickListener(new HomeLastMonthClickListener(calendarView));
                        iv_next_month.setOnClickListener(new HomeNextMonthClickListener(calendarView));
                        if (calendarView != null) {
                            calendarView.setSchemeDate(map);
                        }
                        // `date` is split three times here, and each part must parse as an int or
                        // opening the dialog throws.
                        calendarView.scrollToCalendar(Integer.parseInt(date.split("-")[0]), Integer.parseInt(date.split("-")[1]), Integer.parseInt(date.split("-")[2]));
                    }
                })
                .show();
    }

    /**
     * Only hides the banner for now; onResume shows it again unless hasValidVip is true.
     */
    public void hideVipButton() {
        mGetFreeVipInternal.setVisibility(View.GONE);
    }

    /**
     * Builds a marked calendar day with a scheme colour and text. Marks are created only with
     * empty text, so the colour alone tells days apart.
     */
    public final Calendar getSchemeDate(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Recomputes every total from the stored record for `date`, refreshes all views, and with type
     * 0 also saves the summary. Every call made in this class passes 0.
     */
    public final void loadNutrition(int type) {
        // Totals are zeroed first because every section adds to them with +=. Without this reset,
        // each reload would stack on top of the previous day's numbers.
        totalCalories = 0;
        totalNutrients = 0;
        carbohydrates = 0;
        protein = 0;
        fat = 0;
        breakfastCalories = 0;
        lunchCalories = 0;
        dinnerCalories = 0;
        extraCalories = 0;
        totalSportCalories = 0;

        // Only the first matching record is used.
        List<NutritionInfo> list = NutritionRepository.findByTime(date);
        // With no record, all five lists are hidden and the totals stay zero. The food-list fields
        // keep their previous contents, and the type 0 branch below then creates a record for this
        // day.
        if (list.size() == 0) {
            rc_breakfast.setVisibility(View.GONE);
            rc_lunch.setVisibility(View.GONE);
            rc_dinner.setVisibility(View.GONE);
            rc_extra.setVisibility(View.GONE);
            rc_sport.setVisibility(View.GONE);
        } else {
            // Each of the five sections follows the same steps. An empty or null JSON string hides
            // that section's list; otherwise the list is parsed, summed, and shown through its
            // adapter.
            NutritionInfo nutritionInfo = list.get(0);
            if (nutritionInfo != null) {
                if (!TextUtils.isEmpty(nutritionInfo.getBreakFast())) {
                    // Gson needs the TypeToken to produce a List of FoodInfo rather than a list of
                    // generic maps.
                    breakfastFoods = new Gson().fromJson(nutritionInfo.getBreakFast(), new TypeToken<List<FoodInfo>>() {
                    }.getType());
                    for (int i = 0; i < breakfastFoods.size(); i++) {
                        // getNengliang is a numeric string added unscaled. The three macro strings
                        // are per-100 amounts scaled by getIntake: getTanshui "20" with getIntake
                        // 150 adds 20*150/100 = 30 g of carbohydrate. A non-numeric string makes
                        // Float.valueOf throw NumberFormatException.
                        totalCalories += Float.valueOf(breakfastFoods.get(i).getNengliang());
                        breakfastCalories += Float.valueOf(breakfastFoods.get(i).getNengliang());
                        carbohydrates += ((Float.valueOf(breakfastFoods.get(i).getTanshui()) * breakfastFoods.get(i).getIntake()) / 100);
                        protein += ((Float.valueOf(breakfastFoods.get(i).getDanbai()) * breakfastFoods.get(i).getIntake()) / 100);
                        fat += ((Float.valueOf(breakfastFoods.get(i).getZhifang()) * breakfastFoods.get(i).getIntake()) / 100);
                        // This repeats the three terms just added, so totalNutrients always equals
                        // carbohydrates plus protein plus fat.
                        totalNutrients += ((Float.valueOf(breakfastFoods.get(i).getTanshui()) * breakfastFoods.get(i).getIntake()) / 100) +
                                ((Float.valueOf(breakfastFoods.get(i).getDanbai()) * breakfastFoods.get(i).getIntake()) / 100) +
                                (Float.valueOf(breakfastFoods.get(i).getZhifang()) * breakfastFoods.get(i).getIntake()) / 100;
                    }
                    // The swipe menu, click listener and layout manager are attached only once,
                    // when the adapter is first made. Later loads just call setIntakes with the
                    // new list.
                    if (breakfastAdapter == null) {
                        breakfastAdapter = new IntakeInfoAdapter(requireActivity(), breakfastFoods);

                        // Gives each row one right-side swipe item labelled 删除, 80 dp wide and 40
                        // dp tall, on the shared swipe background.
                        SwipeMenuCreator menuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
                            SwipeMenuItem item = new SwipeMenuItem(requireActivity());
                            item.setBackground(R.drawable.bg_history_swipe);
                            item.setTextColor(getResources().getColor(R.color.white));
                            item.setText("删除");
                            item.setTextSize(14);
                            item.setWidth((int) DensityUtils.dpToPx(80));
                            item.setHeight((int) DensityUtils.dpToPx(40));
                            swipeRightMenu.addMenuItem(item);
                        };

                        // The listener is built once but reads breakfastFoods and `date` when the
                        // item is clicked. A delete therefore acts on whichever day was loaded
                        // last.
                        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
                            @Override
                            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                                menuBridge.closeMenu();
                                // Only an empty list is skipped; adapterPosition is used directly
                                // as the index into the list.
                                if (HomeFragment.getBreakfastFoods(HomeFragment.this).size() != 0) {
                                    HomeFragment.getBreakfastFoods(HomeFragment.this).remove(adapterPosition);
                                    // The record is fetched again for the current `date`. Its
                                    // breakfast JSON is rewritten from the shortened list and
                                    // saved by time, and the reload then rebuilds totals from that
                                    // saved state.
                                    NutritionInfo nutritionInfo = NutritionRepository.findByTime(date).get(0);
                                    nutritionInfo.setBreakFast(new Gson().toJson(HomeFragment.getBreakfastFoods(HomeFragment.this), new TypeToken<List<FoodInfo>>() {
                                    }.getType()));
                                    nutritionInfo.saveOrUpdate("time=?", nutritionInfo.getTime());
                                    // Reload with 0 so the stored summary totals also reflect the
                                    // removal.
                                    HomeFragment.reloadData(HomeFragment.this, 0);
                                    ((MainActivity) HomeFragment.this.requireActivity()).refreshStatistics();
                                }
                            }
                        };

                        rc_breakfast.setVisibility(View.VISIBLE);
                        rc_breakfast.setSwipeMenuCreator(menuCreator);
                        rc_breakfast.setOnItemMenuClickListener(mItemMenuClickListener);
                        rc_breakfast.setLayoutManager(new LinearLayoutManager(requireActivity()));
                        rc_breakfast.setAdapter(breakfastAdapter);
                    } else {
                        // The list is made visible again here because an earlier load of a day
                        // without this meal may have hidden it.
                        rc_breakfast.setVisibility(View.VISIBLE);
                        breakfastAdapter.setIntakes(breakfastFoods);
                    }
                } else {
                    rc_breakfast.setVisibility(View.GONE);
                }

                // Lunch repeats the breakfast steps with getLunch and setLunch.
                if (!TextUtils.isEmpty(nutritionInfo.getLunch())) {
                    lunchFoods = new Gson().fromJson(nutritionInfo.getLunch(), new TypeToken<List<FoodInfo>>() {
                    }.getType());
                    // Lunch is summed into lunchCalories as well as the day totals, using the same
                    // per-100 scaling for macros.
                    for (int i = 0; i < lunchFoods.size(); i++) {
                        totalCalories += Float.valueOf(lunchFoods.get(i).getNengliang());
                        lunchCalories += Float.valueOf(lunchFoods.get(i).getNengliang());
                        carbohydrates += ((Float.valueOf(lunchFoods.get(i).getTanshui()) * lunchFoods.get(i).getIntake()) / 100);
                        protein += ((Float.valueOf(lunchFoods.get(i).getDanbai()) * lunchFoods.get(i).getIntake()) / 100);
                        fat += ((Float.valueOf(lunchFoods.get(i).getZhifang()) * lunchFoods.get(i).getIntake()) / 100);
                        totalNutrients += ((Float.valueOf(lunchFoods.get(i).getTanshui()) * lunchFoods.get(i).getIntake()) / 100) +
                                ((Float.valueOf(lunchFoods.get(i).getDanbai()) * lunchFoods.get(i).getIntake()) / 100) +
                                ((Float.valueOf(lunchFoods.get(i).getZhifang()) * lunchFoods.get(i).getIntake()) / 100);
                    }
                    // As with breakfast, setup happens only once per adapter.
                    if (lunchAdapter == null) {
                        lunchAdapter = new IntakeInfoAdapter(requireActivity(), lunchFoods);

                        SwipeMenuCreator menuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
                            SwipeMenuItem item = new SwipeMenuItem(requireActivity());
                            item.setBackground(R.drawable.bg_history_swipe);
                            item.setTextColor(getResources().getColor(R.color.white));
                            item.setText("删除");
                            item.setTextSize(14);
                            item.setWidth((int) DensityUtils.dpToPx(80));
                            item.setHeight((int) DensityUtils.dpToPx(40));
                            swipeRightMenu.addMenuItem(item);
                        };

                        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
                            @Override
                            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                                menuBridge.closeMenu();
                                // Deleting from lunch writes back through setLunch; all other
                                // steps match breakfast.
                                if (HomeFragment.getLunchFoods(HomeFragment.this).size() != 0) {
                                    HomeFragment.getLunchFoods(HomeFragment.this).remove(adapterPosition);
                                    NutritionInfo nutritionInfo = NutritionRepository.findByTime(date).get(0);
                                    nutritionInfo.setLunch(new Gson().toJson(HomeFragment.getLunchFoods(HomeFragment.this), new TypeToken<List<FoodInfo>>() {
                                    }.getType()));
                                    nutritionInfo.saveOrUpdate("time=?", nutritionInfo.getTime());
                                    HomeFragment.reloadData(HomeFragment.this, 0);
                                    ((MainActivity) HomeFragment.this.requireActivity()).refreshStatistics();
                                }
                            }
                        };

                        rc_lunch.setVisibility(View.VISIBLE);
                        rc_lunch.setSwipeMenuCreator(menuCreator);
                        rc_lunch.setOnItemMenuClickListener(mItemMenuClickListener);
                        rc_lunch.setLayoutManager(new LinearLayoutManager(requireActivity()));
                        rc_lunch.setAdapter(lunchAdapter);
                    } else {
                        rc_lunch.setVisibility(View.VISIBLE);
                        lunchAdapter.setIntakes(lunchFoods);
                    }
                } else {
                    rc_lunch.setVisibility(View.GONE);
                }

                // Dinner repeats the same steps with getDinner and setDinner.
                if (!TextUtils.isEmpty(nutritionInfo.getDinner())) {
                    dinnerFoods = new Gson().fromJson(nutritionInfo.getDinner(), new TypeToken<List<FoodInfo>>() {
                    }.getType());
                    for (int i = 0; i < dinnerFoods.size(); i++) {
                        totalCalories += Float.valueOf(dinnerFoods.get(i).getNengliang());
                        dinnerCalories += Float.valueOf(dinnerFoods.get(i).getNengliang());
                        carbohydrates += ((Float.valueOf(dinnerFoods.get(i).getTanshui()) * dinnerFoods.get(i).getIntake()) / 100);
                        protein += ((Float.valueOf(dinnerFoods.get(i).getDanbai()) * dinnerFoods.get(i).getIntake()) / 100);
                        fat += ((Float.valueOf(dinnerFoods.get(i).getZhifang()) * dinnerFoods.get(i).getIntake()) / 100);
                        totalNutrients += ((Float.valueOf(dinnerFoods.get(i).getTanshui()) * dinnerFoods.get(i).getIntake()) / 100) +
                                ((Float.valueOf(dinnerFoods.get(i).getDanbai()) * dinnerFoods.get(i).getIntake()) / 100) +
                                ((Float.valueOf(dinnerFoods.get(i).getZhifang()) * dinnerFoods.get(i).getIntake()) / 100);
                    }
                    if (dinnerAdapter == null) {
                        dinnerAdapter = new IntakeInfoAdapter(requireActivity(), dinnerFoods);

                        SwipeMenuCreator menuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
                            SwipeMenuItem item = new SwipeMenuItem(requireActivity());
                            item.setBackground(R.drawable.bg_history_swipe);
                            item.setTextColor(getResources().getColor(R.color.white));
                            item.setText("删除");
                            item.setTextSize(14);
                            item.setWidth((int) DensityUtils.dpToPx(80));
                            item.setHeight((int) DensityUtils.dpToPx(40));
                            swipeRightMenu.addMenuItem(item);
                        };

                        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
                            @Override
                            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                                menuBridge.closeMenu();
                                if (HomeFragment.getDinnerFoods(HomeFragment.this).size() != 0) {
                                    HomeFragment.getDinnerFoods(HomeFragment.this).remove(adapterPosition);
                                    NutritionInfo nutritionInfo = NutritionRepository.findByTime(date).get(0);
                                    nutritionInfo.setDinner(new Gson().toJson(HomeFragment.getDinnerFoods(HomeFragment.this), new TypeToken<List<FoodInfo>>() {
                                    }.getType()));
                                    nutritionInfo.saveOrUpdate("time=?", nutritionInfo.getTime());
                                    HomeFragment.reloadData(HomeFragment.this, 0);
                                    ((MainActivity) HomeFragment.this.requireActivity()).refreshStatistics();
                                }
                            }
                        };

                        rc_dinner.setVisibility(View.VISIBLE);
                        rc_dinner.setSwipeMenuCreator(menuCreator);
                        rc_dinner.setOnItemMenuClickListener(mItemMenuClickListener);
                        rc_dinner.setLayoutManager(new LinearLayoutManager(requireActivity()));
                        rc_dinner.setAdapter(dinnerAdapter);
                    } else {
                        rc_dinner.setVisibility(View.VISIBLE);
                        dinnerAdapter.setIntakes(dinnerFoods);
                    }
                } else {
                    rc_dinner.setVisibility(View.GONE);
                }

                // The extra meal repeats the same steps with getExtraMeal and setExtraMeal.
                if (!TextUtils.isEmpty(nutritionInfo.getExtraMeal())) {
                    extraFoods = new Gson().fromJson(nutritionInfo.getExtraMeal(), new TypeToken<List<FoodInfo>>() {
                    }.getType());
                    for (int i = 0; i < extraFoods.size(); i++) {
                        totalCalories += Float.valueOf(extraFoods.get(i).getNengliang());
                        extraCalories += Float.valueOf(extraFoods.get(i).getNengliang());
                        carbohydrates += ((Float.valueOf(extraFoods.get(i).getTanshui()) * extraFoods.get(i).getIntake()) / 100);
                        protein += ((Float.valueOf(extraFoods.get(i).getDanbai()) * extraFoods.get(i).getIntake()) / 100);
                        fat += ((Float.valueOf(extraFoods.get(i).getZhifang()) * extraFoods.get(i).getIntake()) / 100);
                        totalNutrients += ((Float.valueOf(extraFoods.get(i).getTanshui()) * extraFoods.get(i).getIntake()) / 100) +
                                ((Float.valueOf(extraFoods.get(i).getDanbai()) * extraFoods.get(i).getIntake()) / 100) +
                                ((Float.valueOf(extraFoods.get(i).getZhifang()) * extraFoods.get(i).getIntake()) / 100);
                    }
                    if (extraAdapter == null) {
                        extraAdapter = new IntakeInfoAdapter(requireActivity(), extraFoods);
                        SwipeMenuCreator menuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
                            SwipeMenuItem item = new SwipeMenuItem(requireActivity());
                            item.setBackground(R.drawable.bg_history_swipe);
                            item.setTextColor(getResources().getColor(R.color.white));
                            item.setText("删除");
                            item.setTextSize(14);
                            item.setWidth((int) DensityUtils.dpToPx(80));
                            item.setHeight((int) DensityUtils.dpToPx(40));
                            swipeRightMenu.addMenuItem(item);
                        };

                        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
                            @Override
                            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                                menuBridge.closeMenu();
                                if (HomeFragment.getExtraFoods(HomeFragment.this).size() != 0) {
                                    HomeFragment.getExtraFoods(HomeFragment.this).remove(adapterPosition);
                                    NutritionInfo nutritionInfo = NutritionRepository.findByTime(date).get(0);
                                    nutritionInfo.setExtraMeal(new Gson().toJson(HomeFragment.getExtraFoods(HomeFragment.this), new TypeToken<List<FoodInfo>>() {
                                    }.getType()));
                                    nutritionInfo.saveOrUpdate("time=?", nutritionInfo.getTime());
                                    HomeFragment.reloadData(HomeFragment.this, 0);
                                    ((MainActivity) HomeFragment.this.requireActivity()).refreshStatistics();
                                }
                            }
                        };

                        rc_extra.setVisibility(View.VISIBLE);
                        rc_extra.setSwipeMenuCreator(menuCreator);

                        rc_extra.setOnItemMenuClickListener(mItemMenuClickListener);
                        rc_extra.setLayoutManager(new LinearLayoutManager(requireActivity()));
                        rc_extra.setAdapter(extraAdapter);
                    } else {
                        rc_extra.setVisibility(View.VISIBLE);
                        extraAdapter.setIntakes(extraFoods);
                    }
                } else {
                    rc_extra.setVisibility(View.GONE);
                }


                // Sport entries have no macros; only their calories are summed.
                if (!TextUtils.isEmpty(nutritionInfo.getSportConsume())) {
                    sportData = new Gson().fromJson(nutritionInfo.getSportConsume(), new TypeToken<List<SportData>>() {
                    }.getType());
                    for (int i = 0; i < sportData.size(); i++) {
                        // getCals is added directly, with no string parsing or scaling.
                        totalSportCalories += sportData.get(i).getCals();
                    }
                    // Uses SportIntakeAdapter and its setSports method instead of setIntakes, but
                    // the swipe-delete setup is the same.
                    if (sportAdapter == null) {
                        sportAdapter = new SportIntakeAdapter(requireActivity(), sportData);
                        SwipeMenuCreator menuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
                            SwipeMenuItem item = new SwipeMenuItem(requireActivity());
                            item.setBackground(R.drawable.bg_history_swipe);
                            item.setTextColor(getResources().getColor(R.color.white));
                            item.setText("删除");
                            item.setTextSize(14);
                            item.setWidth((int) DensityUtils.dpToPx(80));
                            item.setHeight((int) DensityUtils.dpToPx(40));
                            swipeRightMenu.addMenuItem(item);
                        };

                        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
                            @Override
                            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                                menuBridge.closeMenu();
                                // A delete here rewrites getSportConsume using a SportData
                                // TypeToken and then reloads.
                                if (HomeFragment.getSportData(HomeFragment.this).size() != 0) {
                                    HomeFragment.getSportData(HomeFragment.this).remove(adapterPosition);
                                    NutritionInfo nutritionInfo = NutritionRepository.findByTime(date).get(0);
                                    nutritionInfo.setSportConsume(new Gson().toJson(HomeFragment.getSportData(HomeFragment.this), new TypeToken<List<SportData>>() {
                                    }.getType()));
                                    nutritionInfo.saveOrUpdate("time=?", nutritionInfo.getTime());
                                    HomeFragment.reloadData(HomeFragment.this, 0);
                                    ((MainActivity) HomeFragment.this.requireActivity()).refreshStatistics();
                                }
                            }
                        };

                        rc_sport.setVisibility(View.VISIBLE);
                        rc_sport.setSwipeMenuCreator(menuCreator);
                        rc_sport.setOnItemMenuClickListener(mItemMenuClickListener);
                        rc_sport.setLayoutManager(new LinearLayoutManager(requireActivity()));
                        rc_sport.setAdapter(sportAdapter);
                    } else {
                        rc_sport.setVisibility(View.VISIBLE);
                        sportAdapter.setSports(sportData);
                    }

                } else {
                    rc_sport.setVisibility(View.GONE);
                }
            }
        }

        // Meal targets are fixed fractions of the daily target, truncated to int. A target of 2000
        // gives extra 100–200, breakfast 400–600, and lunch and dinner 600–800. A target of 1999
        // gives an extraMin of 99, since 99.95 is truncated.
        int budgetBase = CalorieCalculator.targetCalories();
        dailyBudget = budgetBase;
        final int extraMin = (int) (budgetBase * 0.05);
        final int extraMax = (int) (budgetBase * 0.1);
        final int breakMin = (int) (budgetBase * 0.2);
        final int mealMid = (int) (budgetBase * 0.3);
        final int mealHigh = (int) (budgetBase * 0.4);

        // Grams are truncated for display, so 29.9 g shows as 29g.
        tv_carbohydrates.setText((int) carbohydrates + "g");
        tv_protein.setText((int) protein + "g");
        tv_fats.setText((int) fat + "g");
        tv_total_intake.setText(String.valueOf((int) totalCalories));
        tv_sport_consume.setText(String.valueOf((int) totalSportCalories));
        tv_sport_calories.setText(String.valueOf((int) totalSportCalories));
        // The carbohydrate ring truncates while its text and the other rings round. With 30 g, 15
        // g and 5 g the shares are 60, 30 and 10. With no food, 0/0 is float NaN, which both the
        // int cast and Math.round turn into 0.
        cpv_taishui.setProgress((int) (carbohydrates * 100 / totalNutrients));
        tv_percent_taishui.setText(Math.round(carbohydrates * 100 / totalNutrients) + "%");
        cpv_protein.setProgress(Math.round(protein * 100 / totalNutrients));
        tv_percent_protein.setText(Math.round(protein * 100 / totalNutrients) + "%");
        cpv_fat.setProgress(Math.round(fat * 100 / totalNutrients));
        tv_percent_fat.setText(Math.round(fat * 100 / totalNutrients) + "%");
        // The main ring is intake as a percent of the target and ignores sport: 1500 of 2000 gives
        // 75.
        cp_view.setProgress(Math.round(totalCalories * 100 / dailyBudget));
        // adjustedCalorieTarget combines intake and sport. A positive result is shown as
        // remaining, while zero or below switches to over mode and shows the absolute value.
        if (CalorieCalculator.adjustedCalorieTarget((int) totalCalories, totalSportCalories) > 0) {
            cp_view_over.setVisibility(View.GONE);
            tv_home_title.setText("剩余摄入/千卡");
            tv_remaining_intake.setText(String.valueOf(CalorieCalculator.adjustedCalorieTarget((int) totalCalories, totalSportCalories)));

        } else {
            // The over ring is the excess as a percent of the target, truncated: an excess of 300
            // on 2000 gives 15.
            int totalOverCalories = Math.abs(CalorieCalculator.adjustedCalorieTarget((int) totalCalories, totalSportCalories));
            int overCircleProgress = (int) ((totalOverCalories * 100) / ((float) dailyBudget));
            cp_view_over.setProgress(overCircleProgress);
            cp_view_over.setVisibility(View.VISIBLE);
            tv_home_title.setText("超出摄入/千卡");
            tv_remaining_intake.setText(String.valueOf(Math.abs(CalorieCalculator.adjustedCalorieTarget((int) totalCalories, totalSportCalories))));

        }
        // Lunch and dinner share the same suggested range, while breakfast and the extra meal have
        // their own.
        tv_breakfast_suggest.setText(" /" + breakMin + "-" + mealMid + " 千卡");
        tv_lunch_suggest.setText(" /" + mealMid + "-" + mealHigh + " 千卡");
        tv_extra_suggest.setText(" /" + extraMin + "-" + extraMax + " 千卡");
        tv_dinner_suggest.setText(" /" + mealMid + "-" + mealHigh + " 千卡");

        tv_breakfast_calories.setText(String.valueOf((int) breakfastCalories));
        tv_lunch_calories.setText(String.valueOf((int) lunchCalories));
        tv_dinner_calories.setText(String.valueOf((int) dinnerCalories));
        tv_extra_calories.setText(String.valueOf((int) extraCalories));

        // Each meal icon compares the meal's calories with its range, and both ends of the range
        // count as normal. With a target of 2000, a 350 kcal breakfast shows the none icon, 500
        // normal and 650 high.
        if (breakfastCalories < breakMin) {
            iv_breakfast_calories.setImageResource(R.mipmap.icon_intake_none);
        } else if (breakfastCalories > mealMid) {
            iv_breakfast_calories.setImageResource(R.mipmap.icon_intake_high);
        } else {
            iv_breakfast_calories.setImageResource(R.mipmap.icon_intake_normal);
        }
        if (lunchCalories < mealMid) {
            iv_lunch_calories.setImageResource(R.mipmap.icon_intake_none);
        } else if (lunchCalories > mealHigh) {
            iv_lunch_calories.setImageResource(R.mipmap.icon_intake_high);
        } else {
            iv_lunch_calories.setImageResource(R.mipmap.icon_intake_normal);
        }
        if (dinnerCalories < mealMid) {
            iv_dinner_calories.setImageResource(R.mipmap.icon_intake_none);
        } else if (dinnerCalories > mealHigh) {
            iv_dinner_calories.setImageResource(R.mipmap.icon_intake_high);
        } else {
            iv_dinner_calories.setImageResource(R.mipmap.icon_intake_normal);
        }
        if (extraCalories < extraMin) {
            iv_extra_calories.setImageResource(R.mipmap.icon_intake_none);
        } else if (extraCalories > extraMax) {
            iv_extra_calories.setImageResource(R.mipmap.icon_intake_high);
        } else {
            iv_extra_calories.setImageResource(R.mipmap.icon_intake_normal);
        }

        // type 为 0 时把当日汇总写回数据库
        if (type == 0) {
            // The write-back branch reads UserInfo only to fill in a weight.
            UserInfo userInfo = LitePal.findFirst(UserInfo.class);
            // A record is created the first time a day is loaded with type 0, so simply viewing a
            // day makes it selectable and marked in the calendar.
            if (list.size() == 0) {
                NutritionInfo nutritionInfo = new NutritionInfo();
                nutritionInfo.setTime(date);
                nutritionInfo.setDailyIntake(CalorieCalculator.adjustedCalorieTarget((int) totalCalories, totalSportCalories));

                nutritionInfo.setDailyCarbohydrates(CalorieCalculator.carbGrams());
                nutritionInfo.setDailyProtein(CalorieCalculator.proteinGrams());
                nutritionInfo.setDailyFat(CalorieCalculator.fatGrams());
                nutritionInfo.setIntakeCals((int) totalCalories);
                nutritionInfo.setCarbohydrates((int) carbohydrates);
                nutritionInfo.setProtein((int) protein);
                nutritionInfo.setFat((int) fat);

                // The bounds add up the lower meal limits and the upper meal limits. With a target
                // of 2000 they are 400+600+600+100 = 1700 and 800+800+600+200 = 2400, which are
                // what the calendar colours compare intake against.
                nutritionInfo.setLowestIntake(breakMin + mealMid + mealMid + extraMin);
                nutritionInfo.setHighestIntake(mealHigh + mealHigh + mealMid + extraMax);

                // A new record takes the profile weight when a UserInfo row exists and otherwise
                // keeps the model's default.
                if (userInfo != null)
                    nutritionInfo.setCurrentWeight(userInfo.getWeight());

                nutritionInfo.save();
            } else {
                // Updating an existing record refreshes every computed field but leaves the meal
                // JSON strings as they were stored.
                NutritionInfo nutritionInfo = list.get(0);
                nutritionInfo.setDailyIntake(CalorieCalculator.adjustedCalorieTarget((int) totalCalories, totalSportCalories));
                nutritionInfo.setDailyCarbohydrates(CalorieCalculator.carbGrams());
                nutritionInfo.setDailyProtein(CalorieCalculator.proteinGrams());
                nutritionInfo.setDailyFat(CalorieCalculator.fatGrams());
                nutritionInfo.setIntakeCals((int) totalCalories);
                nutritionInfo.setCarbohydrates((int) carbohydrates);
                nutritionInfo.setProtein((int) protein);
                nutritionInfo.setLowestIntake(breakMin + mealMid + mealMid + extraMin);
                nutritionInfo.setHighestIntake(mealHigh + mealHigh + mealMid + extraMax);

                // An existing record gets the profile weight only while its own weight is still 0,
                // so a weight already logged for that day is kept.
                if (userInfo != null && nutritionInfo.getCurrentWeight() == 0) {
                    nutritionInfo.setCurrentWeight(userInfo.getWeight());
                }

                nutritionInfo.setFat((int) fat);
                // LitePal updates the rows whose time matches and saves a new row when none does.
                nutritionInfo.saveOrUpdate("time=?", nutritionInfo.getTime());
            }

        }
        // Runs after the save so that a record just created for `date` supplies the weight label.
        updateWeightViews();
    }

    /**
     * Lets the anonymous delete listeners trigger a reload through a static call.
     */
    public static void reloadData(HomeFragment hf, int value) {
        hf.loadNutrition(value);
    }

    /**
     * Returns the fragment's own list, not a copy, so the remove calls in the delete listeners
     * change the data the fragment later saves.
     */
    public static List getBreakfastFoods(HomeFragment hf) {
        return hf.breakfastFoods;
    }

    public static List getLunchFoods(HomeFragment hf) {
        return hf.lunchFoods;
    }

    public static List getDinnerFoods(HomeFragment hf) {
        return hf.dinnerFoods;
    }

    public static List getExtraFoods(HomeFragment hf) {
        return hf.extraFoods;
    }

    public static List getSportData(HomeFragment hf) {
        return hf.sportData;
    }

    /**
     * Reads the counter that showCalendarDialog resets on every opening.
     */
    public static int getSelectCount(HomeFragment hf) {
        return hf.selectCount;
    }

    public static String getDate(HomeFragment hf) {
        return hf.date;
    }

    /**
     * Post-increment: the first call after the dialog opens returns 0 and leaves the counter at 1.
     */
    public static int incrementSelectCount(HomeFragment hf) {
        return hf.selectCount++;
    }

    public static String getCurrentDate(HomeFragment hf) {
        return hf.currentDate;
    }

    /**
     * Only changes the field and returns the value passed in. Nothing is reloaded, so a caller
     * must follow up with reloadData or loadNutrition for the views to show the new day.
     */
    public static String setDate(HomeFragment hf, String passed) {
        hf.date = passed;
        return passed;
    }
}
