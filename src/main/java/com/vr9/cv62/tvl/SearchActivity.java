/*
 * Searches a food table stored with LitePal by name and lets the user open a nutrient pie-chart
 * dialog or a weight-entry dialog for a chosen food, tied to a date and meal type passed in the
 * launching intent. initView starts a background thread that fills foods, wires the search box and
 * restores saved keywords as tags. Two routes run the same search: the keyboard's submit action
 * and a tap on a history tag. Each filters foods into searchResults, uses matchedNames to drop
 * repeated names, and shares one adapter created on the first non-empty result. Static bridge
 * methods let the listener classes in app.ui reach calories, computeCalories and the dialogs.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.flexbox.FlexboxLayout;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.FoodInfo;
import com.vr9.cv62.tvl.bean.HistoryInfo;

import app.ui.DigitDeleteClickListener;
import app.ui.adapter.FoodListAdapter;
import app.ui.SearchConfirmListener;
import app.ui.SearchItemListener;
import app.ui.DigitOneClickListener;
import app.ui.DigitTwoClickListener;
import app.ui.DigitThreeClickListener;
import app.ui.DigitFourClickListener;
import app.common.util.AppUtils;
import app.ui.DigitFiveClickListener;
import app.ui.decoration.SpacingItemDecoration;
import app.ui.DigitSixClickListener;
import app.ui.DigitSevenClickListener;
import app.ui.DigitEightClickListener;
import app.ui.DigitNineClickListener;
import app.ui.DigitZeroClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.ll_search_history)
    public LinearLayout ll_search_history;
    @BindView(R.id.rc_search_result)
    public RecyclerView rc_search_result;
    @BindView(R.id.tv_no_data)
    public TextView tv_no_data;
    @BindView(R.id.iv_clear)
    public ImageView iv_clear;
    @BindView(R.id.rl_file_search)
    public RelativeLayout rl_file_search;
    @BindView(R.id.fblTags)
    public FlexboxLayout fblTags;
    public List<HistoryInfo> historyList;
    /**
     * Picks the meal suffix in showEditDialog: 0 breakfast, 1 lunch, 2 dinner, and any other value
     * an extra meal. It defaults to 0 when the intent has no "type" extra.
     */
    public int mealType = 0;
    /**
     * Until loadFoods finishes, this stays the empty list made at construction, so a search run
     * earlier matches nothing.
     */
    public List<FoodInfo> foods = new ArrayList<>();
    public ArrayList<FoodInfo> searchResults = new ArrayList<>();
    /**
     * Seeded with the food's per-100 g energy each time showEditDialog binds. It is read and
     * written only through the static accessors and that binding.
     */
    public int calories = 0;
    /**
     * Null until the first search that finds something; later searches only hand it a new list
     * through setFoods.
     */
    public FoodListAdapter adapter;
    /**
     * Read from the intent's "date" extra and formatted by AppUtils.formatMonthDay for the edit
     * dialog header.
     */
    public String date = "";
    /**
     * Scratch set of names for the duplicate check in each search; it is cleared before every match
     * loop.
     */
    public Set<String> matchedNames = new HashSet<>();

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        date = getIntent().getStringExtra("date");
        mealType = getIntent().getIntExtra("type", 0);
        // Reading the whole food table is moved off the main thread. Only the history query below
        // runs synchronously.
        Thread thread = new Thread() {                    //开启线程
            @Override
            public void run() {
                super.run();
                loadFoods();
            }
        };
        thread.start();

        //加载历史记录
        historyList = LitePal.findAll(HistoryInfo.class);
        if (historyList.size() != 0) {
            // Tags are shown in the reverse of the order findAll returns the rows, and the same
            // reversal is used after every save.
            Collections.reverse(historyList);
            showHistoryTags(historyList);
            ll_search_history.setVisibility(View.VISIBLE);
        } else {
            ll_search_history.setVisibility(View.GONE);
        }

        //添加文字变化监听
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("2010", "onTextChanged: " + start + " , i1: " + before + " , count: " + count);
                // Clearing the text, whether typed or done through iv_clear, brings the history
                // panel back and hides both result views. This happens even when no history
                // exists.
                if (et_search.getText().toString().length() != 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                    ll_search_history.setVisibility(View.VISIBLE);
                    rc_search_result.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //添加虚拟键盘回调
        et_search.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {

            // Any of these four IME actions counts as submit. Every path returns false, so the
            // action is never reported as consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_DONE ) {

                //1.获取输入框内容
                String query = et_search.getText().toString();
                // An empty query only shows a toast. Nothing is saved and no search runs.
                if (TextUtils.isEmpty(query)) {    //判空
                    ToastUtils.showShort(getResources().getString(R.string.input_none));
                    return false;
                }

                //2.隐藏键盘
                KeyboardUtils.hideSoftInput(this);
                //3.隐藏历史页面
                ll_search_history.setVisibility(View.GONE);
                //4.保存搜索记录

                historyList = LitePal.findAll(HistoryInfo.class);
                if (historyList.size() != 0) {

                    boolean flag = false;
                    for (int i = 0; i < historyList.size(); i++) {
                        if (query.equals(historyList.get(i).getKeyword()))
                            flag = true;
                    }
                    if (!flag) {
                        HistoryInfo historyInfo = new HistoryInfo();
                        historyInfo.setKeyword(query);
                        historyInfo.save();
                    }
                } else {
                    HistoryInfo historyInfo = new HistoryInfo();
                    historyInfo.setKeyword(query);
                    historyInfo.save();
                }
                // Both collections are reused between searches, so they must be emptied first or
                // earlier matches would carry over.
                searchResults.clear();
                matchedNames.clear();
                // History is reloaded after the save so a new keyword appears among the tags right
                // away.
                historyList = LitePal.findAll(HistoryInfo.class);
                if (historyList.size() != 0) {
                    Collections.reverse(historyList);
                    showHistoryTags(historyList);
                }

                //5.开始搜索
                for (int i = 0; i < foods.size(); i++) {
                    if (foods.get(i).getName().contains(query)) {
                        if (!matchedNames.contains(foods.get(i).getName())) {
                            searchResults.add(foods.get(i));
                        }
                        matchedNames.add(foods.get(i).getName());
                    }
                }

                //6.刷新搜索列表
                if (searchResults.size() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    rc_search_result.setVisibility(View.GONE);
                } else {
                    tv_no_data.setVisibility(View.GONE);
                    rc_search_result.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setFoods(searchResults);
                    } else {

                        //设置间隔
                        rc_search_result.addItemDecoration(new SpacingItemDecoration(1, SizeUtils.dp2px(16.0F), false), 0);
                        adapter = new FoodListAdapter(this, searchResults, new SearchItemListener(this));
                        rc_search_result.setLayoutManager(new LinearLayoutManager(this));
                        rc_search_result.setAdapter(adapter);
                        if (searchResults != null && searchResults.size() > 0) {
                            tv_no_data.setVisibility(View.GONE);
                            adapter.setFoods(searchResults);
                        } else {
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            return false;
        });
        // Focus and the soft keyboard are requested 200 ms after initView rather than at once.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                focusAndShowKeyboard(et_search);
            }
        }, 200);
    }

    @OnClick({R.id.tv_search_cancel, R.id.iv_clear, R.id.iv_search_history_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.iv_clear:
                // Setting empty text fires onTextChanged, which hides iv_clear and restores the
                // history panel.
                et_search.setText("");
                break;
            case R.id.iv_search_history_delete:
                // All keyword rows and tags are removed at once. The panel is hidden 50 ms later
                // on the main thread.
                LitePal.deleteAll(HistoryInfo.class);
                fblTags.removeAllViews();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ll_search_history.setVisibility(View.GONE);
                    }
                }, 50);
                break;
        }
    }

    /**
     * The dialog can be closed only through iv_data_error_close, since outside taps and the back
     * key are both disabled. Energy is shown as its raw stored string, while the chart shows the
     * three macronutrient shares.
     */
    public final void showFoodDetail(FoodInfo food) {

        AnyLayer layer = AnyLayer.with(SearchActivity.this)
                .contentView(R.layout.dialog_food_detail)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(anyLayer -> {
                    TextView tv_food_name = anyLayer.getView(R.id.tv_food_name);
                    tv_food_name.setText(food.getName());
                    PieChart pieChart = anyLayer.getView(R.id.pie_chart1);
                    pieChart.setTransparentCircleRadius(0f);
                    pieChart.setRotationAngle(-90f);//第一个扇形的起始角度
                    pieChart.getLegend().setEnabled(false);
                    pieChart.setHoleRadius(72f);//设置中间空白圆半径与圆半径的百分比
                    pieChart.setRotationEnabled(false);//是否启用旋转手势
                    pieChart.setHighlightPerTapEnabled(false);//设置单击时是否突出显示扇区
                    pieChart.setDrawEntryLabels(true);//是否绘制每个扇区的标签
                    Description des = new Description();
                    des.setText("");
                    pieChart.setDescription(des);
                    pieChart.setDrawCenterText(false);
                    // The argument 3 only sets how many unused x labels buildPieData makes. The
                    // three slices are fixed.
                    ChartData mPieData = buildPieData(3, food);
                    mPieData.setDrawValues(true);
                    // The slice values are already percentages from buildPieData. The formatter
                    // only controls how they are printed.
                    mPieData.setValueFormatter(new PercentFormatter());
                    mPieData.setValueTextSize(10f);
                    mPieData.setValueTextColor(getResources().getColor(R.color.alp));
                    pieChart.setData(mPieData);
                    pieChart.postInvalidate();

                    TextView tv_dialog_kcal = anyLayer.getView(R.id.tv_dialog_kcal);
                    TextView tv_dialog_protein = anyLayer.getView(R.id.tv_dialog_protein);
                    TextView tv_dialog_fat = anyLayer.getView(R.id.tv_dialog_fat);
                    TextView tv_dialog_carbohydrates = anyLayer.getView(R.id.tv_dialog_carbohydrates);
                    tv_dialog_kcal.setText(food.getNengliang());
                    tv_dialog_protein.setText("蛋白质：" + food.getDanbai() + "克");
                    tv_dialog_fat.setText("脂肪：" + food.getZhifang() + "克");
                    tv_dialog_carbohydrates.setText("碳水化合物：" + food.getTanshui() + "克");
                });

        layer.onClickToDismiss(R.id.iv_data_error_close);
        layer.show();
    }

    /**
     * Rebuilds the tag row from the given list, keeping at most its first ten entries. A tap on a
     * tag runs the same search as the keyboard path with that keyword, then moves the keyword to
     * the front and rebuilds the tags by calling this method again.
     */
    public final void showHistoryTags(List<HistoryInfo> list) {
        if (list.size() > 10) {
            // subList returns a view of the caller's list, not a copy. Only the first ten entries
            // in the given order, which are the reversed ones, become tags.
            list = list.subList(0, 10);
        }
        fblTags.removeAllViews();
        for (HistoryInfo historyInfo : list) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.tv, fblTags, false);
            TextView textView = inflate.findViewById(R.id.tv_history_item);
            textView.setText(historyInfo.getKeyword());
            fblTags.addView(inflate);

            textView.setOnClickListener((View v) -> {

                //1.隐藏键盘
                KeyboardUtils.hideSoftInput(this);
                //2.隐藏历史页面
                ll_search_history.setVisibility(View.GONE);
                //3.开始搜索
                searchResults.clear();
                matchedNames.clear();
                for (int i = 0; i < foods.size(); i++) {
                    if (foods.get(i).getName().contains(historyInfo.getKeyword())) {
                        if (!matchedNames.contains(foods.get(i).getName())) {
                            searchResults.add(foods.get(i));
                        }
                        matchedNames.add(foods.get(i).getName());
                    }
                }
                // Setting the text fires onTextChanged and shows iv_clear. The selection then puts
                // the cursor after the last character.
                et_search.setText(historyInfo.getKeyword());
                et_search.setSelection(historyInfo.getKeyword().length());
                //4.刷新搜索列表
                if (searchResults.size() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    rc_search_result.setVisibility(View.GONE);
                } else {
                    tv_no_data.setVisibility(View.GONE);
                    rc_search_result.setVisibility(View.VISIBLE);
                    if (adapter == null) {
                        //设置间隔
                        rc_search_result.addItemDecoration(new SpacingItemDecoration(1, SizeUtils.dp2px(16.0F), false), 0);
                        adapter = new FoodListAdapter(this, searchResults, new SearchItemListener(this));
                        rc_search_result.setLayoutManager(new LinearLayoutManager(this));
                        rc_search_result.setAdapter(adapter);
                        if (searchResults != null && searchResults.size() > 0) {
                            tv_no_data.setVisibility(View.GONE);
                            adapter.setFoods(searchResults);
                        } else {
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.setFoods(searchResults);
                    }
                }

                //5.把该记录移到最前
                LitePal.deleteAll(HistoryInfo.class, "keyword = ?", historyInfo.getKeyword());
                HistoryInfo historyInfo1 = new HistoryInfo();
                historyInfo1.setKeyword(historyInfo.getKeyword());
                historyInfo1.save();
                historyList = LitePal.findAll(HistoryInfo.class);
                Collections.reverse(historyList);
                // This call runs inside the tag's own click handler, and removeAllViews detaches
                // the tag being clicked.
                showHistoryTags(historyList);
            });
        }
    }

    /**
     * These static bridges are the only way the listener classes given `this` reach calories,
     * computeCalories, searchResults and the dialogs.
     */
    public static void setCalories(SearchActivity a, int c) { a.calories = c; }

    public static int getCalories(SearchActivity a) { return a.calories; }

    public static int callComputeCalories(SearchActivity a, FoodInfo f, TextView t, TextView c) { return a.computeCalories(f, t, c); }

    public static List<FoodInfo> getSearchResults(SearchActivity a) { return a.searchResults; }

    public static void callShowFoodDetail(SearchActivity a, FoodInfo f) { a.showFoodDetail(f); }

    public static void callShowEditDialog(SearchActivity a, FoodInfo f) { a.showEditDialog(f); }

    /**
     * Scales the per-100 g energy to the entered weight, truncated toward zero. For example, 52
     * kcal per 100 g at 151 g gives 0.52 × 151 = 78.52, returned as 78. Empty typed text counts
     * as the 100 g shown by initialView.
     */
    public final int computeCalories(FoodInfo food, TextView amountView, TextView initialView) {

        // Only the typed amount is made visible here, and the initial value is hidden once typing
        // starts. When the text is empty, the initial value is shown again.
        if (!TextUtils.isEmpty(amountView.getText().toString())) {
            amountView.setVisibility(View.VISIBLE);
            initialView.setVisibility(View.GONE);
        } else initialView.setVisibility(View.VISIBLE);

        // parseInt throws NumberFormatException if the chosen text is not a plain integer. Before
        // any digit is typed, this reads the "100" that showEditDialog puts in initialView.
        int weight = Integer.parseInt((TextUtils.isEmpty(amountView.getText()) ? initialView : amountView).getText().toString());
        // Integer.valueOf also throws for an energy string like "52.5". A very large weight makes
        // the float product go past the int range, and the cast then clamps it to
        // Integer.MAX_VALUE.
        return (int) ((Integer.valueOf(food.getNengliang()) / 100f) * weight);
    }

    /**
     * Opens a bottom dialog that slides in and out and closes on its top area or cancel button.
     * Each digit key and the delete key gets its own listener over the same views and food, and
     * the confirm button gets SearchConfirmListener with the layer itself.
     */
    public final void showEditDialog(FoodInfo food) {

        AnyLayer layer = AnyLayer.with(SearchActivity.this)
                .contentView(R.layout.dialog_edit)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.rl_bpm_edit_top, R.id.tv_calender_cancel)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        // 入场动画，属性动画，要求返回一个Animator对象
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        // 出场动画，属性动画，要求返回一个Animator对象
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(anyLayer -> {
                    TextView tv_dialog_date = anyLayer.getView(R.id.tv_dialog_date);
                    TextView tv_edit_name = anyLayer.getView(R.id.tv_edit_name);
                    TextView tv_edit_cals = anyLayer.getView(R.id.tv_edit_cals);
                    TextView tv_real_cals = anyLayer.getView(R.id.tv_real_cals);
                    TextView tv_initial_edit = anyLayer.getView(R.id.tv_initial_edit);
                    TextView tv_unit = anyLayer.getView(R.id.tv_unit);
                    tv_unit.setText("克");
                    tv_edit_name.setText(food.getName() + "/" + "100克");
                    tv_edit_cals.setText(food.getNengliang() + " 千卡");
                    tv_real_cals.setText(food.getNengliang()+ " 千卡");
                    // This runs on every bind, so calories always starts at the 100 g value for
                    // the food just opened. It throws if the energy string is not an integer.
                    calories = Integer.valueOf(food.getNengliang());
                    TextView tv_edit_time = anyLayer.getView(R.id.tv_edit_time);
                    // An empty amount makes computeCalories use tv_initial_edit, set to "100" just
                    // below, until a digit is entered.
                    tv_edit_time.setText("");
                    tv_initial_edit.setText("100");

                    TextView tv_edit_one = anyLayer.getView(R.id.tv_edit_one);
                    // The header reads as the formatted date, a slash, and the meal name chosen by
                    // mealType.
                    if (mealType == 0) {
                        tv_dialog_date.setText(AppUtils.formatMonthDay(date) + "/早餐");
                    } else if (mealType == 1) {
                        tv_dialog_date.setText(AppUtils.formatMonthDay(date) + "/午餐");
                    } else if (mealType == 2) {
                        tv_dialog_date.setText(AppUtils.formatMonthDay(date) + "/晚餐");
                    } else {
                        tv_dialog_date.setText(AppUtils.formatMonthDay(date) + "/加餐");
                    }


                    tv_edit_one.setOnClickListener(new DigitOneClickListener(this, tv_edit_time, food, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_two = anyLayer.getView(R.id.tv_edit_two);
                    tv_edit_two.setOnClickListener(new DigitTwoClickListener(this, tv_edit_time, food, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_three = anyLayer.getView(R.id.tv_edit_three);
                    tv_edit_three.setOnClickListener(new DigitThreeClickListener(this, tv_edit_time, food, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_four = anyLayer.getView(R.id.tv_edit_four);
                    tv_edit_four.setOnClickListener(new DigitFourClickListener(this, tv_edit_time, food, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_five = anyLayer.getView(R.id.tv_edit_five);
                    tv_edit_five.setOnClickListener(new DigitFiveClickListener(this, tv_edit_time, food, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_six = anyLayer.getView(R.id.tv_edit_six);
                    tv_edit_six.setOnClickListener(new DigitSixClickListener(this, tv_edit_time, food, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_seven = anyLayer.getView(R.id.tv_edit_seven);
                    tv_edit_seven.setOnClickListener(new DigitSevenClickListener(this, tv_edit_time, food, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_eight = anyLayer.getView(R.id.tv_edit_eight);
                    tv_edit_eight.setOnClickListener(new DigitEightClickListener(this, tv_edit_time, food, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_nine = anyLayer.getView(R.id.tv_edit_nine);
                    tv_edit_nine.setOnClickListener(new DigitNineClickListener(this, tv_edit_time, food, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_zero = anyLayer.getView(R.id.tv_edit_zero);
                    tv_edit_zero.setOnClickListener(new DigitZeroClickListener(this, tv_edit_time, food, tv_initial_edit, tv_real_cals));
                    FrameLayout tv_edit_delete = anyLayer.getView(R.id.tv_edit_delete);
                    tv_edit_delete.setOnClickListener(new DigitDeleteClickListener(this, tv_edit_time, food, tv_initial_edit, tv_real_cals));
                    TextView tv_calender_today = anyLayer.getView(R.id.tv_calender_today);
                    tv_calender_today.setOnClickListener(new SearchConfirmListener(this, anyLayer, food,tv_edit_time,tv_initial_edit));

                });
        layer.show();
    }

    /**
     * 初始化 PieData
     * 按碳水、蛋白质、脂肪的占比填充数据
     */
    public final PieData buildPieData(int count, FoodInfo food) {
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xValues.add("Quarterly" + (i + 1));
        }
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        float weight = (Float.valueOf(food.getDanbai()) + Float.valueOf(food.getTanshui())
                + Float.valueOf(food.getZhifang()));
        float danbai = (Float.valueOf(food.getDanbai()) / weight) * 100;
        float zhifang = (Float.valueOf(food.getZhifang()) / weight) * 100;
        float tanshui = (Float.valueOf(food.getTanshui()) / weight) * 100;
        // 饼图数据
        yValues.add(new PieEntry(tanshui, "", 0));
        yValues.add(new PieEntry(danbai, "", 1));
        yValues.add(new PieEntry(zhifang, "", 2));

        PieDataSet pieDataSet = new PieDataSet(yValues, "Label");
        pieDataSet.setSliceSpace(0f);
        //色彩的集合
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.color_F47D6A));
        colors.add(getResources().getColor(R.color.color_7562EC));
        colors.add(getResources().getColor(R.color.color_FC644C));
        pieDataSet.setColors(colors);
        // densityDpi/160 converts dp to pixels, so the shift is 5 dp. For example, 480 dpi gives 3
        // × 5 = 15 px.
        pieDataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5);
        PieData pieData = new PieData(pieDataSet);
        return pieData;
    }

    //设置获取焦点显示软键盘
    public void focusAndShowKeyboard(EditText et) {
        // Focusable in touch mode is set so that requestFocus can succeed. showSoftInput then
        // opens the keyboard for this field.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 0);
    }

    public void loadFoods() {
        // Runs on the thread started in initView and replaces foods as a whole rather than filling
        // the existing list.
        foods = LitePal.findAll(FoodInfo.class);
    }
}
