/*
 * Shows a splash ad on its own screen when App.adReady is set and closes itself when the ad helper
 * signals skip; if ads are not ready it finishes immediately. The back key is ignored, so the
 * screen closes only through the helper's callback.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.util.SkipCallback;
import app.common.util.SplashAdHelper;

public class SplashAdActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    public FrameLayout container;

    public final void showSplashAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The show flag is always true here, whereas SplashActivity derives it from VIP
                // state and getTenseCity.
                SplashAdHelper.showSplash(SplashAdActivity.this, container, true, new SkipCallback() {
                    @Override
                    public void skipNextPager() {
                        SplashAdActivity.this.finish();
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        //重写点击物理返回键的方法
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!App.getAppInstance().adReady) {
            this.finish();
        } else {
            showSplashAd();
        }
    }
}
