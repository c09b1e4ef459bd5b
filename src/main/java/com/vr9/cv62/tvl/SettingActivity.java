/*
 * Settings screen that only supplies its layout resource; initView performs no setup of its own.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * 功能描述:设置页面
 */

public class SettingActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
