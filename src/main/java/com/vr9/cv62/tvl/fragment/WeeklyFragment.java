/*
 * Builds a weekly body-weight screen: it fills in today's weight, BMI and body-fat labels, places
 * two band indicators and a goal progress ring, then plots every stored record as three line
 * charts. updateCharts is the central refresh. It reads the first UserInfo and the records for
 * currentDate, derives BMI and fat rate through calculateBmi and calculateFatRate, and hands the
 * date-sorted full list to the three setup methods, each of which configures its axes and then
 * calls its matching set…Data method. currentDate and the three max fields are shared state, and
 * currentDate must be set before updateCharts runs because it is the query key. onResume and the
 * click handler decide whether the BMI and fat-rate panels or their ad overlays show, based on VIP
 * status, a same-day check, or a finished reward ad.
 */
package com.vr9.cv62.tvl.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.NutritionInfo;
import com.vr9.cv62.tvl.bean.UserInfo;
import com.vr9.cv62.tvl.view.CircularProgressView;

import com.blankj.utilcode.util.SizeUtils;
import app.common.util.AppUtils;
import app.common.util.NutritionRepository;
import app.common.util.SpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

/**
 * The view fields below are ButterKnife bindings into R.layout.fragment_weekly, the layout that
 * getLayoutId returns. They stay null until binding happens, which is why updateCharts and
 * showUnlockedData test some of them before use.
 */
