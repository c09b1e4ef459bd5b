/*
 * Hosts the app's four tab pages and the dialogs, ad flows and payment flows they share. Tab taps
 * go through switchTab, which hides the current page and shows or adds the chosen one. currentTab
 * and the order of the fragments list keep each index matched to its page. In the membership
 * dialog, payType picks the path: a paid option goes through the payment call and then grantVip,
 * while the free option shows a tip, waits one second, plays a reward video and calls
 * grantAdReward once the video is fully watched. Both grant paths extend the cloud user's
 * membership date, sync it and show a confirmation dialog. UpdateData events and the weight dialog
 * both refresh the fragments.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.login.UserInfo;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.plattysoft.leonids.ParticleSystem;
import com.tencent.bugly.crashreport.CrashReport;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.NutritionInfo;
import com.vr9.cv62.tvl.bean.UpdateData;
import com.vr9.cv62.tvl.bean.VipBean;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.StatisticsFragment;
import com.vr9.cv62.tvl.fragment.WeeklyFragment;
import com.vr9.cv62.tvl.view.BitmapScrollPicker;

import app.login.CloudDbManager;
import app.login.LoginManager;
import app.login.UserInfoCallback;
import app.login.callback.UiStateCallback;
import app.ui.adapter.VipAdapter;
import app.ui.callback.RewardSuccessListener;
import app.common.util.AppUtils;
import app.common.util.ClickThrottle;
import app.common.util.NutritionRepository;
import app.ui.dialog.LoadingDialogFactory;
import app.ui.dialog.LoadingDialog;
import app.ui.MainRewardAdCallback;
import app.ui.MainPickerListener;
import app.ui.MainRewardCountDownTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Most state is kept in public fields. The static methods further down read or write those same
 * fields through an explicit instance.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rbt_main_home)
    public RadioButton rbt_main_home;
    @BindView(R.id.rbt_main_weekly)
    public RadioButton rbt_main_weekly;
    @BindView(R.id.rbt_main_specification)
    public RadioButton rbt_main_specification;
    @BindView(R.id.rbt_main_history)
    public RadioButton rbt_main_history;
    @BindView(R.id.red_point_view_act)
    public View mRedPointView;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    /**
     * Tab pages in index order, as built by createFragmentList: 0 home, 1 statistics, 2 weekly, 3
     * settings. initFragments and switchTab both index into this list.
     */
    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;
    /**
     * The four pages are created when the activity object is built, before initView puts any of
     * them into the container.
     */
    public HomeFragment homeFragment = new HomeFragment();
    public StatisticsFragment statisticsFragment = new StatisticsFragment();
    public WeeklyFragment weeklyFragment = new WeeklyFragment();
    public SettingFragment settingFragment = new SettingFragment();
    /**
     * Index of the page now visible. switchTab reads it to know which page to hide, so it must
     * always match what is on screen.
     */
    public int currentTab = 0;
    /**
     * Time of the last back press that showed the exit toast. It starts at zero, so the first
     * press always shows the toast.
     */
    public long lastBackPressTime;
    /**
     * Weight shown and saved by the weight dialog, 65 by default. It is kept between dialogs, so a
     * date with no stored record opens at whatever value was last used.
     */
    public float currentWeight = 65;
    /**
     * Chosen membership option in the VIP dialog: 0 free through a reward video, 1 monthly
     * payment, 2 yearly payment. showVipDialog resets it to 0 each time the dialog opens.
     */
    public int payType = 0;
    public AnyLayer idProductionLayer;

    /////////////会员相关
    public AnyLayer vipLayer;
    /**
     * Views of the current VIP dialog, assigned by its data binder. They stay null until that
     * dialog has been bound, and updatePayViews checks for that.
     */
    public ImageView paySelectedFlag, freeSelectedFlag, paySelectedYearFlag;
    public TextView payButtonText, onlyTodayText;
    /**
     * One-shot delay of about one second, started by showAdTipDialog. onTick does nothing; when it
     * finishes, the tip layer is closed and the reward video is started for the VIP dialog.
     */
    public CountDownTimer adTipTimer = new CountDownTimer(1000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (adTipLayer != null && adTipLayer.isShow()) {
                adTipLayer.dismiss();
            }
            showRewardAd(vipLayer);
        }
    };
    public AnyLayer adTipLayer;
    public AnyLayer loadingLayer;
    /**
     * Timeout for reward video loading. It is replaced on each showRewardAd or showIdAndRewardAd
     * call, and the ad callback cancels it once the video is shown.
     */
    public CountDownTimer loadTimer;

    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;
    @BindView(R.id.iv_main_tip)
    public ImageView iv_main_tip;
    /**
     * Tip index read and written only through the static accessors. updateTipText takes its index
     * as a parameter and does not read this field.
     */
    public int tipIndex = 0;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    public LoadingDialog loadingDialog;
    public ParticleSmasher particleSmasher;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    /**
     * Setup runs in this order: crash reporting, update badge, event registration, loading dialog
     * and particle helper, first tab page, membership order check, and last a full-screen ad for
     * non-members. The EventBus registration here is paired with the unregister call in onDestroy.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // bugly 初始化 -----------------------
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Both config values are parsed as integers, so a non-numeric value throws
        // NumberFormatException here. A remote version above the installed one, for example 12
        // against 11, shows the badge; otherwise the shared flag is cleared.
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            showUpdateBadge();
        } else {
            App.hasNewVersion = false;
        }
        getSwipeBackLayout().setEnableGesture(false);
        EventBus.getDefault().register(this);
        loadingDialog = LoadingDialogFactory.create(MainActivity.this, "loading");
        particleSmasher = new ParticleSmasher(this);
        // Must run before any tab tap, because switchTab relies on the fragmentManager and
        // fragments list set up here.
        initFragments();
        //////////////云函数验证会员时效
        PayUtil.checkOrderForHome(App.getAppInstance(), MainActivity.this,
                "YOUR_PAY_APP_ID",
                "YOUR_PAY_APP_SECRET",
                AppUtils.getProductKey(),
                AppUtils.getVipProductName(),
                BFYConfig.getOtherParamsForKey("money", "49"),
                true, null);
        showFullScreenAd();
    }

    /**
     * Shows a full-screen video ad only to users without valid membership. All three callbacks are
     * empty, so closing the ad, an error or completion has no effect on app state.
     */
    public final void showFullScreenAd() {
        if (!AppUtils.hasValidVip()) {
            BFYAdMethod.showFullScreenVideoAd(MainActivity.this, BFYConfig.getAdServer(),
                    BFYConfig.getOtherParamsForKey("adJson", ""),
                    new FullScreenVideoAdCallback() {
                        @Override
                        public void onRewardSuccessShow() {

                        }

                        @Override
                        public void error(boolean hasShown, String message, int code) {

                        }

                        @Override
                        public void OnClose() {

                        }
                    });
        }
    }

    /**
     * Builds and shows the bottom membership dialog. Its binder fills the benefit grid and the
     * prices from remote config, and wires the three option cards to payType. The confirm button
     * then does one of three things: it asks for login, starts the reward video path, or starts a
     * monthly or yearly payment whose success callback calls grantVip.
     */
    public void showVipDialog() {
        payType = 0;
        vipLayer = AnyLayer.with(MainActivity.this);
        vipLayer.contentView(R.layout.dialog_pro_vip2)
                .backgroundColorInt(ContextCompat.getColor(MainActivity.this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View v) {
                        return AnimHelper.createBottomInAnim(v);
                    }

                    @Override
                    public Animator outAnim(View v) {
                        return AnimHelper.createBottomOutAnim(v);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        RecyclerView rv_vip_ad = anyLayer.getView(R.id.rv_vip_ad);
                        TextView tv_origin_price = anyLayer.getView(R.id.tv_origin_price);
                        TextView tv_price = anyLayer.getView(R.id.tv_price);
                        TextView tv_year_price = anyLayer.getView(R.id.tv_year_price);
                        ConstraintLayout cl_pay = anyLayer.getView(R.id.cl_pay);
                        ConstraintLayout cl_free = anyLayer.getView(R.id.cl_free);
                        ConstraintLayout cl_year = anyLayer.getView(R.id.cl_year);
                        paySelectedFlag = anyLayer.getView(R.id.pay_selected_flag);
                        freeSelectedFlag = anyLayer.getView(R.id.free_selected_flag);
                        paySelectedYearFlag = anyLayer.getView(R.id.pay_selected_year_flag);
                        payButtonText = anyLayer.getView(R.id.sure_tv);
                        onlyTodayText = anyLayer.getView(R.id.only_today_tv);
                        List<VipBean> vipBeans = new ArrayList<>();
                        // The five benefit texts pair with the five pictures by index, so both
                        // arrays must stay the same length; the loop below is bounded by the text
                        // array.
                        String[] vipTexts = {
                                "解锁所有数据",
                                "营养摄入分析",
                                "BIM与体脂率",
                                "免广告",
                                "新功能优先体验"
                        };
                        int[] vipPics = {
                                R.mipmap.ad_1,
                                R.mipmap.ad_2,
                                R.mipmap.ad_3,
                                R.mipmap.ad_4,
                                R.mipmap.ad_5
                        };
                        for (int i = 0; i < vipTexts.length; i++) {
                            VipBean vipBean = new VipBean();
                            vipBean.setPic(vipPics[i]);
                            vipBean.setText(vipTexts[i]);
                            vipBeans.add(vipBean);
                        }
                        // Three columns, so the five benefits fill two rows.
                        rv_vip_ad.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
                        VipAdapter vipAdapter = new VipAdapter(vipBeans);
                        rv_vip_ad.setAdapter(vipAdapter);
                        // Each price comes from a remote config key, and the given default is used
                        // when that key is absent.
                        tv_origin_price.setText("原价：¥ " + BFYConfig.getOtherParamsForKey("original_price", "99"));
                        tv_price.setText(BFYConfig.getOtherParamsForKey("monthMoney", "49"));
                        tv_year_price.setText(BFYConfig.getOtherParamsForKey("yearMoney", "39.9"));
                        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   // 设置删除线
                        tv_origin_price.getPaint().setAntiAlias(true);      // 抗锯齿
                        // When membership has not been checked yet, or the user is already a
                        // member, the free card is hidden and the monthly option is preselected.
                        // In those cases payType can only become 1 or 2.
                        if (!App.getAppInstance().isVipChecked || AppUtils.hasValidVip()) {
                            cl_free.setVisibility(View.GONE);
                            payType = 1;
                        }
                        // Runs after the flag views are assigned above, so the null guards in
                        // updatePayViews pass and the first selection is drawn.
                        updatePayViews();
                        cl_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the card that is already selected returns early, so
                                // nothing is redrawn; the other two cards follow the same rule.
                                if (payType == 1){
                                    return;
                                }
                                payType = 1;
                                updatePayViews();
                            }
                        });
                        cl_free.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (payType == 0){
                                    return;
                                }
                                payType = 0;
                                updatePayViews();
                            }
                        });
                        cl_year.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (payType == 2){
                                    return;
                                }
                                payType = 2;
                                updatePayViews();
                            }
                        });
                    }
                })
                .onClickToDismiss(R.id.iv_vip2_close)
                .onClick(R.id.cl_sure, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Drops rapid repeat taps before any login or payment work starts.
                        if (ClickThrottle.isFastClick()) return;
                        // Without login, only the login check runs and the method returns, so the
                        // user must tap confirm again to continue. If the login leaves the user
                        // with valid membership, a notice is shown and the dialog is closed.
                        if (!LoginManager.getInstance().isLoggedIn()) {
                            LoginManager.getInstance().checkLogin(MainActivity.this, new UiStateCallback() {
                                @Override
                                public void onResult(boolean login) {
                                    if (AppUtils.hasValidVip()) {
                                        ToastUtils.showLong("当前已是会员！");
                                        if (vipLayer != null && vipLayer.isShow()) {
                                            vipLayer.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                            return;
                        }
                        // payType 0 takes the reward video path: showAdTipDialog leads, through
                        // adTipTimer, to showRewardAd with this vipLayer.
                        if (payType == 0) {
                            showAdTipDialog();
                        } else if (payType == 1) {
                            // The order id joins the cloud user id and the current time with three
                            // dashes; a uid abc at 1234 ms gives abc---1234. grantVip later stores
                            // it as the good code.
                            String goodId = CloudDbManager.getInstance().getUserInfo().getUid() + "---" + System.currentTimeMillis();
                            PayUtil.setGoodInfo(goodId, "月卡会员");
                            PayUtil.pay(MainActivity.this,
                                    BFYConfig.getOtherParamsForKey("monthMoney", "49"),
                                    () -> {
                                        if (vipLayer != null && vipLayer.isShow()) {
                                            vipLayer.dismiss();
                                        }
                                        grantVip(goodId, "month");
                                    });
                        } else if (payType == 2) {
                            String goodId = CloudDbManager.getInstance().getUserInfo().getUid() + "---" + System.currentTimeMillis();
                            PayUtil.setGoodInfo(goodId, "年卡会员");
                            // Same flow as the monthly option, but with the yearly price key and
                            // the yearly term passed to grantVip.
                            PayUtil.pay(MainActivity.this,
                                    BFYConfig.getOtherParamsForKey("yearMoney", "49"),
                                    () -> {
                                        if (vipLayer != null && vipLayer.isShow()) {
                                            vipLayer.dismiss();
                                        }
                                        grantVip(goodId, "year");
                                    });
                        }
                    }
                })
                .show();
    }

    /**
     * Marks a newer version as available and shows the update icon in place of the red point.
     * onResume keeps the red point hidden while this flag is set.
     */
    public final void showUpdateBadge() {
        App.hasNewVersion = true;
        mRedPointView.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    /**
     * Unregisters the subscriber registered in initView, so no UpdateData event reaches a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * The back key finishes the activity only on a second press within two seconds. For example, a
     * press at 10000 ms shows the toast and stores that time; a press at 11500 ms is 1500 ms later
     * and finishes; a press at 12500 ms would show the toast again instead. All other keys go to
     * the default handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // 大于2s弹出提示信息
                Toast.makeText(this, getResources().getString(R.string.press_exit_again), Toast.LENGTH_SHORT).show();
                // 更新按键
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 退出程序
                this.finish();
            }
            // Returning true consumes the back key, so the default handling does not also close
            // the screen.
            return true;
        }
        // 其他按键保持正常功能
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread, so fragment views can be updated directly. Events whose
     * needEvent is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateData event) {
        if (event.needEvent) {
            refreshFragments();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The policy helper sets the red point first. When an update is pending, the red point is
        // hidden again so that only the update icon shows.
        App.setPolicyVisibility(mRedPointView);
        if (App.hasNewVersion) {
            mRedPointView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps each bottom tab area to a page index and its radio button. The rhythm area opens index
     * 1 (statistics) and the weekly area opens index 2, so the area ids do not follow the order of
     * the cases.
     */
    @OnClick({R.id.rl_main_beats, R.id.rl_main_rhythm, R.id.rl_main_setting, R.id.rl_main_weekly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_main_beats:
                switchTab(0);
                setTabChecked(true, false, false, false);
                currentTab = 0;
                break;
            case R.id.rl_main_weekly:
                switchTab(2);
                setTabChecked(false, false, true, false);
                currentTab = 2;
                break;
            case R.id.rl_main_rhythm:
                switchTab(1);
                setTabChecked(false, true, false, false);
                currentTab = 1;
                break;
            case R.id.rl_main_setting:
                switchTab(3);
                setTabChecked(false, false, false, true);
                currentTab = 3;
                break;
        }
    }

    /**
     * Shows a non-cancelable tip with a spinner that turns once every 1.5 seconds, then starts
     * adTipTimer. After about one second the timer closes the tip and starts the reward video.
     */
    public void showAdTipDialog() {
        adTipLayer = AnyLayer.with(this);
        adTipLayer.contentView(R.layout.dialog_video_ad_tip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(anyLayer -> {
                    ImageView ivLoading = anyLayer.getView(R.id.ivLoading);
                    RotateAnimation animation = new RotateAnimation(0f, 360f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);
                    animation.setDuration(1500);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.RESTART);
                    ivLoading.startAnimation(animation);

                    TextView tvContent = anyLayer.getView(R.id.tvContent);
                    tvContent.setText(R.string.video_ad_tip);
                }).show();
        if (adTipTimer != null) {
            adTipTimer.start();
        }
    }

    /**
     * Asks the home, settings and weekly pages to reload their data. The statistics page is
     * refreshed separately, by refreshStatistics.
     */
    public final void refreshFragments() {
        if (homeFragment != null) {
            homeFragment.updateBudgetText();
        }
        if (settingFragment != null) {
            settingFragment.loadUserInfo();
        }
        if (weeklyFragment != null){
            weeklyFragment.updateCharts();
        }
    }

    public void refreshStatistics() {
        if (statisticsFragment != null) {
            statisticsFragment.loadNutrition();
        }
    }

    /**
     * Builds the tab list, places the page at currentTab (0, home) into the container with
     * replace, and checks the home button. Later tab changes go through switchTab, which uses add,
     * hide and show instead of replace.
     */
    public final void initFragments() {
        fragments = createFragmentList();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.tb, fragments.get(currentTab));
        transaction.commit();
        setTabChecked(true, false, false, false);
    }

    /**
     * Redraws the three option flags and the confirm button for the current payType. It returns
     * early while any guarded dialog view is still null, which is the case before showVipDialog's
     * binder has run.
     */
    public final void updatePayViews() {
        if (paySelectedFlag == null) {
            return;
        }
        if (freeSelectedFlag == null) {
            return;
        }
        if (payButtonText == null) {
            return;
        }
        if (onlyTodayText == null) {
            return;
        }
        // Option 0 shows the ad icon and the one-day label. The paid options clear the icon and
        // show the configured price followed by a fixed suffix; for example, a monthMoney of 19.9
        // puts 19.9 in front of that suffix.
        if (payType == 0) {
            freeSelectedFlag.setVisibility(View.VISIBLE);
            paySelectedFlag.setVisibility(View.INVISIBLE);
            paySelectedYearFlag.setVisibility(View.INVISIBLE);
            payButtonText.setText("0元立即开通");
            payButtonText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ad_flag, 0, 0, 0);
            onlyTodayText.setVisibility(View.VISIBLE);
        } else if (payType == 1) {
            paySelectedFlag.setVisibility(View.VISIBLE);
            freeSelectedFlag.setVisibility(View.INVISIBLE);
            paySelectedYearFlag.setVisibility(View.INVISIBLE);
            payButtonText.setText(BFYConfig.getOtherParamsForKey("monthMoney", "19.9") + "元立即开通");
            payButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            onlyTodayText.setVisibility(View.INVISIBLE);
        } else if (payType == 2) {
            paySelectedFlag.setVisibility(View.INVISIBLE);
            freeSelectedFlag.setVisibility(View.INVISIBLE);
            paySelectedYearFlag.setVisibility(View.VISIBLE);
            payButtonText.setText(BFYConfig.getOtherParamsForKey("yearMoney", "39.9") + "元立即开通");
            payButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            onlyTodayText.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * These static forwarders take the activity explicitly. They read or write its fields or call
     * its methods, and add no logic of their own.
     */
    public static void showRewardAdFor(MainActivity mainActivity, AnyLayer vipLayer) {
        mainActivity.showRewardAd(vipLayer);
    }

    public static CountDownTimer getLoadTimer(MainActivity mainActivity) {
        return mainActivity.loadTimer;
    }

    public static void triggerDismissLoading(MainActivity mainActivity) {
        mainActivity.dismissLoadingDialog();
    }

    public static void updateTipTextFor(MainActivity mainActivity, int index) {
        mainActivity.updateTipText(index);
    }

    public static int getTipIndex(MainActivity mainActivity) {
        return mainActivity.tipIndex;
    }

    public static void setTipIndex(MainActivity mainActivity, int index) {
        mainActivity.tipIndex = index;
    }

    public static void setCurrentWeight(MainActivity mainActivity, float weight) {
        mainActivity.currentWeight = weight;
    }

    /**
     * Extends membership by six days after a fully watched reward video. It returns at once if the
     * activity is finishing. Otherwise it sets the good code to ad, stores the new end date, syncs
     * to the cloud, and shows the seven-day dialog if the sync succeeds.
     */
    public final void grantAdReward() {
        if (isFinishing()) {
            return;
        }
        // By default the new end date is today plus 6. If the user is still a member and the
        // stored end date is ten characters long, it becomes that date plus 6 instead, so an
        // active member gains six days past the current end.
        String targetTime = AppUtils.addDays(AppUtils.todayDateString(), 6);
        if (AppUtils.hasValidVip() && CloudDbManager.getInstance().getUserInfo().getVipTime().length() == 10) {
            targetTime = AppUtils.addDays(CloudDbManager.getInstance().getUserInfo().getVipTime(), 6);
        }
        CloudDbManager.getInstance().getUserInfo().setGoodCodes("ad");
        CloudDbManager.getInstance().getUserInfo().setVipTime(targetTime);
        CloudDbManager.getInstance().syncUserInfo(this, new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                showSevenDaysDialog();
            }

            @Override
            public void onFailure() {
                ToastUtils.showShort("奖励获取失败，请联系管理员。");
            }
        });
    }

    /**
     * Plays the unlock tip sequence. The overlay appears and the tip box scales from 30% to full
     * size over 500 ms. At 100 ms a one-shot burst of 100 particles (from a pool of 130, each
     * living 450 ms) comes from the tip icon. 500 ms after the scale ends the box shatters, if the
     * overlay is still visible. updateTipText restores and hides everything at 2000 ms.
     */
    public final void playTipAnimation() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator animationX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1.0f);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1.0f);
        animationX.setDuration(500);
        animationY.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animationX).with(animationY);
        animatorSet.start();
        //执行粒子爆炸效果
        new Handler().postDelayed(() -> {
            // Skips the burst if the bound overlay field is null by the time the delay runs.
            if (cl_show_ad_over_tips == null) return;
            ParticleSystem particle = new ParticleSystem(this, 130, R.drawable.circle_white_8, 450L);
            particle.setSpeedRange(0.2f, 0.35f);
            particle.setScaleRange(0.8f, 1.3f);
            particle.setAcceleration(0.0001f, 90);
            particle.setRotationSpeedRange(90f, 180f);
            particle.setFadeOut(200L, new AccelerateInterpolator());
            particle.oneShot(iv_tips, 100);
        }, 100);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //执行碎裂效果
                new Handler().postDelayed(() -> {
                    // The smash runs only while the overlay is still visible, so hiding the
                    // overlay before this point skips the effect.
                    if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                        if (particleSmasher != null) {
                            SmashAnimator smashAnimator = particleSmasher.with(ll_tips);
                            smashAnimator.setStyle(1);
                            smashAnimator.setHorizontalMultiple(1.3f);
                            smashAnimator.setVerticalMultiple(6.0f);
                            smashAnimator.start();
                        }
                    }
                }, 500L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Checks isShowing first, so a repeated show call does nothing; dismissLoadingDialog below
     * follows the same rule for dismiss.
     */
    public final void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Confirmation for the ad reward, shown only after the cloud sync succeeds. It fades in and
     * out over one second and can only be closed with its OK button.
     */
    public final void showSevenDaysDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_get_seven_days)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View v) {
                        return AnimHelper.createAlphaInAnim(v);
                    }

                    @Override
                    public Animator outAnim(View v) {
                        return AnimHelper.createAlphaOutAnim(v);
                    }
                })
                .onClickToDismiss(R.id.ok_tv)
                .show();
    }

    /**
     * Shown after a successful purchase. Its button closes mAnyLayer if that is shown, then closes
     * itself. Right after the dialog appears, each page is told to switch to its member state, so
     * this happens even if the button is never tapped.
     */
    public final void showProDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(MainActivity.this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.btn_update, ((anyLayer, v) -> {
                    if (mAnyLayer != null && mAnyLayer.isShow()){
                        mAnyLayer.dismiss();
                    }
                    anyLayer.dismiss();
                }))
                .show();
        if (homeFragment != null) {
            homeFragment.hideVipButton();
        }
        if (statisticsFragment != null) {
            statisticsFragment.showUnlockedViews();
        }
        if (weeklyFragment != null) {
            weeklyFragment.showUnlockedData();
        }
        if (settingFragment != null) {
            settingFragment.refreshProStatus();
        }
    }

    /**
     * Non-cancelable spinner layer shown while a reward video loads; the icon turns once per
     * second. Each call replaces the field with a new layer, so dismissLoadingLayer closes only
     * the latest one.
     */
    public void showLoadingLayer() {
        loadingLayer = AnyLayer.with(this);
        loadingLayer.contentView(R.layout.dialog_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .bindData(anyLayer -> {
                    ImageView ivLoading = anyLayer.getView(R.id.ivLoading);
                    RotateAnimation animation = new RotateAnimation(0f, 360f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);
                    animation.setDuration(1000);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.RESTART);
                    ivLoading.startAnimation(animation);
                }).show();

    }

    public void dismissLoadingLayer() {
        if (loadingLayer != null && loadingLayer.isShow()) {
            loadingLayer.dismiss();
        }
    }

    /**
     * Extends membership after a payment: 365 days for year and 29 days otherwise. The days are
     * added to today, or to the current end date when the user is still a member and that date is
     * ten characters long; a yearly purchase by an active member therefore ends 365 days past the
     * existing end. The order id is stored as the good code and the record is synced. On success a
     * purchase toast and the pro dialog are shown.
     */
    public final void grantVip(String goodId, String type) {
        int addDays = 29;
        // Any type other than year gets the monthly term of 29 days.
        if (type.equals("year"))
            addDays = 365;
        String targetTime = AppUtils.addDays(AppUtils.todayDateString(), addDays);
        if (AppUtils.hasValidVip() && CloudDbManager.getInstance().getUserInfo().getVipTime().length() == 10) {
            targetTime = AppUtils.addDays(CloudDbManager.getInstance().getUserInfo().getVipTime(), addDays);
        }
        CloudDbManager.getInstance().getUserInfo().setGoodCodes(goodId);
        CloudDbManager.getInstance().getUserInfo().setVipTime(targetTime);
        CloudDbManager.getInstance().syncUserInfo(this, new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                ToastUtils.showShort("购买成功");
                showProDialog();
            }

            @Override
            public void onFailure() {
                ToastUtils.showShort("购买失败，请联系管理员。");
            }
        });
    }

    /**
     * The order here fixes the tab indexes used by switchTab and onViewClicked.
     */
    public ArrayList<Fragment> createFragmentList() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(statisticsFragment);
        fragments.add(weeklyFragment);
        fragments.add(settingFragment);
        return fragments;
    }

    /**
     * Hides the page at currentTab and shows the target, adding it to the container the first
     * time. commitAllowingStateLoss lets the change through even after state has been saved.
     * currentTab is updated last because the hide above must use the old index.
     */
    public final void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment toFragment = fragments.get(index);
        if (toFragment.isAdded()) {
            transaction.hide(fragments.get(currentTab)).show(toFragment);
        } else {
            transaction.hide(fragments.get(currentTab)).add(R.id.tb, toFragment);
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * Edits the weight stored for the given date key. The binder loads that date's weight, fills a
     * picker of 2000 identical marker bitmaps and selects the matching index. Save writes the
     * value to the date's record, and for today's date also to the user profile, then refreshes
     * the pages.
     */
    public void showWeightDialog(String time, int position) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_choose_sex)
                .backgroundColorInt(ContextCompat.getColor(MainActivity.this, R.color.dialog_bg))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View v) {
                        return AnimHelper.createBottomInAnim(v);
                    }

                    @Override
                    public Animator outAnim(View v) {
                        return AnimHelper.createBottomOutAnim(v);
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .bindData(anyLayer -> {
                    TextView tv_choose_title = anyLayer.getView(R.id.tv_choose_title);
                    tv_choose_title.setText("体重");
                    List<NutritionInfo> list = NutritionRepository.findByTime(time);
                    // When the date has a record, its weight replaces currentWeight. Otherwise the
                    // last value used is shown, which is 65 at start.
                    if (list.size() != 0) {
                        currentWeight = list.get(0).getCurrentWeight();
                    }
                    TextView tvWeight = anyLayer.getView(R.id.tvWeight);
                    BitmapScrollPicker pickerWeight = anyLayer.getView(R.id.pickerWeight);
                    tvWeight.setText(String.valueOf(currentWeight));
                    CopyOnWriteArrayList<Bitmap> data = new CopyOnWriteArrayList<>();
                    // Each of the 2000 entries is decoded separately from the same resource.
                    for (int i = 0; i < 2000; i++) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_yellow);
                        data.add(bitmap);
                    }
                    pickerWeight.setData(data);
                    // The index is ten steps per unit above 30, rounded. For example, 65 gives (65
                    // − 30) × 10 = 350 and 30 gives 0; the 2000 entries reach up to index 1999.
                    pickerWeight.setSelectedPosition(Math.round((currentWeight - 30) * 10));
                    // Changes in the picker are handled by a listener built from this activity and
                    // the weight label.
                    pickerWeight.setOnSelectedListener(new MainPickerListener(MainActivity.this, tvWeight));

                })
                .onClickToDismiss(R.id.tv_dialog_save, (anyLayer, v) -> {
                    if (position == 0) {
                        AppUtils.doNothing(MainActivity.this, "011_1.0.0_function11");
                    }
                    // Nothing is saved unless a user profile row exists, but the pages are still
                    // refreshed below.
                    com.vr9.cv62.tvl.bean.UserInfo userInfo = LitePal.findFirst(com.vr9.cv62.tvl.bean.UserInfo.class);
                    if (userInfo != null) {
                        List<NutritionInfo> list = NutritionRepository.findByTime(time);
                        // If the date already has a record, it is updated, matched on its time
                        // column; otherwise a new record is created for that date.
                        if (list.size() != 0){
                            NutritionInfo nutritionInfo = list.get(0);
                            nutritionInfo.setCurrentWeight(currentWeight);
                            nutritionInfo.saveOrUpdate("time=?", nutritionInfo.getTime());
                        }else {
                            NutritionInfo nutritionInfo = new NutritionInfo();
                            nutritionInfo.setTime(time);
                            nutritionInfo.setCurrentWeight(currentWeight);
                            nutritionInfo.save();
                        }
                        // The profile's own weight changes only when the edited date equals
                        // today's formatted date.
                        if (time.equals(AppUtils.formatMillis(System.currentTimeMillis()))){
                            userInfo.setWeight(currentWeight);
                            userInfo.saveOrUpdate("time=?", time);
                        }
                    }
                    refreshFragments();
                })
                .show();
    }

    /**
     * Fills the nutrient detail dialog by position: 1 protein, 2 fat, 3 BMI, 4 body fat rate.
     * Positions 3 and 4 hide the notice row, and any other position leaves the layout's default
     * content.
     */
    public void showNutrientDetail(int position) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_nutrient_detail)
                .backgroundColorInt(ContextCompat.getColor(MainActivity.this, R.color.dialog_bg))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .onClickToDismiss(R.id.iv_data_error_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView ivIcon = anyLayer.getView(R.id.iv_nutrient_detail);
                        TextView tvTitle = anyLayer.getView(R.id.tv_nutrient_title);
                        TextView tvTip = anyLayer.getView(R.id.tv_nutrient_tip);
                        TextView tvNotice = anyLayer.getView(R.id.tv_nutrient_notice);
                        RelativeLayout rlNotice = anyLayer.getView(R.id.rl_nutrition_notice);
                        if (position == 1) {
                            ivIcon.setImageResource(R.mipmap.icon_detail_protein);
                            tvTitle.setText(getResources().getString(R.string.nutrition_protein));
                            tvTip.setText(getResources().getString(R.string.protein_tip));
                            tvNotice.setText(getResources().getString(R.string.protein_notice));
                        } else if (position == 2) {
                            ivIcon.setImageResource(R.mipmap.icon_detail_fat);
                            tvTitle.setText(getResources().getString(R.string.nutrition_fat));
                            tvTip.setText(getResources().getString(R.string.fat_tip));
                            tvNotice.setText(getResources().getString(R.string.fat_notice));
                        } else if (position == 3) {
                            ivIcon.setImageResource(R.mipmap.icon_dialog_bmi);
                            tvTitle.setText(getResources().getString(R.string.nutrition_bmi));
                            tvTip.setText(getResources().getString(R.string.bmi_tip));
                            rlNotice.setVisibility(View.GONE);
                        } else if (position == 4) {
                            ivIcon.setImageResource(R.mipmap.icon_dialog_fat_rate);
                            tvTitle.setText(getResources().getString(R.string.nutrition_fat_rate));
                            tvTip.setText(getResources().getString(R.string.fat_rate_tip));
                            rlNotice.setVisibility(View.GONE);
                        }
                    }
                }).show();
    }

    /**
     * id 展示对话框
     */
    public final void showIdDialog(String content) {
        // Shows the given text over a black background while its box spins with the rotate
        // animation. The layer is kept in idProductionLayer so that showIdAndRewardAd can close
        // it.
        idProductionLayer = AnyLayer.with(this);
        idProductionLayer.contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View v) {
                        return AnimHelper.createBottomInAnim(v);
                    }

                    @Override
                    public Animator outAnim(View v) {
                        return AnimHelper.createBottomOutAnim(v);
                    }
                })
                .bindData(anyLayer -> {
                    LinearLayout ll_dialog_production = anyLayer.getView(R.id.ll_dialog_production);
                    Animation animation = AnimationUtils.loadAnimation(MainActivity.this,
                            R.anim.rotate);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    ll_dialog_production.startAnimation(animation);
                    TextView tv_id_content = anyLayer.getView(R.id.tv_id_content);
                    tv_id_content.setText(content);
                }).show();
    }

    /**
     * Shows the text dialog for three seconds, then closes it, shows the loading dialog, and
     * starts a six-second timer that ticks every second. It then requests a reward video; the
     * timer and the ad callback both receive the listener and page. The new timer replaces
     * loadTimer, which the static getter exposes.
     */
    public void showIdAndRewardAd(String content, RewardSuccessListener listener, int page) {
        showIdDialog(content);
        new Handler().postDelayed(() -> {
            if (idProductionLayer != null && idProductionLayer.isShow()) {
                idProductionLayer.dismiss();
            }
            showLoadingDialog();
            loadTimer = new MainRewardCountDownTimer(MainActivity.this,
                    6000,
                    1000,
                    listener,
                    page);
            loadTimer.start();
            BFYAdMethod.showRewardVideoAd(MainActivity.this, true, BFYConfig.getAdServer(),
                    BFYConfig.getOtherParamsForKey("adJson", ""),
                    new MainRewardAdCallback(MainActivity.this, listener, page));
        }, 3000);
    }

    /**
     * Argument order is home, statistics, weekly, settings. The statistics button is
     * rbt_main_specification and the settings button is rbt_main_history.
     */
    public final void setTabChecked(boolean homeChecked, boolean statisticsChecked, boolean weeklyChecked,
                                    boolean settingChecked) {
        rbt_main_home.setChecked(homeChecked);
        rbt_main_specification.setChecked(statisticsChecked);
        rbt_main_weekly.setChecked(weeklyChecked);
        rbt_main_history.setChecked(settingChecked);
    }

    /**
     * Shows the loading layer, starts a six-second timeout and requests a reward video. If the
     * video shows, the VIP dialog is closed, and 300 ms later the timer is cancelled and the layer
     * closed. If nothing shows within six seconds, the layer closes with a retry toast.
     */
    public final void showRewardAd(AnyLayer vipLayer) {
        showLoadingLayer();
        loadTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                // Logs the remaining whole seconds; for example, 4999 ms logs 4.
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoadingLayer();
                AppUtils.showToast(activity, "加载失败，请重试！");
            }
        };
        loadTimer.start();
        String adJson = BFYConfig.getOtherParamsForKey("adJson", "");
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(),
                adJson, new RewardVideoAdCallBack() {
                    @Override
                    public void onShowRewardVideo(boolean hasShown) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadTimer != null) {
                                    loadTimer.cancel();
                                }
                                dismissLoadingLayer();
                            }
                        }, 300);
                        if (vipLayer != null) {
                            vipLayer.dismiss();
                        }
                    }

                    // Errors and the reward event are ignored; only the close callback decides
                    // whether the reward is granted.
                    @Override
                    public void onErrorRewardVideo(boolean hasShown, String message, int code, boolean flag) {

                    }

                    @Override
                    public void onGetReward(boolean hasShown, int type, String message, int code, String activityId) {

                    }

                    @Override
                    public void onCloseRewardVideo(boolean flag) {
                        // A true flag means the video was fully watched and grants the six-day
                        // reward; a false flag gives only a toast.
                        if (flag) {
                            grantAdReward();
                        } else {
                            ToastUtils.showLong("未看完，不能获取奖励！");
                        }
                    }
                });
    }

    /**
     * Sets the tip text and icon for index 0 carbohydrate, 1 protein, 2 fat, 3 BMI or 4 body fat
     * rate; any other index keeps the previous content. It then plays the animation and, after
     * 2000 ms, restores the shattered tip box and hides the overlay.
     */
    public final void updateTipText(int index) {
        if (index == 0) {
            tv_main_tip.setText("成功解锁碳水化合物摄入");
            iv_main_tip.setImageResource(R.mipmap.icon_statisitcs_tanshui);
        } else if (index == 1) {
            tv_main_tip.setText("成功解锁蛋白质摄入");
            iv_main_tip.setImageResource(R.mipmap.icon_statistics_protein);
        } else if (index == 2) {
            tv_main_tip.setText("成功解锁脂肪摄入");
            iv_main_tip.setImageResource(R.mipmap.icon_statistics_fat);
        } else if (index == 3) {
            tv_main_tip.setText("成功解锁BMI指数");
            iv_main_tip.setImageResource(R.mipmap.icon_fragment_bmi);
        } else if (index == 4) {
            tv_main_tip.setText("成功解锁体脂率");
            iv_main_tip.setImageResource(R.mipmap.icon_fragment_fat);
        }
        playTipAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (particleSmasher != null && ll_tips != null) {
                    // Restores the tip box that the smash effect hid, so the next tip can show it
                    // again.
                    particleSmasher.reShowView(ll_tips);
                }
                if (cl_show_ad_over_tips != null) {
                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                    ll_tips.clearAnimation();
                }

            }
        }, 2000);
    }
}
