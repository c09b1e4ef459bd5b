package com.vr9.cv62.tvl.only_watch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Guest page for users who chose "only look" in the privacy dialog. Nothing here needs consent.
 */
public class OnlyWatchActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_only_watch;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_only_watch_start})
    public void onViewClicked(View view) {
        // isWatchOnly is still set, so the splash shows the privacy dialog again.
        if (App.getAppInstance().isWatchOnly) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        finish();
    }
}
