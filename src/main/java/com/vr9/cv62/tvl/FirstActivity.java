/*
 * The continue click reads three numbers with readNumber and rejects any value outside the ranges
 * with a toast. Otherwise it fills a UserInfo with a timestamp and starts TargetActivity for a
 * result. When that returns 101 this screen finishes too, so the flow does not come back to it.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UserInfo;

import app.common.util.AppUtils;

/**
 * Onboarding step 1: sex, age, height and weight go into an unsaved UserInfo for TargetActivity.
 */
public class FirstActivity extends BaseActivity {
    @BindView(R.id.rg_sex)
    public RadioGroup rg_sex;
    @BindView(R.id.et_age)
    public EditText et_age;
    @BindView(R.id.et_height)
    public EditText et_height;
    @BindView(R.id.et_weight)
    public EditText et_weight;

    @Override
    public int getLayout() {
        return R.layout.activity_first;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            finish();
        }
    }

    // The ranges are those of the profile pickers: age 1-120, height 1-300 cm, weight 30-229.9 kg.
    @OnClick(R.id.tv_continue)
    public void onViewClicked(View view) {
        // Empty or non-numeric fields read as -1, which is below every lower bound.
        float age = readNumber(et_age), height = readNumber(et_height), weight = readNumber(et_weight);
        if (age < 1 || age > 120 || height < 1 || height > 300 || weight < 30 || weight >= 230) {
            ToastUtils.showShort(R.string.input_range);
            return;
        }
        UserInfo userInfo = new UserInfo();
        // Any state other than rb_male being checked gives 1, including no button checked.
        userInfo.setSex(rg_sex.getCheckedRadioButtonId() == R.id.rb_male ? 0 : 1);
        // Age and height are truncated, so 170.8 becomes 170. Weight keeps its fraction and also
        // seeds initialWeight.
        userInfo.setAge((int) age);
        userInfo.setHeight((int) height);
        userInfo.setWeight(weight);
        userInfo.setInitialWeight(weight);
        userInfo.setTime(AppUtils.formatMillis(System.currentTimeMillis()));
        startActivityForResult(new Intent(this, TargetActivity.class).putExtra("userInfo", userInfo), 0);
    }

    /**
     * Returns -1 whenever parsing fails.
     */
    public final float readNumber(EditText editText) {
        try {
            return Float.parseFloat(editText.getText().toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
