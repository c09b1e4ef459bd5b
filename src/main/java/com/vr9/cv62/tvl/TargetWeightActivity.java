/*
 * Lets the user pick a target weight on a bitmap scroll picker and passes it on through a chain of
 * screens. initView reads the UserInfo and target mode from the intent and seeds weight from the
 * user's current weight. It then fills the picker and maps each selected position to a weight
 * shown in tvWeight. On continue, mode 3 saves the weight and opens MainActivity; any other mode
 * forwards the UserInfo to TargetWeeklyActivity and waits for its result.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UserInfo;
import com.vr9.cv62.tvl.view.BitmapScrollPicker;
import com.vr9.cv62.tvl.view.ScrollPickerView;

import app.common.util.AppUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class TargetWeightActivity extends BaseActivity {

    @BindView(R.id.tvWeight)
    public TextView tvWeight;
    @BindView(R.id.pickerWeight)
    public BitmapScrollPicker pickerWeight;
    @BindView(R.id.tv_continue)
    public TextView tv_continue;
    public UserInfo userInfo;
    public int target = 0;
    /**
     * Default weight when the intent carries no UserInfo; once a position is selected it sits on
     * the picker's 0.1 grid starting at 30.
     */
    public float weight = 50;
    @Override
    public int getLayout() {
        return R.layout.activity_target_weight;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        target = getIntent().getIntExtra("target", 0);
        if (userInfo != null) {
            weight = userInfo.getWeight();
        }
        if (3 == target) {
            tv_continue.setText(getResources().getString(R.string.start_use));
        }
        tvWeight.setText(String.valueOf(weight));
        setupPicker();
        pickerWeight.setOnSelectedListener(new ScrollPickerView.OnItemSelectedListener() {
            @Override
            public void onPositionSelected(int position) {
                // each picker step is 0.1, starting at 30
                tvWeight.setText(String.valueOf(position / 10f +30));
                // Example: position 200 gives 200 / 10f + 30 = 50.0, the inverse of the rounding
                // in setupPicker.
                weight = (position / 10f +30);
            }

            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 101 from TargetWeeklyActivity means the flow ended further on; returning 101
        // and finishing closes this screen and lets its own caller do the same.
        if (resultCode == 101) {
            setResult(101);
            finish();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_continue:
                // Mode 3 skips TargetWeeklyActivity: it saves at once, opens MainActivity and
                // returns 101 so the screen that opened this one can close too.
                if (3 == target) {
                    userInfo.setTargetWeight(weight);
                    userInfo.save();
                    if (userInfo.getSex() == 0) {
                        AppUtils.doNothing(this, "001_1.0.0_function1");
                    } else {
                        AppUtils.doNothing(this, "002_1.0.0_function2");
                    }
                    AppUtils.doNothing(this, "005_1.0.0_function5");
                    startActivity(new Intent(this, MainActivity.class));
                    setResult(101);
                    finish();
                } else {
                    userInfo.setTargetWeight(weight);
                    Intent intent = new Intent(this, TargetWeeklyActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    intent.putExtra("target", target);
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    public final void setupPicker() {
        CopyOnWriteArrayList<Bitmap> data=new CopyOnWriteArrayList<>();
        // 2000 entries at 0.1 each cover weights 30.0 to 229.9; only the count matters, since
        // every entry is the same bitmap.
        for (int i=0;i<2000;i++){
            data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_yellow));
        }
        pickerWeight.setData(data);
        // Example: weight 50 gives round((50 - 30) * 10) = 200. A weight under 30 yields a
        // negative position.
        pickerWeight.setSelectedPosition(Math.round((weight-30) * 10));
    }
}
