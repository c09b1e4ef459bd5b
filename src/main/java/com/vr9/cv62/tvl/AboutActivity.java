/*
 * Builds the About screen, showing the app name, a version line, and an icon that appears when the
 * configured update version is higher than the installed version code. The version line stays
 * hidden until a quick run of taps on the root layout, counted by registerTap. Taps on the rows go
 * through onViewClicked. Rows that open another screen or URL share the clickLocked flag, which
 * onResume clears. The update check is instead throttled by its own one-second timer. Opening the
 * privacy policy first stores the highest policy number seen.
 */
package com.vr9.cv62.tvl;

import static com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone;
import static com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.util.SpUtils;
import lib.app.core.base.AppConstants;


public class AboutActivity extends BaseActivity {
    @BindView(R.id.cl_about)
    public ConstraintLayout cl_about;
    @BindView(R.id.red_point_view)
    public View mRedPointView;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.tv_about_version)
    public TextView tv_about_version;
    @BindView(R.id.tv_about_title_en)
    public TextView tv_about_title_en;
    @BindView(R.id.tv_about_score_en)
    public TextView tv_about_score_en;
    @BindView(R.id.tv_update_en)
    public TextView tv_update_en;
    @BindView(R.id.tv_about_invited_en)
    public TextView tv_about_invited_en;
    /**
     * Time of the last accepted update-check tap; 0 lets the first tap through.
     */
    public long lastUpdateClickTime = 0;

    /**
     * Set when a row starts navigation so extra taps are ignored until onResume clears it on
     * return.
     */
    public boolean clickLocked = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitle();

        tv_about_title_en.setText(AppUtils.getAppName());
        // Joins the app version name with the value stored under relyVersionKey.
        tv_about_version.setText("Version "+AppUtils.getAppVersionName() + " / " + BFYMethod.getRelyVersion(AppConstants.relyVersionKey));
        // Both config values must be decimal integer strings, since parseInt throws otherwise; for
        // example, an update version of 12 against a code of 11 shows the icon.
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
        // Hidden until checkTapSequence reports a completed run of taps.
        tv_about_version.setVisibility(View.INVISIBLE);
        cl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkTapSequence(AboutActivity.this)) {
                    tv_about_version.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Tap-run state lives on the instance, so a recreated activity starts counting from zero.
     */
    public long lastTapTime;
    public int tapCount = 0;

    // 连续点击5次返回true
    public final boolean registerTap() {
        long currentTime = System.currentTimeMillis();
        // abs keeps a backwards clock change from producing a negative gap.
        long delta = Math.abs(currentTime - lastTapTime);

        if (delta < 400) { // 400毫秒内算一次连续点击
            tapCount++;
        } else {
            // A slow tap restarts the run at 0 rather than 1, so a run needs six taps: the first
            // sets 0, and five quick follow-ups reach 5.
            tapCount = 0;
        }

        lastTapTime = currentTime;

        if (tapCount >= 5) {
            // Resetting here means the next run must start over.
            tapCount = 0;
            return true;
        }

        return false;
    }

    public static boolean checkTapSequence(AboutActivity activity) {
        return activity.registerTap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the lock on return re-enables the navigation rows that set it.
        clickLocked = false;
        App.refreshRedPoint(mRedPointView);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    /**
     * 初始化标题栏
     */
    public final void initTitle() {
        mImmersionBar.statusBarDarkFont(true, 0.0F);
        mImmersionBar.init();
    }

    @OnClick({R.id.iv_about_back,R.id.rl_about_notice,R.id.rl_setting_invited, R.id.rl_setting_score, R.id.rl_about_update,R.id.rl_test_google})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back is never locked, so it always closes the screen.
            case R.id.iv_about_back: // 返回
                finish();
                break;
            case R.id.rl_about_notice: // 关于
                if (clickLocked) return;
                clickLocked = true;
                startActivity(new Intent(this, AboutNoticeActivity.class));
                break;
            case R.id.rl_setting_invited: // 用户协议
                if (clickLocked) return;
                clickLocked = true;
                BFYMethod.openUrl(AboutActivity.this, UrlType.UrlTypeUserAgreement);
                break;
            case R.id.rl_setting_score: // 联系我们
                if (clickLocked) return;
                clickLocked = true;
                Intent intent = new Intent(this, ContactUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_about_update: // 检查更新
                // Taps within 1000 ms of the last accepted one are dropped; a tap at 1500 ms after
                // one at 0 passes.
                if (System.currentTimeMillis() - lastUpdateClickTime < 1000) {
                    return;
                }
                lastUpdateClickTime = System.currentTimeMillis();
                // The result comes back through the callback, so the toast or download starts only
                // after the type is known.
                BFYMethod.getUpdateType(false,true,showUpdateType -> {
                    if (showUpdateType == ShowUpdateTypeNone){
                        ToastUtils.showLong(getResources().getString(R.string.lastest_version));
                    }else{
                        BFYMethod.updateApk(this);
                    }
                });
                break;
            case R.id.rl_test_google: // 隐私政策
                if (clickLocked) return;
                clickLocked = true;
                openPrivacyPolicy();
                break;
        }
    }

    /**
     * 打开隐私协议
     */
    public final void openPrivacyPolicy() {
        int localPrivacyPolicy = SpUtils.get("localPrivacyPolicy", 0);
        // A missing PrivacyPolicy parameter counts as 0, so the local value is never raised in
        // that case.
        int remotePrivacyPolicy = Integer.parseInt(BFYConfig.getOtherParamsForKey("PrivacyPolicy","0"));
        // For example, local 1 and remote 3 stores 3 and refreshes the red point, while equal
        // values skip both.
        if (localPrivacyPolicy < remotePrivacyPolicy){
            SpUtils.put("localPrivacyPolicy", remotePrivacyPolicy);
            App.refreshRedPoint(mRedPointView);
        }
        // Runs whether or not the stored number changed.
        BFYMethod.openUrl(AboutActivity.this, UrlTypePrivacy);
    }
}
