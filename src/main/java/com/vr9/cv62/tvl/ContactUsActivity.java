/*
 * Static screen showing activity_contact_us. Its only action is the back button, which finishes
 * it.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        finish();
    }
}
