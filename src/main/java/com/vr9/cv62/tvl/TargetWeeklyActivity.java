/*
 * Lets the user pick a weekly rate of weight change. The goal passed as "target" chooses loss or
 * gain labels and sets weeklyType. Continue saves weeklyType and weeklyTarget into UserInfo, logs
 * events by sex and goal, opens MainActivity and returns result 101.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UserInfo;

import app.common.util.AppUtils;

public class TargetWeeklyActivity extends BaseActivity {
    @BindView(R.id.iv_fat_s)
    public ImageView iv_fat_s;
    @BindView(R.id.iv_healthy_s)
    public ImageView iv_healthy_s;
    @BindView(R.id.iv_gain_s)
    public ImageView iv_gain_s;
    @BindView(R.id.tv_target_one)
    public TextView tv_target_one;
    @BindView(R.id.tv_target_two)
    public TextView tv_target_two;
    @BindView(R.id.tv_target_three)
    public TextView tv_target_three;
    /**
     * Rate index 0, 1 or 2 for the three rows, whose ids rl_fat, rl_healthy and rl_gain are reused
     * for the rate options.
     */
    public int weeklyTarget = 0;
    /**
     * Set to 1 or 2 in initView and not changed by any click.
     */
    public int weeklyType = 0;
    public UserInfo userInfo;

    @Override
    public int getLayout() {
        return R.layout.activity_target_weekly;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        // Goal 0 gives weeklyType 1 with loss labels. Any other goal gives weeklyType 2 with gain
        // labels. weeklyTarget stays at rate 0 until one of the rate options is tapped.
        if (getIntent().getIntExtra("target", 0) == 0) {
            weeklyType = 1;
            tv_target_one.setText("每周减重0.25公斤");
            tv_target_two.setText("每周减重0.5公斤");
            tv_target_three.setText("每周减重1.0公斤");

        } else {
            weeklyType = 2;
            tv_target_one.setText("每周增重0.25公斤");
            tv_target_two.setText("每周增重0.5公斤");
            tv_target_three.setText("每周增重1.0公斤");

        }
    }

    @OnClick({R.id.iv_back, R.id.rl_fat, R.id.rl_healthy, R.id.rl_gain, R.id.tv_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_fat:
                hideSelectionIcons();
                weeklyTarget = 0;
                iv_fat_s.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_healthy:
                hideSelectionIcons();
                weeklyTarget = 1;
                iv_healthy_s.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_gain:
                hideSelectionIcons();
                weeklyTarget = 2;
                iv_gain_s.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_continue:
                // For example, a gain goal with the middle row picked saves weeklyType 2 and
                // weeklyTarget 1.
                userInfo.setWeeklyType(weeklyType);
                userInfo.setWeeklyTarget(weeklyTarget);
                userInfo.save();
                if (userInfo.getSex() == 0) {
                    AppUtils.doNothing(this, "001_1.0.0_function1");
                } else {
                    AppUtils.doNothing(this, "002_1.0.0_function2");
                }
                // Goals other than 0 and 2 log no goal event.
                if (userInfo.getTarget() == 0) {
                    AppUtils.doNothing(this, "003_1.0.0_function3");
                } else if (userInfo.getTarget() == 2) {
                    AppUtils.doNothing(this, "004_1.0.0_function4");
                }
                startActivity(new Intent(this, MainActivity.class));
                setResult(101);
                finish();
                break;
        }
    }

    /**
     * Hides the three check icons before the tapped one is shown, so only one stays visible.
     */
    public final void hideSelectionIcons() {
        iv_fat_s.setVisibility(View.GONE);
        iv_healthy_s.setVisibility(View.GONE);
        iv_gain_s.setVisibility(View.GONE);
    }
}
