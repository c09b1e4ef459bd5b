/*
 * Fills the settings screen with profile data from the first stored UserInfo row, membership
 * status, login state, reminder state and a new-version dot, and routes taps on nine views to
 * other screens or library calls. finishCreateView hides the membership and logout rows when
 * AppUtils.shouldShowAd() is false, loads the profile, then sets the shared App.hasNewVersion flag
 * before drawing the dot. onResume re-reads membership, login and reminder state each time the
 * fragment comes back into view, so changes made in other screens show up here. lastClickTime is
 * shared by every tap to drop rapid repeats.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.vr9.cv62.tvl.AboutActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.NewNoticeActivity;
import com.vr9.cv62.tvl.PersonCenterActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.UserInfo;

import app.login.CloudDbManager;
import app.login.LoginManager;
import app.login.callback.UiStateCallback;
import app.common.util.AppUtils;
import app.common.util.RemindUtils;
import app.common.util.SpUtils;

import org.litepal.LitePal;

/**
 * Silences the lint warning about switching on R.id values, which onViewClicked does.
 */
@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {
    /**
     * Membership row: disabled for permanent members so taps stop reaching showVipDialog, enabled
     * for time-limited members and non-members.
     */
    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;
    @BindView(R.id.pro_desc_tv)
    public TextView mProDescTv;
    /**
     * Shows a gendered title from loadUserInfo when shouldShowAd() is false; otherwise onResume
     * puts the login prompt or the masked phone number here.
     */
    @BindView(R.id.tv_user_id)
    public TextView tv_user_id;
    @BindView(R.id.tv_setting_age)
    public TextView tv_setting_age;
    @BindView(R.id.tv_setting_weight)
    public TextView tv_setting_weight;
    @BindView(R.id.tv_setting_height)
    public TextView tv_setting_height;
    @BindView(R.id.iv_setting_sex)
    public ImageView iv_setting_sex;
    @BindView(R.id.tv_remind_switch)
    public TextView tv_remind_switch;

    @BindView(R.id.rl_about_loginout)
    public RelativeLayout rl_about_loginout;
    @BindView(R.id.red_point_view)
    public View mRedPointView;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.ll_setting_name)
    public LinearLayout ll_setting_name;
    /**
     * Shown only for time-limited members; refreshProStatus hides it first on every call and shows
     * it again in that one branch.
     */
    @BindView(R.id.tv_continue_buy)
    public TextView tv_continue_buy;

    /**
     * Copies sex, age, weight and height from the first UserInfo row into the header views. It
     * returns without touching views while the fragment is not attached, and leaves them unchanged
     * when no row exists. Sex 0 picks the male icon and any other value the female icon. The title
     * text is set here only when shouldShowAd() is false, because onResume owns it in the other
     * mode.
     */
    public void loadUserInfo() {
        if (!isAdded()) return;
        UserInfo userInfo = LitePal.findFirst(UserInfo.class);
        if (userInfo != null) {
            if (userInfo.getSex() == 0) {
                iv_setting_sex.setImageResource(R.mipmap.icon_man);
                if (!AppUtils.shouldShowAd()) {
                    tv_user_id.setText("男士");
                }
            } else {
                iv_setting_sex.setImageResource(R.mipmap.icon_female);
                if (!AppUtils.shouldShowAd()) {
                    tv_user_id.setText("女士");
                }
            }
            tv_setting_age.setText(String.valueOf(userInfo.getAge()));
            tv_setting_weight.setText(String.valueOf(userInfo.getWeight()));
            tv_setting_height.setText(String.valueOf(userInfo.getHeight()));
        }
    }

    /**
     * 刷新当前会员状态
     */
    public void refreshProStatus() {
        if (!isAdded()) return;


        // When shouldShowAd() is false the membership row was already hidden in finishCreateView,
        // so nothing below is updated.
        if (!AppUtils.shouldShowAd()) return;

        // Hidden up front so that only the time-limited-member branch below makes it visible
        // again.
        tv_continue_buy.setVisibility(View.GONE);
        if (AppUtils.hasValidVip()) {
            //如果是会员
            csl_setting_pro.setEnabled(false);
            // vipTime is either the marker "allPro" for a permanent membership or an end date. The
            // other branch reformats the date by turning every '-' into '.'.
            String vipTime = CloudDbManager.getInstance().getUserInfo().getVipTime();
            if (vipTime.equals("allPro")) {
                csl_setting_pro.setEnabled(false);
                //如果为永久会员
                mProDescTv.setText("会员到期日为: 永久");
            } else {
                tv_continue_buy.setVisibility(View.VISIBLE);
                csl_setting_pro.setEnabled(true);
                String vipEndTime = CloudDbManager.getInstance().getUserInfo().getVipTime().replace("-", ".");
                mProDescTv.setText("会员到期日为: " + vipEndTime);
            }
        } else {
            //如果不是会员
            csl_setting_pro.setEnabled(true);
            // Non-members keep the row enabled so a tap reaches showVipDialog.
            mProDescTv.setText("开通高级版");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @OnClick({
            R.id.csl_setting_pro,
            R.id.rly_remind,
            R.id.ll_setting_name,
            R.id.rly_l_about,
            R.id.rly_feedback,
            R.id.rly_score,
            R.id.rly_share,
            R.id.rl_about_loginout,
            R.id.csl_person_center
    })
    public void onViewClicked(View v) {
        // ignore clicks that come within 500 ms of the previous one
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        // Recorded only after a tap passes the check, so ignored taps do not extend the window.
        // Taps at 0, 300 and 600 ms: the first and third are handled, because 300 - 0 < 500 but
        // 600 - 0 >= 500.
        lastClickTime = System.currentTimeMillis();
        // Each case matches one id in the @OnClick list; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.csl_person_center:
                startActivity(new Intent(requireActivity(), PersonCenterActivity.class));
                break;
            case R.id.rl_about_loginout:
                // The logout row's visibility is only updated the next time onResume runs.
                LoginManager.getInstance().logout(requireActivity());
                break;
            case R.id.ll_setting_name:
                // Both login callbacks are empty; the header switches to the masked phone number
                // when onResume next runs.
                LoginManager.getInstance().login((BFYBaseActivity) requireActivity(), new UiStateCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onResult(boolean isSucceed) {

                    }
                });
                break;
            case R.id.csl_setting_pro:
                ((MainActivity) requireActivity()).showVipDialog();
                break;

            case R.id.rly_remind:
                startActivity(new Intent(requireActivity(), NewNoticeActivity.class));
                break;
            case R.id.rly_l_about:
                startActivity(new Intent(requireActivity(), AboutActivity.class));
                break;
            case R.id.rly_feedback:
                // Like the login case, this needs a host that extends BFYBaseActivity.
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlType.UrlTypeFeedBack);
                break;
            case R.id.rly_score:
                BFYMethod.score(requireActivity());
                break;
            case R.id.rly_share:
                BFYMethod.share(requireActivity());
                break;
        }
    }

    /**
     * Time in ms of the last accepted tap. It starts at 0, so the first tap always passes.
     */
    public long lastClickTime = 0L;

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // In this mode the two rows stay hidden for good: refreshProStatus and the login branch of
        // onResume skip them too.
        if (!AppUtils.shouldShowAd()) {
            csl_setting_pro.setVisibility(View.GONE);
            rl_about_loginout.setVisibility(View.GONE);
        }

        loadUserInfo();
        // Integer.parseInt throws NumberFormatException if either config string is not a plain
        // decimal integer. With update version 12 and app version code 11 the flag becomes true;
        // with equal values it is false.
        int updateVersion = Integer.parseInt(BFYConfig.getUpdateVersion());
        int versionCode = Integer.parseInt(BFYConfig.getAppVersionCode());
        if (updateVersion > versionCode) {
            App.hasNewVersion = true;
        } else {
            App.hasNewVersion = false;
        }
        // Must run after App.hasNewVersion is set above, since it only reads that flag.
        refreshNewUpdateDot();
    }

    @Override
    public void onResume() {
        super.onResume();
        App.setPolicyVisibility(mRedPointView);
        refreshProStatus();
        // The login prompt and the masked phone number are shown only when shouldShowAd() is true.
        if(AppUtils.shouldShowAd()) {
            if (!LoginManager.getInstance().isLoggedIn()) {
                tv_user_id.setText("请登录");
                ll_setting_name.setEnabled(true);
                rl_about_loginout.setVisibility(View.GONE);
            } else {
                // The stored number is masked only when it has exactly 11 characters, keeping the
                // first 3 and last 4, so "abcdefghijk" becomes "abc****hijk". Any other length
                // leaves the previous text in place.
                String userPhoneNum = SpUtils.get("userPhoneNum", "");
                if (userPhoneNum.length() == 11) {
                    String newPhoneNum = userPhoneNum.substring(0, 3) + "****" + userPhoneNum.substring(7, 11);
                    tv_user_id.setText(newPhoneNum);
                }
                ll_setting_name.setEnabled(false);
                rl_about_loginout.setVisibility(View.VISIBLE);
            }
        }
        // Any non-empty stored reminder time counts as switched on.
        if (!TextUtils.isEmpty(RemindUtils.getRemindTime())) {
            tv_remind_switch.setText("已开启");
        } else {
            tv_remind_switch.setText("未开启");
        }

    }

    /**
     * Uses INVISIBLE rather than GONE, so the dot keeps its space and the row does not shift when
     * it appears.
     */
    public final void refreshNewUpdateDot() {
        if (App.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }
}