public class WeeklyFragment extends BaseFragment {
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.lnState)
    public LinearLayout lnState;
    @BindView(R.id.ll_bmi_data)
    public LinearLayout ll_bmi_data;

    @BindView(R.id.tv_target_weight)
    public TextView tv_target_weight;
    @BindView(R.id.tv_target)
    public TextView tv_target;
    @BindView(R.id.tv_target_target)
    public TextView tv_target_target;
    @BindView(R.id.tv_weight)
    public TextView tv_weight;
    @BindView(R.id.chart)
    public LineChart chart;
    @BindView(R.id.chart_bmi)
    public LineChart chart_bmi;
    @BindView(R.id.iv_bg_weight)
    public ImageView iv_bg_weight;
    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;

    /**
     * Banner offering VIP to non-VIP users. onResume makes it visible and showUnlockedData hides
     * it, and a click on it opens the same VIP dialog as csl_setting_pro.
     */
    @BindView(R.id.get_thirty_day_vip_internal)
    public ConstraintLayout mGetFreeVipInternal;

    @BindView(R.id.iv_new_user_tips)
    public ImageView iv_new_user_tips;
    @BindView(R.id.tv_mbi)
    public TextView tv_mbi;
    @BindView(R.id.ivIndicator)
    public ImageView ivIndicator;
    @BindView(R.id.tvSlow)
    public TextView tvSlow;
    @BindView(R.id.tvNormal)
    public TextView tvNormal;
    @BindView(R.id.tvOver)
    public TextView tvOver;
    @BindView(R.id.tvFast)
    public TextView tvFast;
    @BindView(R.id.tv_mbi_tip)
    public TextView tv_mbi_tip;
    /**
     * Ad overlay for the BMI panel. Every place in this class that sets its visibility sets
     * ll_bmi_data to the opposite, so exactly one of the two is shown.
     */
    @BindView(R.id.csl_ad_bmi)
    public ConstraintLayout csl_ad_bmi;
    /**
     * Ad overlay for the fat-rate panel, kept opposite to ll_fat_rate_data in the same way as the
     * BMI pair.
     */
    @BindView(R.id.csl_ad_fat_rate)
    public ConstraintLayout csl_ad_fat_rate;
    @BindView(R.id.tv_fat_rate)
    public TextView tv_fat_rate;
    @BindView(R.id.chart_fat_rate)
    public LineChart chart_fat_rate;
    @BindView(R.id.ivIndicator_fat)
    public ImageView ivIndicator_fat;
    @BindView(R.id.tvSlow_fat)
    public TextView tvSlow_fat;
    @BindView(R.id.tvNormal_fat)
    public TextView tvNormal_fat;
    @BindView(R.id.tvOver_fat)
    public TextView tvOver_fat;
    @BindView(R.id.tvFast_fat)
    public TextView tvFast_fat;
    @BindView(R.id.tv_fat_rate_tip)
    public TextView tv_fat_rate_tip;
    @BindView(R.id.ll_fat_rate_data)
    public LinearLayout ll_fat_rate_data;
    /**
     * Goal progress ring. updateCharts sets it from the weight change against the goal distance
     * and makes it invisible when the user's target is 1.
     */
    @BindView(R.id.cp_view)
    public CircularProgressView cp_view;
    @BindView(R.id.lnState_fat)
    public LinearLayout lnState_fat;
    /**
     * Today's date string from AppUtils.formatMillis. It serves as the
     * NutritionRepository.findByTime key in updateCharts and is passed to the weight-record
     * dialog, so it must be filled before either is used.
     */
    public String currentDate = "";
    /**
     * Running maxima over all stored records. updateCharts resets them and recomputes them each
     * time, then uses them, plus headroom, as the top of each chart's y axis.
     */
    public float maxWeight = 0;
    public float maxBmi = 0;
    public float maxFatRate = 0;

    /**
     * Refreshes the whole screen: the text labels and indicators from today's record, then the
     * three charts from every record. finishCreateView calls it once currentDate is set.
     */
    public void updateCharts() {
        // Until the charts are bound there is nothing to draw into, so the method returns without
        // reading the database.
        if (chart_bmi == null || chart_fat_rate == null || chart == null) {
            return;
        }
        // Resetting here means the maxima reflect only the records loaded below, rather than
        // values from an earlier refresh.
        maxWeight = 0;
        maxBmi = 0;
        maxFatRate = 0;
        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
        // Only the first record returned for today's date feeds the labels, indicators and
        // progress ring.
        List<NutritionInfo> datas = NutritionRepository.findByTime(currentDate);
        // The label section needs both a profile and a record for today. Without them the labels
        // keep their previous text, but the charts below are still rebuilt.
        if (userInfo != null && datas.size() != 0) {
            NutritionInfo nutritionInfo = datas.get(0);
            float bmi = calculateBmi(nutritionInfo, userInfo);
            float fatRate = calculateFatRate(bmi, userInfo);
            tv_mbi.setText(String.valueOf(roundOneDecimal(bmi)));
            tv_fat_rate.setText(String.valueOf(roundOneDecimal(fatRate)));
            tv_target_weight.setText("目标" + String.valueOf(userInfo.getTargetWeight()));
            tv_weight.setText(String.valueOf(userInfo.getWeight()));
            // The bands are type 0 up to 18.8, type 1 up to 24, type 2 up to 30 and type 3 up to
            // 40. For example, BMI 21.2 fails the first test and passes bmi <= 24, so it is type
            // 1. Values above 40 match no branch and leave the BMI indicator untouched.
            if (bmi > 0 && bmi <= 18.8) {
                updateBmiIndicator(roundOneDecimal(bmi), 0);
            } else if (bmi <= 24.0f) {
                updateBmiIndicator(roundOneDecimal(bmi), 1);
            } else if (bmi <= 30.0f) {
                updateBmiIndicator(roundOneDecimal(bmi), 2);
            } else if (bmi <= 40) {
                updateBmiIndicator(roundOneDecimal(bmi), 3);
            }
            // The fat-rate bands work the same way with edges 20, 34, 39 and 45. For example, a
            // fat rate of 26.0 gives type 1, and anything above 45 leaves the fat indicator
            // unchanged.
            if (fatRate > 0 && fatRate <= 20) {
                updateFatRateIndicator(roundOneDecimal(fatRate), 0);
            } else if (fatRate <= 34f) {
                updateFatRateIndicator(roundOneDecimal(fatRate), 1);
            } else if (fatRate <= 39f) {
                updateFatRateIndicator(roundOneDecimal(fatRate), 2);
            } else if (fatRate <= 45) {
                updateFatRateIndicator(roundOneDecimal(fatRate), 3);
            }
            // Target 1 hides every goal element (target weight, plan text, change text and ring)
            // and shows the plain weight background instead.
            if (userInfo.getTarget() == 1) {
                tv_target_weight.setVisibility(View.GONE);
                tv_target.setVisibility(View.GONE);
                tv_target_target.setVisibility(View.GONE);
                cp_view.setVisibility(View.INVISIBLE);
                iv_bg_weight.setVisibility(View.VISIBLE);
            } else {

                tv_target_target.setVisibility(View.VISIBLE);
                cp_view.setVisibility(View.VISIBLE);
                iv_bg_weight.setVisibility(View.GONE);
                // The sign of the change picks the label, and the text always shows a positive
                // amount. For example, initial 70 and current 68.4 give a difference of −1.6, so
                // the else branch shows 70 − 68.4 = 1.6 as the amount lost.
                if (nutritionInfo.getCurrentWeight() - userInfo.getInitialWeight() >= 0) {
                    tv_target_target.setText("已增加" + roundOneDecimal(nutritionInfo.getCurrentWeight() - userInfo.getInitialWeight()));
                } else {
                    tv_target_target.setText("已减去" + roundOneDecimal(userInfo.getInitialWeight() - nutritionInfo.getCurrentWeight()));
                }
                if (userInfo.getWeeklyType() == 1) {
                    // For weight loss, progress is the share of the planned drop already achieved.
                    // For example, initial 70, current 66 and target 60 give 100 × 4 / 10 = 40.
                    // The int cast truncates any fraction.
                    cp_view.setProgress((int) (100 * (userInfo.getInitialWeight() - nutritionInfo.getCurrentWeight()) / (userInfo.getInitialWeight() - userInfo.getTargetWeight())));
                    if (userInfo.getWeeklyTarget() == 0) {
                        tv_target.setText("计划每周减重0.25公斤");
                    } else if (userInfo.getWeeklyTarget() == 1) {
                        tv_target.setText("计划每周减重0.5公斤");
                    } else if (userInfo.getWeeklyTarget() == 2) {
                        tv_target.setText("计划每周减重1.0公斤");
                    }

                } else if (userInfo.getWeeklyType() == 2) {
                    // For weight gain the signs flip. For example, initial 50, current 52 and
                    // target 55 give 100 × 2 / 5 = 40.
                    cp_view.setProgress((int) (100 * (nutritionInfo.getCurrentWeight() - userInfo.getInitialWeight()) / (userInfo.getTargetWeight() - userInfo.getInitialWeight())));
                    if (userInfo.getWeeklyTarget() == 0) {
                        tv_target.setText("计划每周增重0.25公斤");
                    } else if (userInfo.getWeeklyTarget() == 1) {
                        tv_target.setText("计划每周增重0.5公斤");
                    } else if (userInfo.getWeeklyTarget() == 2) {
                        tv_target.setText("计划每周增重1.0公斤");
                    }
                } else {
                    tv_target.setVisibility(View.GONE);

                }

            }
        }
        // All records are sorted by parsed time, oldest first. Each chart uses the list index as
        // the x value, and the axis formatters look up labels by that same index, so this order
        // ties a point to its label.
        List<NutritionInfo> list = LitePal.findAll(NutritionInfo.class);
        if (list.size() != 0) {
            Collections.sort(list, (o1, o2) -> {
                Date date1 = AppUtils.parseDate(o1.getTime());
                Date date2 = AppUtils.parseDate(o2.getTime());
                return date1.compareTo(date2);
            });
        }
        // Each record's BMI and fat rate are recomputed with the current profile's height, age and
        // sex, so older points reflect today's profile rather than the values stored at the time.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCurrentWeight() > maxWeight) {
                maxWeight = list.get(i).getCurrentWeight();
            }
            if (calculateBmi(list.get(i), userInfo) > maxBmi) {
                maxBmi = calculateBmi(list.get(i), userInfo);
            }
            if (calculateFatRate(calculateBmi(list.get(i), userInfo), userInfo) > maxFatRate) {
                maxFatRate = calculateFatRate(calculateBmi(list.get(i), userInfo), userInfo);
            }
        }
        // Headroom keeps the highest point below the top dashed line. For example, a maximum
        // weight of 72 sets the weight axis to 0–82, and a maximum BMI of 24.9 sets the BMI axis
        // to 0–29.9.
        setupWeightChart(maxWeight + 10, list);
        setupBmiChart(maxBmi + 5, list);
        setupFatRateChart(maxFatRate + 5, list);
    }

    /**
     * This follows the same four-segment layout as the BMI indicator, with band edges at 20, 34,
     * 39 and 45. For example, with a width of 400 and a fat rate of 27 (type 1), the offset is (27
     * − 20) / 14 × 100 = 50, so the margin start is 100 + 50 + SizeUtils.dp2px(10).
     */
    public final void updateFatRateIndicator(float fatRate, int type) {
        lnState_fat.post(() -> {
            int totalWidth = lnState_fat.getWidth();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivIndicator_fat.getLayoutParams();
            float averageWidth = totalWidth / 4.0f;
            // All four offsets are computed, but the switch uses only the one matching type.
            // Segment 0 adds SizeUtils.dp2px(10) here, while the other segments add it in their
            // case.
            int marginStart1 = (int) (fatRate / 20.0 * averageWidth) + SizeUtils.dp2px(10);
            int marginStart2 = (int) ((fatRate - 20.0) / (34 - 20) * averageWidth);
            int marginStart3 = (int) ((fatRate - 34.0) / (39 - 34) * averageWidth);
            int marginStart4 = (int) (averageWidth * ((fatRate - 39.0) / (45 - 39)));
            switch (type) {
                case 0:
                    tvSlow_fat.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_272831));
                    tv_fat_rate_tip.setText("你的体脂率为" + fatRate + "，属于偏瘦范围");
                    ivIndicator_fat.setImageResource(R.mipmap.ic_purple_indicator);
                    layoutParams.setMarginStart(marginStart1);
                    break;
                case 1:
                    tvNormal_fat.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_272831));
                    tv_fat_rate_tip.setText("你的体脂率为" + fatRate + "，属于正常范围");
                    ivIndicator_fat.setImageResource(R.mipmap.ic_blue_indicator);
                    // This band starts after one full segment. The existing doc comment above
                    // traces the type 1 example.
                    layoutParams.setMarginStart((int) averageWidth + marginStart2 + SizeUtils.dp2px(10));
                    break;
                case 2:
                    tvOver_fat.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_272831));
                    tv_fat_rate_tip.setText("你的体脂率为" + fatRate + "，属于偏胖范围");
                    ivIndicator_fat.setImageResource(R.mipmap.ic_yellow_indicator);
                    // For example, with a width of 400 and a fat rate of 36.5 (type 2),
                    // marginStart3 is (36.5 − 34) / 5 × 100 = 50, so the margin start is 200 + 50
                    // + SizeUtils.dp2px(10).
                    layoutParams.setMarginStart((int) (averageWidth * 2) + marginStart3 + SizeUtils.dp2px(10));
                    break;
                case 3:
                    tvFast_fat.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_272831));
                    tv_fat_rate_tip.setText("你的体脂率为" + fatRate + "，属于胖范围");
                    ivIndicator_fat.setImageResource(R.mipmap.ic_red_indicator);
                    // For example, with a width of 400 and a fat rate of 42 (type 3), marginStart4
                    // is 100 × (3 / 6) = 50, so the margin start is 300 + 50 +
                    // SizeUtils.dp2px(10).
                    layoutParams.setMarginStart((int) (averageWidth * 3) + marginStart4 + SizeUtils.dp2px(10));
                    break;
            }
            // The params object was changed in place, so it is set back on the view to make the
            // new margin take effect on the next layout pass.
            ivIndicator_fat.setLayoutParams(layoutParams);
        });
    }

    /**
     * Shows both data panels and hides the VIP prompts and ad overlays. onResume calls it when
     * AppUtils.hasValidVip() is true.
     */
    public void showUnlockedData() {
        // A null csl_setting_pro means the views are not bound yet, so there is nothing to change.
        if (csl_setting_pro == null)
            return;
        // When the fragment is not attached to an activity, the method returns without changing
        // any view.
        if (!isAdded()) {
            return;
        }

        {
            mGetFreeVipInternal.setVisibility(View.GONE);
        }
        csl_setting_pro.setVisibility(View.GONE);
        ll_fat_rate_data.setVisibility(View.VISIBLE);
        csl_ad_fat_rate.setVisibility(View.GONE);
        ll_bmi_data.setVisibility(View.VISIBLE);
        csl_ad_bmi.setVisibility(View.GONE);
    }

    @Override
    public void finishCreateView(Bundle state) {
        // currentDate has to be assigned first because updateCharts queries today's records with
        // it.
        currentDate = AppUtils.formatMillis(System.currentTimeMillis());
        updateCharts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // VIP users get everything unlocked. Otherwise each panel is decided on its own below.
        if (AppUtils.hasValidVip()) {
            showUnlockedData();
        } else {

            mGetFreeVipInternal.setVisibility(View.VISIBLE);

            // Until the app-level isVipChecked flag is set, the new-user tip is hidden and the
            // banner title is replaced.
            if (!App.getAppInstance().isVipChecked) {
                iv_new_user_tips.setVisibility(View.GONE);
                title_tv.setText("VIP会员超级福利");
            }

            // A panel shows its data when AppUtils reports it was unlocked today. Otherwise its ad
            // overlay covers it.
            if (AppUtils.isBmiCheckedToday()) {
                ll_bmi_data.setVisibility(View.VISIBLE);
                csl_ad_bmi.setVisibility(View.GONE);
            } else {
                ll_bmi_data.setVisibility(View.GONE);
                csl_ad_bmi.setVisibility(View.VISIBLE);
            }
            if (AppUtils.isFatRateCheckedToday()) {
                ll_fat_rate_data.setVisibility(View.VISIBLE);
                csl_ad_fat_rate.setVisibility(View.GONE);
            } else {
                ll_fat_rate_data.setVisibility(View.GONE);
                csl_ad_fat_rate.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weekly;
    }


    @OnClick({R.id.csl_setting_pro, R.id.iv_bmi_doubt, R.id.iv_fate_rate_doubt, R.id.tv_weight_record, R.id.get_thirty_day_vip_internal, R.id.csl_ad_bmi, R.id.csl_ad_fat_rate})
    public void onViewClicked(View view) {
        // Both VIP entry points share one branch through the case fall-through and open the same
        // dialog.
        switch (view.getId()) {
            case R.id.csl_setting_pro:
            case R.id.get_thirty_day_vip_internal: {
                ((MainActivity) requireActivity()).showVipDialog();
            }
            break;
            case R.id.iv_bmi_doubt: {
                ((MainActivity) requireActivity()).showNutrientDetail(3);
            }
            break;
            case R.id.iv_fate_rate_doubt: {
                ((MainActivity) requireActivity()).showNutrientDetail(4);
            }
            break;
            // The weight dialog receives currentDate, so it works on the same day that
            // updateCharts displays.
            case R.id.tv_weight_record: {
                ((MainActivity) requireActivity()).showWeightDialog(currentDate, 1);
            }
            break;
            case R.id.csl_ad_bmi: {

                AppUtils.doNothing(requireActivity(), "021_1.0.0_ad10");
                ((MainActivity) requireActivity()).showIdAndRewardAd("广告后即可解锁为期1天的BMI指数", () -> {
                    AppUtils.doNothing(requireActivity(), "023_1.0.0_ad12");
                    SpUtils.put("BMITime", AppUtils.formatMillis(System.currentTimeMillis()));
                    ll_bmi_data.setVisibility(View.VISIBLE);
                    csl_ad_bmi.setVisibility(View.GONE);

                }, 3);
            }
            break;
            case R.id.csl_ad_fat_rate: {

                AppUtils.doNothing(requireActivity(), "024_1.0.0_ad13");
                ((MainActivity) requireActivity()).showIdAndRewardAd("广告后即可解锁为期1天的体脂率", () -> {
                    AppUtils.doNothing(requireActivity(), "026_1.0.0_ad15");
                    SpUtils.put("fatRateTime", AppUtils.formatMillis(System.currentTimeMillis()));
                    ll_fat_rate_data.setVisibility(View.VISIBLE);
                    csl_ad_fat_rate.setVisibility(View.GONE);

                }, 4);
            }
            break;
        }
    }

    /**
     * Configures the fat-rate chart's axes and top line, then loads its points through
     * setFatRateData before redrawing. maxY is the axis top that updateCharts computed.
     */
    public final void setupFatRateChart(float maxY, List<NutritionInfo> list) {
        chart_fat_rate.setBackgroundColor(Color.WHITE);

        chart_fat_rate.getDescription().setEnabled(false);

        // 支持触摸手势
        chart_fat_rate.setTouchEnabled(true);

        // 设置缩放或拖动
        chart_fat_rate.setDrawGridBackground(false);
        chart_fat_rate.setDragEnabled(true);
        // The user can drag along the x axis but cannot scale. The only horizontal scaling comes
        // from the zoom call in setFatRateData.
        chart_fat_rate.setScaleEnabled(false);
        chart_fat_rate.setPinchZoom(false);

        XAxis xAxis = chart_fat_rate.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.color_EEEEEE));
        xAxis.setTextColor(getResources().getColor(R.color.color_929397_60));
        // Granularity 1 keeps labels on whole x values, so each label maps to one list index
        // through the formatter.
        xAxis.setLabelCount(7);
        xAxis.setGranularity(1f);
        if (list.size() == 1) {
            // a single record: label the day before, the day itself and the day after
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int i = (int) value;
                    int day = Integer.valueOf(list.get(0).getTime().split("-")[2]);
                    if (i == -1) {
                        return String.valueOf(day - 1);
                    } else if (i == 0) {
                        return String.valueOf(day);
                    } else {
                        return String.valueOf(day + 1);
                    }
                }
            });
        } else {
            // Turns an x index into the day-of-month of that record, taken from the third
            // dash-separated field of its time string. For example, a field of "07" gives the
            // label "7".
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int i = (int) value;
                    int day = Integer.valueOf(list.get(i).getTime().split("-")[2]);
                    return String.valueOf(day);
                }
            });
        }

        YAxis leftAxis = chart_fat_rate.getAxisLeft();
        YAxis rightAxis = chart_fat_rate.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The y range runs from 0 to maxY, so the fill, which stops at the axis minimum, always
        // reaches the bottom of the chart.
        leftAxis.setAxisMaximum(maxY);
        leftAxis.setAxisMinimum(0f);

        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(getResources().getColor(R.color.color_EEEEEE));
        leftAxis.setTextColor(getResources().getColor(R.color.color_929397_60));
        LimitLine ll1 = new LimitLine(9f, "Index 10");
        ll1.setLineWidth(3f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);
        // A dashed line at maxY marks the top of the axis.
        LimitLine ll2 = new LimitLine(maxY, "");
        ll2.setLineWidth(2f);
        ll2.setLineColor(getResources().getColor(R.color.color_EC7562_20));
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll2.setTextSize(10f);
        leftAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawLimitLinesBehindData(true);
        // Clearing first means repeated refreshes do not stack a new top line on each call.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll2);

        // The data must be in place before invalidate() so the redraw includes the new points.
        setFatRateData(list);
        chart_fat_rate.invalidate();

        Legend l = chart_fat_rate.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Same setup as the fat-rate chart but for the weight chart, with its own colors and a
     * whole-number step on the y axis.
     */
    public final void setupWeightChart(float maxY, List<NutritionInfo> list) {
        chart.setBackgroundColor(Color.WHITE);

        chart.getDescription().setEnabled(false);

        // 支持触摸手势
        chart.setTouchEnabled(true);

        // 设置缩放或拖动
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.color_EEEEEE));
        xAxis.setTextColor(getResources().getColor(R.color.color_929397_60));
        xAxis.setLabelCount(7);
        xAxis.setGranularity(1f);

        if (list.size() == 1) {
            // a single record: label the day before, the day itself and the day after
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int i = (int) value;
                    int day = Integer.valueOf(list.get(0).getTime().split("-")[2]);
                    if (i == -1) {
                        return String.valueOf(day - 1);
                    } else if (i == 0) {
                        return String.valueOf(day);
                    } else {
                        return String.valueOf(day + 1);
                    }
                }
            });
        } else {
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int i = (int) value;
                    int day = Integer.valueOf(list.get(i).getTime().split("-")[2]);
                    return String.valueOf(day);
                }
            });
        }
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setAxisMaximum(maxY);
        leftAxis.setAxisMinimum(0f);

        leftAxis.setDrawAxisLine(false);
        // A granularity of 1 keeps the weight axis labels on whole kilograms.
        leftAxis.setGranularity(1f);
        leftAxis.setGridColor(getResources().getColor(R.color.color_EEEEEE));
        leftAxis.setTextColor(getResources().getColor(R.color.color_929397_60));
        LimitLine ll1 = new LimitLine(9f, "Index 10");
        ll1.setLineWidth(3f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);
        LimitLine ll2 = new LimitLine(maxY, "");
        ll2.setLineWidth(2f);
        ll2.setLineColor(getResources().getColor(R.color.color_7562EC_20));
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll2.setTextSize(10f);
        leftAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawLimitLinesBehindData(true);
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll2);

        setWeightData(list);
        chart.invalidate();

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Builds one point per record, with x as the list index and y as the weight rounded to one
     * decimal. It then either updates the existing data set or creates and styles a new one.
     */
    public final void setWeightData(List<NutritionInfo> list) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            String[] split = list.get(i).getTime().split("-");
            float val = roundOneDecimal(list.get(i).getCurrentWeight());

            // Each point carries an oval drawable, which is drawn because the data set enables
            // icons.
            Entry entry = new Entry(i, val, getResources().getDrawable(R.drawable.bg_oval_purple));

            values.add(entry);
        }

        LineDataSet set1;

        // When the chart already has data, only the values are replaced and the styling from the
        // first build is kept. The notify calls make the chart recompute its ranges from the new
        // values.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(values, "");
            set1.enableDashedLine(0f, 0f, 0f);

            set1.setColor(getResources().getColor(R.color.color_7562EC));
            set1.setCircleColor(getResources().getColor(R.color.color_7562EC));
            set1.setLineWidth(3f);
            set1.setCircleRadius(4f);
            set1.setFormLineWidth(0f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
            set1.setFormSize(0f);
            set1.setDrawIcons(true);
            set1.setValueTextSize(9f);
            set1.enableDashedHighlightLine(0.0f, 0.0f, 0.0f);
            set1.setDrawFilled(true);
            // The fill under the line stops at the left axis minimum, which is 0 here.
            set1.setFillFormatter(new IFillFormatter() {

                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // From API 18 the fill is a gradient drawable. Below that, a plain fill color is used.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // gradient drawable fill from API 18, plain fill color below
                Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_edit_gradient);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(ContextCompat.getColor(requireActivity(), R.color.color_7562EC_20));
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);

            // A newly built LineDataSet starts in LINEAR mode, so this toggle sets it to
            // CUBIC_BEZIER, giving a smoothed line.
            for (ILineDataSet iLineDataSet : dataSets) {
                LineDataSet set = (LineDataSet) iLineDataSet;
                set.setMode(set.getMode() == LineDataSet.Mode.CUBIC_BEZIER
                        ? LineDataSet.Mode.LINEAR
                        : LineDataSet.Mode.CUBIC_BEZIER);
            }
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);
        }
        // The x axis is scaled by record count / 7. For example, starting from an unzoomed chart,
        // 14 records give a factor of 2, so about seven points fit in the view at a time and the
        // rest are reached by dragging.
        float size = list.size() / 7.0f;

        chart.zoom(size, 1f, 0f, 0f);
    }

    /**
     * Works the same way as setWeightData, but each y value is the fat rate derived from the
     * record's weight and the first stored UserInfo.
     */
    public final void setFatRateData(List<NutritionInfo> list) {
        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            String[] split = list.get(i).getTime().split("-");
            // BMI is computed first and then fed into the fat-rate formula, so any rounding in the
            // BMI carries into the fat rate.
            float val = calculateFatRate(calculateBmi(list.get(i), userInfo), userInfo);

            Entry entry = new Entry(i, val, getResources().getDrawable(R.drawable.bg_oval_purple));

            values.add(entry);
        }

        LineDataSet set1;

        if (chart_fat_rate.getData() != null &&
                chart_fat_rate.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart_fat_rate.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart_fat_rate.getData().notifyDataChanged();
            chart_fat_rate.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(values, "");
            set1.enableDashedLine(0f, 0f, 0f);
            set1.setColor(getResources().getColor(R.color.color_EC7562));
            set1.setCircleColor(getResources().getColor(R.color.color_EC7562));
            set1.setLineWidth(3f);
            set1.setCircleRadius(4f);
            set1.setFormLineWidth(0f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
            set1.setFormSize(0f);
            set1.setDrawIcons(true);
            set1.setValueTextSize(9f);
            set1.enableDashedHighlightLine(0.0f, 0.0f, 0.0f);
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {

                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart_fat_rate.getAxisLeft().getAxisMinimum();
                }
            });

            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // gradient drawable fill from API 18, plain fill color below
                Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_fat_gradient);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(ContextCompat.getColor(requireActivity(), R.color.color_7562EC_20));
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);

            for (ILineDataSet iLineDataSet : dataSets) {
                LineDataSet set = (LineDataSet) iLineDataSet;
                set.setMode(set.getMode() == LineDataSet.Mode.CUBIC_BEZIER
                        ? LineDataSet.Mode.LINEAR
                        : LineDataSet.Mode.CUBIC_BEZIER);
            }
            LineData data = new LineData(dataSets);

            // set data
            chart_fat_rate.setData(data);
        }
        float size = list.size() / 7.0f;

        chart_fat_rate.zoom(size, 1f, 0f, 0f);
    }

    /**
     * BMI is weight divided by the square of height in metres, then rounded to one decimal. For
     * example, 60 kg at 170 cm gives 60 / 2.89 ≈ 20.76, which becomes 20.8.
     */
    public final float calculateBmi(NutritionInfo nutritionInfo, UserInfo userInfo) {
        float bmi = nutritionInfo.getCurrentWeight() / (userInfo.getHeight() / 100f *
                (userInfo.getHeight() / 100f));
        return roundOneDecimal(bmi);
    }

    /**
     * The formula is bmi × 1.2 + age × 0.23 − 5.4, and sex 0 subtracts a further 10.8. For
     * example, with BMI 20.8 and age 30, sex 0 gives 24.96 + 6.9 − 16.2 = 15.66, and any other sex
     * gives 26.46.
     */
    public final float calculateFatRate(float bmi, UserInfo userInfo) {
        double bfr = 0.0;
        if (userInfo.getSex() == 0) {
            bfr = (bmi * 1.2) + (userInfo.getAge() * 0.23) - 5.4 - 10.8;
        } else {
            bfr = (bmi * 1.2) + (userInfo.getAge() * 0.23) - 5.4;
        }
        // The int cast drops the fraction before rounding, so the result is always a whole number.
        // The examples above return 15.0 and 26.0.
        return roundOneDecimal((int) bfr);
    }

    /**
     * This runs in post() so the bar width is read after layout; before layout getWidth() is 0 and
     * every margin collapses. The bar has four equal segments, and each band maps linearly onto
     * its own segment. For example, with a width of 400 and BMI 21.2 (type 1), the offset is (21.2
     * − 18.5) / 5.5 × 100 = 49, so the margin start is 100 + 49 + SizeUtils.dp2px(10).
     */
    public final void updateBmiIndicator(float bmi, int type) {
        lnState.post(() -> {
            int totalWidth = lnState.getWidth();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivIndicator.getLayoutParams();
            float averageWidth = totalWidth / 4.0f;
            // Segment 0 includes SizeUtils.dp2px(10) here, while the other segments add it in
            // their case. For example, with a width of 400 and BMI 17 (type 0), the margin start
            // is (int) (17 / 18.5 × 100) = 91, plus SizeUtils.dp2px(10).
            int marginStart1 = (int) (bmi / 18.5f * averageWidth) + SizeUtils.dp2px(10);
            int marginStart2 = (int) (averageWidth * ((bmi - 18.5) / (24 - 18.5)));
            int marginStart3 = (int) ((bmi - 24) / (30f - 24) * averageWidth);
            // For example, with a width of 400 and BMI 35 (type 3), the offset is (35 − 30) / 10 ×
            // 100 = 50, so the margin start is 300 + 50 + SizeUtils.dp2px(10).
            int marginStart4 = (int) ((bmi - 30) / (40f - 30) * averageWidth);
            switch (type) {
                case 0:
                    tvSlow.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_272831));
                    tv_mbi_tip.setText("你的BMI指数为" + bmi + "，属于偏瘦范围");
                    ivIndicator.setImageResource(R.mipmap.ic_purple_indicator);
                    layoutParams.setMarginStart(marginStart1);
                    break;
                case 1:
                    tvNormal.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_272831));
                    tv_mbi_tip.setText("你的BMI指数为" + bmi + "，属于健康范围");
                    ivIndicator.setImageResource(R.mipmap.ic_blue_indicator);
                    layoutParams.setMarginStart((int) averageWidth + marginStart2 + SizeUtils.dp2px(10));
                    break;
                case 2:
                    tvOver.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_272831));
                    tv_mbi_tip.setText("你的BMI指数为" + bmi + "，属于偏胖范围");
                    ivIndicator.setImageResource(R.mipmap.ic_yellow_indicator);
                    layoutParams.setMarginStart((int) (averageWidth * 2) + marginStart3 + SizeUtils.dp2px(10));
                    break;
                case 3:
                    tvFast.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_272831));
                    tv_mbi_tip.setText("你的BMI指数为" + bmi + "，属于胖范围");
                    ivIndicator.setImageResource(R.mipmap.ic_red_indicator);
                    layoutParams.setMarginStart((int) (averageWidth * 3) + marginStart4 + SizeUtils.dp2px(10));
                    break;
            }
            // The modified params are set back on the view so the indicator moves on the next
            // layout pass.
            ivIndicator.setLayoutParams(layoutParams);
        });
    }

    /**
     * Rounds half up to one decimal by going through the BigDecimal of the float's exact binary
     * value. For example, 20.76 becomes 20.8.
     */
    public final float roundOneDecimal(float value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Same setup as the other two charts, applied to the BMI chart with its own limit-line color.
     * The points are loaded through setBmiData.
     */
    public final void setupBmiChart(float maxY, List<NutritionInfo> list) {
        chart_bmi.setBackgroundColor(Color.WHITE);

        chart_bmi.getDescription().setEnabled(false);

        // 支持触摸手势
        chart_bmi.setTouchEnabled(true);

        // 设置缩放或拖动
        chart_bmi.setDrawGridBackground(false);
        chart_bmi.setDragEnabled(true);
        chart_bmi.setScaleEnabled(false);
        chart_bmi.setPinchZoom(false);

        XAxis xAxis = chart_bmi.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(getResources().getColor(R.color.color_EEEEEE));
        xAxis.setTextColor(getResources().getColor(R.color.color_929397_60));
        xAxis.setLabelCount(7);
        xAxis.setGranularity(1f);
        if (list.size() == 1) {
            // a single record: label the day before, the day itself and the day after
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int i = (int) value;
                    int day = Integer.valueOf(list.get(0).getTime().split("-")[2]);
                    if (i == -1) {
                        return String.valueOf(day - 1);
                    } else if (i == 0) {
                        return String.valueOf(day);
                    } else {
                        return String.valueOf(day + 1);
                    }
                }
            });
        } else {
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int i = (int) value;
                    int day = Integer.valueOf(list.get(i).getTime().split("-")[2]);
                    return String.valueOf(day);
                }
            });
        }
        YAxis leftAxis = chart_bmi.getAxisLeft();
        YAxis rightAxis = chart_bmi.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setAxisMaximum(maxY);
        leftAxis.setAxisMinimum(0f);

        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(getResources().getColor(R.color.color_EEEEEE));
        leftAxis.setTextColor(getResources().getColor(R.color.color_929397_60));
        LimitLine ll1 = new LimitLine(9f, "Index 10");
        ll1.setLineWidth(3f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);
        LimitLine ll2 = new LimitLine(maxY, "");
        ll2.setLineWidth(2f);
        ll2.setLineColor(getResources().getColor(R.color.color_FFD800_20));
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll2.setTextSize(10f);
        leftAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawLimitLinesBehindData(true);
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll2);

        setBmiData(list);
        chart_bmi.invalidate();
        Legend l = chart_bmi.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Builds one point per record from its BMI at the current profile height, using the same
     * reuse-or-create flow as setWeightData.
     */
    public final void setBmiData(List<NutritionInfo> list) {
        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            String[] split = list.get(i).getTime().split("-");
            float val = calculateBmi(list.get(i), userInfo);

            Entry entry = new Entry(i, val, getResources().getDrawable(R.drawable.bg_oval_purple));

            values.add(entry);
        }

        LineDataSet set1;

        // An existing data set keeps its styling and only receives the new values.
        if (chart_bmi.getData() != null &&
                chart_bmi.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart_bmi.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart_bmi.getData().notifyDataChanged();
            chart_bmi.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(values, "");
            set1.enableDashedLine(0f, 0f, 0f);
            set1.setColor(getResources().getColor(R.color.color_FFD800));
            set1.setCircleColor(getResources().getColor(R.color.color_FFD800));
            set1.setLineWidth(3f);
            set1.setCircleRadius(4f);
            set1.setFormLineWidth(0f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
            set1.setFormSize(0f);
            set1.setDrawIcons(true);
            set1.setValueTextSize(9f);
            set1.enableDashedHighlightLine(0.0f, 0.0f, 0.0f);
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {

                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart_bmi.getAxisLeft().getAxisMinimum();
                }
            });

            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // gradient drawable fill from API 18, plain fill color below
                Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_bmi_gradient);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(ContextCompat.getColor(requireActivity(), R.color.color_FFD800));
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);

            for (ILineDataSet iLineDataSet : dataSets) {
                LineDataSet set = (LineDataSet) iLineDataSet;
                set.setMode(set.getMode() == LineDataSet.Mode.CUBIC_BEZIER
                        ? LineDataSet.Mode.LINEAR
                        : LineDataSet.Mode.CUBIC_BEZIER);
            }
            LineData data = new LineData(dataSets);

            // set data
            chart_bmi.setData(data);
        }
        // The same scaling as the other charts: with 7 or fewer records the factor is at most 1,
        // so all points fit in view.
        float size = list.size() / 7.0f;

        chart_bmi.zoom(size, 1f, 0f, 0f);
    }
}
