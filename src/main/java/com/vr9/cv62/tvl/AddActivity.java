/*
 * Lets the user pick foods for one meal of one date and store them in that date's nutrition
 * record. initView reads the meal type and date from the launching intent. It loads a preset food
 * list from an asset JSON file chosen by meal type, and shows the recently added foods stored
 * through LitePal when there are any. Tapping a row opens a macro pie-chart dialog, and a row's
 * add button opens a bottom gram keypad whose key listeners receive this activity. Foods returned
 * with result code 101 build up in addedFoods and newestAddedFoods, and they are written to the
 * database only when the complete button is pressed.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.FoodInfo;
import com.vr9.cv62.tvl.bean.FoodNewestInfo;
import com.vr9.cv62.tvl.bean.NutritionInfo;

import app.ui.AddFoodDigitFourClickListener;
import app.ui.AddFoodDigitFiveClickListener;
import app.ui.AddFoodDigitSixClickListener;
import app.ui.AddFoodDigitSevenClickListener;
import app.ui.AddFoodDigitEightClickListener;
import app.ui.AddFoodDigitNineClickListener;
import app.ui.AddFoodDigitZeroClickListener;
import app.ui.AddFoodDeleteClickListener;
import app.ui.AddFoodDigitOneClickListener;
import app.ui.AddFoodDigitTwoClickListener;
import app.ui.AddFoodDigitThreeClickListener;
import app.ui.AddFoodConfirmClickListener;
import app.ui.adapter.FoodListAdapter;
import app.ui.adapter.FoodNewestAdapter;
import app.ui.callback.ItemCallback;
import app.ui.decoration.SpacingItemDecoration;
import app.common.util.AppUtils;
import app.common.util.NutritionRepository;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AddActivity extends BaseActivity {
    @BindView(R.id.tv_add_count)
    public TextView tv_add_count;//已添加数量
    @BindView(R.id.tv_add_title)
    public TextView tv_add_title;//标题
    @BindView(R.id.rc_newest_add)
    public RecyclerView rc_newest_add;//最新列表
    @BindView(R.id.rc_common_add)
    public RecyclerView rc_common_add;//预设列表
    @BindView(R.id.tv_newest_add)
    public TextView tv_newest_add;//最新标签
    @BindView(R.id.tv_common_add)
    public TextView tv_common_add;//预设标签
    /**
     * Both adapters are built on the first initView pass that has rows for them; later passes only
     * hand them new lists, so decorations and callbacks are not added twice.
     */
    public FoodNewestAdapter newestAdapter;//最新adapter
    public FoodListAdapter commonAdapter;//预设adapter
    /**
     * Also picks the preset asset, the title, the edit dialog header and the NutritionInfo meal
     * column that receives the foods; a value above 3 gets the lunch/dinner asset and the
     * extra-meal title but fills no meal column.
     */
    public int type = 0;//餐别：0早餐 1午餐 2晚餐 3加餐
    /**
     * Used as the record key on completion; getStringExtra gives null rather than this empty
     * default when the intent has no "date" extra.
     */
    public String date = "";//日期
    /**
     * Foods accepted in this screen session, in arrival order; on completion they are serialized
     * as a JSON list into the meal column for type.
     */
    public List<FoodInfo> addedFoods = new ArrayList<>();
    /**
     * Kept in step with addedFoods by onActivityResult; each entry is saved as its own LitePal row
     * on completion, which feeds the recent list next time.
     */
    public List<FoodNewestInfo> newestAddedFoods = new ArrayList<>();
    /**
     * Reset in showEditDialog to the food's energy per 100 g; the static helpers below let code
     * holding an AddActivity read and write it.
     */
    public int currentCals = 0;
    public List<FoodInfo> presetList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_add;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra falls back to 0, so the screen behaves as breakfast.
        type = getIntent().getIntExtra("type", 0);
        date = getIntent().getStringExtra("date");//获取日期
        //按餐别加载预设食物
        if (type == 0) {
            // The TypeToken carries the full List<FoodInfo> type to Gson, which a plain List.class
            // could not, so elements come back as FoodInfo objects.
            presetList = new Gson().fromJson(readAsset("breakfast.json"), new TypeToken<List<FoodInfo>>() {
            }.getType());
        } else if (type == 3) {
            presetList = new Gson().fromJson(readAsset("extrameal.json"), new TypeToken<List<FoodInfo>>() {
            }.getType());
        } else {
            // Reached for types 1 and 2 and for any value other than 0 and 3.
            presetList = new Gson().fromJson(readAsset("lunchAndDinner.json"), new TypeToken<List<FoodInfo>>() {
            }.getType());
        }
        if (type == 0) {
            tv_add_title.setText("添加早餐");
        } else if (type == 1) {
            tv_add_title.setText("添加午餐");
        } else if (type == 2) {
            tv_add_title.setText("添加晚餐");
        } else {
            tv_add_title.setText("添加加餐");
        }
        // findAll applies no filter, so recent foods from every date and meal are listed.
        List<FoodNewestInfo> newestInfos = LitePal.findAll(FoodNewestInfo.class);
        // When recent foods exist, the recent tab is shown first and the preset list stays hidden
        // until its label is tapped.
        if (newestInfos.size() != 0) {
            rc_common_add.setVisibility(View.GONE);
            rc_newest_add.setVisibility(View.VISIBLE);
            if (newestAdapter == null) {

                // Inserted at decoration index 0 with 16 dp spacing, converted to pixels for the
                // current screen.
                rc_newest_add.addItemDecoration(new SpacingItemDecoration(1, SizeUtils.dp2px(16), false), 0);
                newestAdapter = new FoodNewestAdapter(this, newestInfos, new ItemCallback() {
                    @Override
                    public void onItemClick(int position) {
                        // A tap opens the read-only detail dialog. The add button opens the gram
                        // editor with from = 0, meaning the recent list.
                        showDetailDialog(newestInfos.get(position));
                    }

                    @Override
                    public void onAddClick(int position) {
                        // The add button passes from = 0 so the confirm listener can tell a recent
                        // item from a preset one.
                        FoodNewestInfo foodInfo = newestInfos.get(position);
                        showEditDialog(foodInfo, 0);
                    }
                });
                rc_newest_add.setLayoutManager(new LinearLayoutManager(this));
                rc_newest_add.setAdapter(newestAdapter);
            } else {
                newestAdapter.setFoodList(newestInfos);
            }

        } else {
            // With no recent foods the recent label is hidden and the preset label takes the
            // active color, so the preset list is the only one shown.
            tv_newest_add.setVisibility(View.GONE);
            tv_common_add.setTextColor(ContextCompat.getColor(this, R.color.color_272831));
            rc_newest_add.setVisibility(View.GONE);
            rc_common_add.setVisibility(View.VISIBLE);
        }
        // An empty preset list leaves rc_common_add with no adapter and no rows.
        if (presetList.size() != 0) {
            if (commonAdapter == null) {
                rc_common_add.addItemDecoration(new SpacingItemDecoration(1, SizeUtils.dp2px(16), false), 0);
                commonAdapter = new FoodListAdapter(this, presetList, new ItemCallback() {
                    @Override
                    public void onItemClick(int position) {
                        // Copies the five fields shown by the dialogs into a FoodNewestInfo, so
                        // both lists can use the same dialog methods.
                        FoodInfo foodInfo = presetList.get(position);
                        FoodNewestInfo newestInfo = new FoodNewestInfo();
                        newestInfo.setName(foodInfo.getName());
                        newestInfo.setNengliang(foodInfo.getNengliang());
                        newestInfo.setTanshui(foodInfo.getTanshui());
                        newestInfo.setDanbai(foodInfo.getDanbai());
                        newestInfo.setZhifang(foodInfo.getZhifang());
                        showDetailDialog(newestInfo);
                    }

                    @Override
                    public void onAddClick(int position) {
                        FoodInfo foodInfo = presetList.get(position);
                        FoodNewestInfo newestInfo = new FoodNewestInfo();
                        newestInfo.setName(foodInfo.getName());
                        newestInfo.setNengliang(foodInfo.getNengliang());
                        newestInfo.setTanshui(foodInfo.getTanshui());
                        newestInfo.setDanbai(foodInfo.getDanbai());
                        newestInfo.setZhifang(foodInfo.getZhifang());
                        // from = 1 marks a preset item, as opposed to 0 for the recent list.
                        showEditDialog(newestInfo, 1);
                    }
                });
                rc_common_add.setLayoutManager(new LinearLayoutManager(this));
                rc_common_add.setAdapter(commonAdapter);
            } else {
                commonAdapter.setFoods(presetList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any child returning 101 with data adds a food whatever
        // the request code was; a null data intent is ignored.
        if (resultCode == 101) {
            if (data != null) {
                ToastUtils.showShort("已添加");
                // Two serializable extras are read: "foodInfo" goes into the meal list and
                // "newestInfo" into the recent-food list.
                FoodInfo foodInfo = (FoodInfo) data.getSerializableExtra("foodInfo");
                FoodNewestInfo addNewestInfo = (FoodNewestInfo) data.getSerializableExtra("newestInfo");
                addedFoods.add(foodInfo);//添加食物
                newestAddedFoods.add(addNewestInfo);
                // The badge shows the total accepted this session and becomes visible on the first
                // addition.
                tv_add_count.setText("" + addedFoods.size());//显示已添加数量
                tv_add_count.setVisibility(View.VISIBLE);
            }


        }
    }

    @OnClick({R.id.csl_search, R.id.tv_newest_add, R.id.tv_common_add, R.id.tv_add_complete, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.csl_search://搜索
                Intent intent = new Intent(this, SearchActivity.class);//打开搜索界面
                intent.putExtra("type", type);
                intent.putExtra("date", date);//传递date
                // Request code 0 starts the search; its answer arrives in onActivityResult like
                // any other 101 result.
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_newest_add://显示最新
                // Switching tabs swaps list visibility and swaps the two label colors between
                // active and inactive.
                rc_newest_add.setVisibility(View.VISIBLE);
                rc_common_add.setVisibility(View.GONE);
                tv_newest_add.setTextColor(ContextCompat.getColor(this, R.color.color_272831));
                tv_common_add.setTextColor(ContextCompat.getColor(this, R.color.color_929397));
                break;
            case R.id.tv_common_add://显示预设
                rc_newest_add.setVisibility(View.GONE);
                rc_common_add.setVisibility(View.VISIBLE);
                tv_common_add.setTextColor(ContextCompat.getColor(this, R.color.color_272831));
                tv_newest_add.setTextColor(ContextCompat.getColor(this, R.color.color_929397));
                break;
            case R.id.tv_add_complete://完成

                // Pending recent entries are saved before the meal record is written, each as a
                // new row.
                for (int i = 0; i < newestAddedFoods.size(); i++) {//储存最新添加的Food
                    newestAddedFoods.get(i).save();
                }
                List<NutritionInfo> nutritionInfos = NutritionRepository.findByTime(date);//查询当天营养记录
                // No record for this date yet: a new one is created holding the date and only this
                // meal's column; an empty addedFoods still writes Gson's "[]".
                if (nutritionInfos.size() == 0) {
                    NutritionInfo nutritionInfo = new NutritionInfo();//创建营养信息
                    nutritionInfo.setTime(date);
                    if (type == 0) {//早餐
                        nutritionInfo.setBreakFast(new Gson().toJson(addedFoods, new TypeToken<List<FoodInfo>>() {
                        }.getType()));
                    } else if (type == 1) {//午餐
                        nutritionInfo.setLunch(new Gson().toJson(addedFoods, new TypeToken<List<FoodInfo>>() {
                        }.getType()));
                    } else if (type == 2) {//晚餐
                        nutritionInfo.setDinner(new Gson().toJson(addedFoods, new TypeToken<List<FoodInfo>>() {
                        }.getType()));
                    } else if (type == 3) {//加餐
                        nutritionInfo.setExtraMeal(new Gson().toJson(addedFoods, new TypeToken<List<FoodInfo>>() {
                        }.getType()));
                    }
                    nutritionInfo.save();
                } else {//已有记录则合并到对应餐别
                    // Only the first matching record is read; an empty column takes the new list
                    // as is, otherwise the stored JSON is parsed and the new foods are appended
                    // after the old ones, e.g. breakfast [egg] plus added [milk] becomes [egg,
                    // milk].
                    NutritionInfo nutritionInfo = nutritionInfos.get(0);
                    if (type == 0) {//早餐
                        if (TextUtils.isEmpty(nutritionInfo.getBreakFast())) {
                            nutritionInfo.setBreakFast(new Gson().toJson(addedFoods, new TypeToken<List<FoodInfo>>() {
                            }.getType()));
                        } else {
                            List<FoodInfo> foodInfos = new Gson().fromJson(nutritionInfo.getBreakFast(), new TypeToken<List<FoodInfo>>() {
                            }.getType());
                            foodInfos.addAll(addedFoods);
                            nutritionInfo.setBreakFast(new Gson().toJson(foodInfos, new TypeToken<List<FoodInfo>>() {
                            }.getType()));
                        }
                    } else if (type == 1) {//午餐
                        if (TextUtils.isEmpty(nutritionInfo.getLunch())) {
                            nutritionInfo.setLunch(new Gson().toJson(addedFoods, new TypeToken<List<FoodInfo>>() {
                            }.getType()));
                        } else {
                            List<FoodInfo> foodInfos = new Gson().fromJson(nutritionInfo.getLunch(), new TypeToken<List<FoodInfo>>() {
                            }.getType());
                            foodInfos.addAll(addedFoods);
                            nutritionInfo.setLunch(new Gson().toJson(foodInfos, new TypeToken<List<FoodInfo>>() {
                            }.getType()));
                        }
                    } else if (type == 2) {//晚餐
                        if (TextUtils.isEmpty(nutritionInfo.getDinner())) {
                            nutritionInfo.setDinner(new Gson().toJson(addedFoods, new TypeToken<List<FoodInfo>>() {
                            }.getType()));
                        } else {
                            List<FoodInfo> foodInfos = new Gson().fromJson(nutritionInfo.getDinner(), new TypeToken<List<FoodInfo>>() {
                            }.getType());
                            foodInfos.addAll(addedFoods);
                            nutritionInfo.setDinner(new Gson().toJson(foodInfos, new TypeToken<List<FoodInfo>>() {
                            }.getType()));
                        }
                    } else if (type == 3) {//加餐
                        if (TextUtils.isEmpty(nutritionInfo.getExtraMeal())) {
                            nutritionInfo.setExtraMeal(new Gson().toJson(addedFoods, new TypeToken<List<FoodInfo>>() {
                            }.getType()));
                        } else {
                            List<FoodInfo> foodInfos = new Gson().fromJson(nutritionInfo.getExtraMeal(), new TypeToken<List<FoodInfo>>() {
                            }.getType());
                            foodInfos.addAll(addedFoods);
                            nutritionInfo.setExtraMeal(new Gson().toJson(foodInfos, new TypeToken<List<FoodInfo>>() {
                            }.getType()));
                        }
                    }
                    // The condition matches by time, so the merged columns are written into every
                    // row stored for this date, not only the first.
                    nutritionInfo.updateAll("time=?", nutritionInfo.getTime());
                }
                // One fixed key is passed per meal type 0 to 3; other values pass none.
                if (type == 0) {
                    AppUtils.doNothing(this, "006_1.0.0_function6");
                } else if (type == 1) {
                    AppUtils.doNothing(this, "007_1.0.0_function7");
                } else if (type == 2) {
                    AppUtils.doNothing(this, "008_1.0.0_function8");
                } else if (type == 3) {
                    AppUtils.doNothing(this, "009_1.0.0_function9");
                }
                // Result code 101 is set only on this completion path; the back button finishes
                // with no result set.
                setResult(101);
                finish();
                break;
            case R.id.iv_back:
                // Leaves without saving; the foods gathered this session are dropped with the
                // activity.
                finish();
                break;
        }
    }

    //读取assets文件内容
    public final String readAsset(String fileName) {
        // Lines are joined with no separator, which keeps JSON valid because line breaks only fall
        // between tokens; on IOException the stack trace is printed and the text read so far is
        // returned, empty if the file could not be opened.
        StringBuilder ret = new StringBuilder();
        try (InputStream is = getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = reader.readLine()) != null)
                ret.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    public final void showDetailDialog(FoodNewestInfo foodInfo) {
        // The dialog ignores outside touches and the back key, so the close button is its only way
        // out.
        AnyLayer.with(this)//详情dialog
                .contentView(R.layout.dialog_food_detail)//View
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
                .cancelableOnTouchOutside(false)//触摸外部不取消
                .cancelableOnClickKeyBack(false)//点击返回键不取消
                .bindData(anyLayer -> {
                    TextView tv_food_name = anyLayer.getView(R.id.tv_food_name);
                    tv_food_name.setText(foodInfo.getName());
                    PieChart pie_chart1 = anyLayer.getView(R.id.pie_chart1);
                    pie_chart1.setTransparentCircleRadius(0);
                    pie_chart1.setRotationAngle(-90);
                    pie_chart1.getLegend().setEnabled(false);
                    // A hole of 72 percent of the radius turns the pie into a ring; rotation and
                    // tap highlighting are off, so the chart stays still.
                    pie_chart1.setHoleRadius(72);
                    pie_chart1.setRotationEnabled(false);
                    pie_chart1.setHighlightPerTapEnabled(false);
                    pie_chart1.setDrawEntryLabels(true);
                    Description description = new Description();
                    description.setText("");
                    pie_chart1.setDescription(description);
                    pie_chart1.setDrawCenterText(false);
                    // Builds three slices from the food's carbohydrate, protein and fat grams.
                    ChartData pieData = buildPieData(3, foodInfo);
                    pieData.setDrawValues(true);
                    // The entry values are already percentages from 0 to 100, so the formatter
                    // only adds the percent sign.
                    pieData.setValueFormatter(new PercentFormatter());
                    pieData.setValueTextSize(10f);
                    pieData.setValueTextColor(getResources().getColor(R.color.alp));
                    pie_chart1.setData(pieData);
                    // Queues a redraw so the chart paints with the data just set.
                    pie_chart1.postInvalidate();
                    TextView tv_dialog_kcal = anyLayer.getView(R.id.tv_dialog_kcal);
                    TextView tv_dialog_protein = anyLayer.getView(R.id.tv_dialog_protein);
                    TextView tv_dialog_fat = anyLayer.getView(R.id.tv_dialog_fat);
                    TextView tv_dialog_carbohydrates = anyLayer.getView(R.id.tv_dialog_carbohydrates);
                    // Energy is shown as the raw stored text with no unit; the three macros get a
                    // label and a gram suffix.
                    tv_dialog_kcal.setText(foodInfo.getNengliang());
                    tv_dialog_protein.setText("蛋白质："+foodInfo.getDanbai()+"克");
                    tv_dialog_fat.setText("脂肪："+foodInfo.getZhifang()+"克");
                    tv_dialog_carbohydrates.setText("碳水化合物："+foodInfo.getTanshui()+"克");
                })
                .onClickToDismiss(R.id.iv_data_error_close)//点击关闭按钮取消对话框
                .show();
    }

    //按蛋白质、脂肪、碳水的占比生成饼图数据
    public final PieData buildPieData(int count, FoodNewestInfo foodInfo) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {

            xVals.add("Quarterly" + (i + 1));
        }
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        // Each macro's share is its grams over the sum of the three, times 100; protein 10, fat 5
        // and carbs 25 give sum 40, so slices of 25, 12.5 and 62.5. Float.valueOf throws on text
        // that is not a number.
        float sum=Float.valueOf(foodInfo.getDanbai())+Float.valueOf(foodInfo.getTanshui())+Float.valueOf(foodInfo.getZhifang());
        // A food without any macros gives three empty slices instead of dividing by zero.
        if (sum == 0) sum = 1;
        float danbai=Float.valueOf(foodInfo.getDanbai())/sum*100;
        float zhifang=Float.valueOf(foodInfo.getZhifang())/sum*100;
        float tanshui=Float.valueOf(foodInfo.getTanshui())/sum*100;
        // Slice order is carbohydrate, protein, fat, and it must match the order of the three
        // colors added below, which PieDataSet pairs by position.
        entries.add(new PieEntry(tanshui, "", 0));
        entries.add(new PieEntry(danbai, "", 1));
        entries.add(new PieEntry(zhifang, "", 2));
        PieDataSet dataSet = new PieDataSet(entries, "Label");
        dataSet.setSliceSpace(0f);
        // 饼图各个区域颜色设置
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(getResources().getColor(R.color.color_F47D6A));
        colors.add(getResources().getColor(R.color.color_7562EC));
        colors.add(getResources().getColor(R.color.color_FC644C));
        dataSet.setColors(colors);
        // Converts 5 dp to pixels with densityDpi / 160, e.g. 5 × 480 / 160 = 15 px on a 480 dpi
        // screen; this is how far a selected slice is shifted out.
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        dataSet.setSelectionShift(px);

        return new PieData(dataSet);
    }

    /**
     * The static helpers let code that holds an AddActivity reach currentCals and calcCals.
     */
    public static void setCurrentCals(AddActivity a, int c) { a.currentCals = c; }

    public static int getCurrentCals(AddActivity a) { return a.currentCals; }

    public static int calcCals(AddActivity a, FoodNewestInfo f, TextView gramView, TextView initialView) { return a.calcCals(f, gramView, initialView); }

    //按输入的克数计算热量
    public final int calcCals(FoodNewestInfo foodInfo, TextView gramView, TextView initialView) {
        // Non-empty gram text shows gramView and hides initialView; empty text shows initialView's
        // 100 g again.
        if (!TextUtils.isEmpty(gramView.getText().toString())) {
            gramView.setVisibility(View.VISIBLE);
            initialView.setVisibility(View.GONE);
        } else initialView.setVisibility(View.VISIBLE);
        // Typed text wins; with nothing typed the default in initialView is used, which
        // showEditDialog sets to "100". Integer.parseInt throws on non-digit text.
        int grams = Integer.parseInt((TextUtils.isEmpty(gramView.getText()) ? initialView : gramView).getText().toString());
        // Energy per 100 g is scaled by grams and truncated toward zero: 250 kcal at 30 g gives
        // 75, and 333 kcal at 50 g gives 166.5, truncated to 166. The stored energy must be
        // integer text for Integer.valueOf.
        return (int) (Integer.valueOf(foodInfo.getNengliang()) / 100f * grams);
    }

    /**
     * Shows a bottom keypad for entering the gram amount of foodInfo; from is passed on unchanged
     * to the confirm listener.
     */
    public final void showEditDialog(FoodNewestInfo foodInfo, int from) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_edit)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.rl_bpm_edit_top, R.id.tv_calender_cancel)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);

                    }
                })
                .bindData(anyLayer -> {
                    TextView tv_dialog_date = anyLayer.getView(R.id.tv_dialog_date);//日期/餐别
                    TextView tv_edit_name = anyLayer.getView(R.id.tv_edit_name);//名字
                    TextView tv_edit_cals = anyLayer.getView(R.id.tv_edit_cals);//每100克千卡
                    TextView tv_real_cals = anyLayer.getView(R.id.tv_real_cals);//实际千卡
                    TextView tv_initial_edit = anyLayer.getView(R.id.tv_initial_edit);//克数
                    TextView tv_unit = anyLayer.getView(R.id.tv_unit);//克
                    tv_unit.setText("克");
                    tv_edit_name.setText(foodInfo.getName() + "/100克");
                    tv_edit_cals.setText(foodInfo.getNengliang() + " " + "千卡");
                    // At the start the real-calorie label equals the per-100 g value, matching the
                    // 100 g default set below.
                    tv_real_cals.setText(foodInfo.getNengliang() + " " + "千卡");
                    // Reset on every opening so a value left from a previous food does not carry
                    // over.
                    currentCals = Integer.valueOf(foodInfo.getNengliang());
                    TextView tv_edit_time = anyLayer.getView(R.id.tv_edit_time);
                    // The typed-gram field starts empty and the default field holds 100, so until
                    // a key is pressed the amount is 100 g, which is calcCals' fallback.
                    tv_edit_time.setText("");
                    tv_initial_edit.setText("100");
                    TextView tv_edit_one = anyLayer.getView(R.id.tv_edit_one);
                    if (type == 0) {
                        // The header combines the formatted date with the meal name chosen by
                        // type.
                        tv_dialog_date.setText(AppUtils.formatMonthDay(date) + "/" + "早餐");
                    } else if (type == 1) {
                        tv_dialog_date.setText(AppUtils.formatMonthDay(date) + "/" + "午餐");
                    } else if (type == 2) {
                        tv_dialog_date.setText(AppUtils.formatMonthDay(date) + "/" + "晚餐");
                    } else {
                        tv_dialog_date.setText(AppUtils.formatMonthDay(date) + "/" + "加餐");
                    }
                    //数字键盘
                    tv_edit_one.setOnClickListener(new AddFoodDigitOneClickListener(AddActivity.this,
                            tv_edit_time, foodInfo, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_two = anyLayer.getView(R.id.tv_edit_two);
                    tv_edit_two.setOnClickListener(new AddFoodDigitTwoClickListener(AddActivity.this,
                            tv_edit_time, foodInfo, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_three = anyLayer.getView(R.id.tv_edit_three);
                    tv_edit_three.setOnClickListener(new AddFoodDigitThreeClickListener(AddActivity.this,
                            tv_edit_time, foodInfo, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_four = anyLayer.getView(R.id.tv_edit_four);
                    tv_edit_four.setOnClickListener(new AddFoodDigitFourClickListener(AddActivity.this,
                            tv_edit_time, foodInfo, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_five = anyLayer.getView(R.id.tv_edit_five);
                    tv_edit_five.setOnClickListener(new AddFoodDigitFiveClickListener(AddActivity.this,
                            tv_edit_time, foodInfo, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_six = anyLayer.getView(R.id.tv_edit_six);
                    tv_edit_six.setOnClickListener(new AddFoodDigitSixClickListener(AddActivity.this,
                            tv_edit_time, foodInfo, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_seven = anyLayer.getView(R.id.tv_edit_seven);
                    tv_edit_seven.setOnClickListener(new AddFoodDigitSevenClickListener(AddActivity.this,
                            tv_edit_time, foodInfo, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_eight = anyLayer.getView(R.id.tv_edit_eight);
                    tv_edit_eight.setOnClickListener(new AddFoodDigitEightClickListener(AddActivity.this,
                            tv_edit_time, foodInfo, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_nine = anyLayer.getView(R.id.tv_edit_nine);
                    tv_edit_nine.setOnClickListener(new AddFoodDigitNineClickListener(AddActivity.this,
                            tv_edit_time, foodInfo, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_zero = anyLayer.getView(R.id.tv_edit_zero);
                    tv_edit_zero.setOnClickListener(new AddFoodDigitZeroClickListener(AddActivity.this,
                            tv_edit_time, foodInfo, tv_initial_edit, tv_real_cals));
                    FrameLayout tv_edit_delete = anyLayer.getView(R.id.tv_edit_delete);
                    tv_edit_delete.setOnClickListener(new AddFoodDeleteClickListener(AddActivity.this,
                            tv_edit_time, foodInfo, tv_initial_edit, tv_real_cals));
                    TextView tv_calender_today = anyLayer.getView(R.id.tv_calender_today);
                    // The confirm listener gets the layer, so it can close the sheet, plus from,
                    // the food and both gram fields.
                    tv_calender_today.setOnClickListener(new AddFoodConfirmClickListener(AddActivity.this,
                            anyLayer, from, foodInfo, tv_edit_time, tv_initial_edit));
                })
                .show();
    }
}
