/*
 * Lets the user pick a goal, stored as selectedTarget: 0 for the fat row, 1 healthy, 2 gain and 3
 * ketogenic. Healthy ends onboarding here by saving UserInfo and opening MainActivity. Any other
 * goal hands the unsaved UserInfo and the goal to TargetWeightActivity and waits for a result. A
 * result code of 101 from that screen is forwarded and this screen finishes.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UserInfo;

import app.common.util.AppUtils;

public class TargetActivity extends BaseActivity {
    public UserInfo userInfo;
    /**
     * Defaults to 0, so tapping continue before picking a row sends goal 0 on to
     * TargetWeightActivity.
     */
    public int selectedTarget = 0;
    @BindView(R.id.iv_fat_s)
    public ImageView iv_fat_s;
    @BindView(R.id.iv_healthy_s)
    public ImageView iv_healthy_s;
    @BindView(R.id.iv_gain_s)
    public ImageView iv_gain_s;
    @BindView(R.id.tv_continue)
    public TextView tv_continue;
    @BindView(R.id.iv_ketogenic_s)
    public ImageView iv_ketogenic_s;

    @Override
    public int getLayout() {
        return R.layout.activity_target;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding 101 lets a caller that handles the code the same way close as well.
        if (resultCode == 101) {
            setResult(101);
            finish();
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_fat, R.id.rl_healthy, R.id.rl_gain, R.id.tv_continue,R.id.rl_ketogenic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_fat:
                hideSelectionIcons();
                selectedTarget = 0;
                iv_fat_s.setVisibility(View.VISIBLE);
                // The button reads "start use" only for healthy, because that choice finishes
                // here; every other goal shows "continued".
                tv_continue.setText(getResources().getString(R.string.continued));
                break;
            case R.id.rl_healthy:
                hideSelectionIcons();
                selectedTarget = 1;
                iv_healthy_s.setVisibility(View.VISIBLE);
                tv_continue.setText(getResources().getString(R.string.start_use));
                break;
            case R.id.rl_ketogenic:
                hideSelectionIcons();
                selectedTarget = 3;
                iv_ketogenic_s.setVisibility(View.VISIBLE);
                tv_continue.setText(getResources().getString(R.string.continued));
                break;
            case R.id.rl_gain:
                hideSelectionIcons();
                selectedTarget = 2;
                iv_gain_s.setVisibility(View.VISIBLE);
                tv_continue.setText(getResources().getString(R.string.continued));
                break;
            case R.id.tv_continue:
                // Only the healthy goal saves UserInfo here; the other path sets the target on the
                // object and passes both it and the int "target" to the next screen unsaved.
                if (selectedTarget == 1) {
                    userInfo.setTarget(selectedTarget);
                    userInfo.save();
                    if (userInfo.getSex() == 0) {
                        AppUtils.doNothing(this, "001_1.0.0_function1");
                    } else {
                        AppUtils.doNothing(this, "002_1.0.0_function2");
                    }
                    startActivity(new Intent(this, MainActivity.class));
                    // Result 101 tells the caller that onboarding is done, the same code this
                    // class forwards in onActivityResult.
                    setResult(101);
                    finish();
                } else {
                    userInfo.setTarget(selectedTarget);
                    Intent intent = new Intent(this, TargetWeightActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    intent.putExtra("target", selectedTarget);
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    /**
     * Hides all four check icons so that, after the caller shows the chosen one, exactly one is
     * visible.
     */
    public final void hideSelectionIcons() {
        iv_fat_s.setVisibility(View.GONE);
        iv_healthy_s.setVisibility(View.GONE);
        iv_gain_s.setVisibility(View.GONE);
        iv_ketogenic_s.setVisibility(View.GONE);
    }
}
