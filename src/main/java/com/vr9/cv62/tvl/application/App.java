/*
 * Sets up libraries at start, tracks whether any activity is visible, and shows a splash ad when
 * the app returns from the background. onCreate initialises utilities and BFYConfig, clears an
 * expired free VIP flag and registers the lifecycle callbacks. The callbacks share activityCount,
 * isInBackground and lastTimeMillis. The last stop marks the app as backgrounded and records the
 * time; the next start clears the flag and, if adReady is set and no skip rule applies, opens
 * SplashAdActivity. initOaid sets adReady and stores the 'oaid_' value that initAd reads.
 */
package com.vr9.cv62.tvl.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.Utils;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.SplashAdActivity;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.login.LoginManager;
import app.common.util.AppUtils;
import app.common.util.DeviceIdHelper;
import app.common.util.SpUtils;
import app.common.util.TimestampUtil;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
    /**
     * Set in onCreate and null before then, so getApp and getAppInstance return a usable App only
     * after the Application has been created.
     */
    public static App instance;
    public static boolean hasNewVersion = false;
    public int activityCount = 0;  // number of started activities

    public boolean isInBackground = false;
    public boolean adReady = false;  // set once BFYConfig has been initialised with the OAID
    public boolean isApplyInitPermission = false;

    public String oaid = "";
    public boolean isWatchOnly = false;

    public boolean isVipChecked = false;
    public long lastCheckTime = 0L;
    public long lastTimeMillis = 0L; // last time recorded on going to the background or by the cooldown check


    public static App getApp() {
        return instance;
    }

    public static synchronized App getAppInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, before classes outside the main dex
        // are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // instance must be set before it is handed to BFYConfig below.
        instance = this;
        BFYConfig.setApp(instance);
        // This init passes no OAID argument; initOaid later calls the overload that takes one.
        BFYConfig.init(com.blankj.utilcode.util.AppUtils.getAppName(), com.blankj.utilcode.util.AppUtils.getAppPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_SECRET", com.blankj.utilcode.util.AppUtils.getAppVersionName(), String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()), "yingyongbao", instance);

        checkFreeVip();

        registerLifecycleCallbacks();
    }
    public final void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Starts and stops pair up across activities, so the count reaches 1 only when the
                // first activity becomes visible after all were stopped.
                activityCount++;
                // the app comes back from the background: show the splash ad
                if (activityCount == 1 && isInBackground) {
                    isInBackground = false;
                    if (!adReady) {
                        return;
                    }
                    // lastTimeMillis still holds the time the app went to the background, so a
                    // return within 700 ms shows no ad; otherwise the call overwrites it with the
                    // current time.
                    if (isWithinCooldown(700)) {
                        return;
                    }
                    // "banAd" skips the splash ad once
                    if (SpUtils.get("banAd", false)) {
                        SpUtils.put("banAd", false);
                        return;
                    }
                    // Neither splash screen gets the ad launched on top of it.
                    if (activity instanceof SplashActivity || activity instanceof SplashAdActivity) {
                        return;
                    }
                    if (AppUtils.hasValidVip()) {
                        return;
                    }
                    if (activity instanceof BaseActivity) {
                        // Launching is delayed by 100 ms and skipped if the activity began
                        // finishing in the meantime; new Handler() uses the main looper because
                        // lifecycle callbacks run on the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!activity.isFinishing()) {
                                    activity.startActivity(new Intent(activity, SplashAdActivity.class));
                                }
                            }
                        }, 100);
                    }
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityCount--;
                // The !isInBackground guard keeps a second stop from re-recording the time. <= 0
                // also covers a count that has gone negative.
                if (activityCount <= 0 && !isInBackground) {
                    Log.e("MyApplication", "onActivityStarted: \u5e94\u7528\u8fdb\u5165\u540e\u53f0");
                    isInBackground = true;
                    lastTimeMillis = System.currentTimeMillis();
                    // banService is reset each time the app goes to the background.
                    SpUtils.put("banService", false);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    // Returns true if called again within the given milliseconds; otherwise records the current time
    public final boolean isWithinCooldown(int cooldown) {
        long currentTime = System.currentTimeMillis();
        // Math.abs makes a clock set backwards count as a short gap too. Example: lastTimeMillis
        // 10000, now 10500 and cooldown 700 give 500 < 700, so it returns true with no update; now
        // 11000 gives 1000, so 11000 is stored and false returned.
        long timeDiff = Math.abs(currentTime - lastTimeMillis);

        if (timeDiff < cooldown) {
            return true;
        }
        lastTimeMillis = currentTime;
        return false;
    }
    /**
     * Clears the free VIP flag when no end time is stored or the end time has passed.
     */
    public final void checkFreeVip() {
        if (!SpUtils.get("isFreeVip", false)) {
            return;
        }
        // -1 is the default when no end time was saved, and is treated as expired.
        long endTime = SpUtils.get("freeVipEndTime", -1L);
        if (endTime == -1) {
            SpUtils.put("isFreeVip", false);
            return;
        }
        // The current timestamp has its slashes removed and is parsed as a number, so
        // freeVipEndTime must be stored in the same digit layout for the comparison to order
        // correctly; the flag stays true while the end time is at or after now.
        long currentTime = Long.parseLong(TimestampUtil.currentTimestamp().replace("/", ""));
        SpUtils.put("isFreeVip", endTime >= currentTime);
    }

    public void initOaid() {
        // Only an empty stored value triggers a fetch; the 'error' marker counts as already
        // fetched, so a failed lookup is not retried.
        if (SpUtils.get("oaid_", "").equals("")) {
            DeviceIdHelper deviceIdHelper = new DeviceIdHelper(new DeviceIdHelper.DeviceIdCallback() {
                @Override
                public void onIdLoaded(@NonNull String s) {
                    SpUtils.put("oaid_", s);
                    oaid = s;
                    // The callback may arrive off the main thread, so BFYConfig is re-initialised
                    // and adReady set by posting to the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(com.blankj.utilcode.util.AppUtils.getAppName(), com.blankj.utilcode.util.AppUtils.getAppPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_SECRET", com.blankj.utilcode.util.AppUtils.getAppVersionName(), String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()), "yingyongbao", oaid, getApp());
                        adReady = true;
                    });
                }

                @Override
                public void onIdError(@NonNull String s) {
                    oaid = "error";
                    SpUtils.put("oaid_", oaid);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(com.blankj.utilcode.util.AppUtils.getAppName(), com.blankj.utilcode.util.AppUtils.getAppPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_SECRET", com.blankj.utilcode.util.AppUtils.getAppVersionName(), String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()), "yingyongbao", oaid, getApp());
                        adReady = true;
                    });
                }
            });
            deviceIdHelper.fetchDeviceIds(this);
        } else {
            // A stored value, including 'error', is reused at once and adReady is set without
            // waiting.
            BFYConfig.init(com.blankj.utilcode.util.AppUtils.getAppName(), com.blankj.utilcode.util.AppUtils.getAppPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_SECRET", com.blankj.utilcode.util.AppUtils.getAppVersionName(), String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()), "yingyongbao", SpUtils.get("oaid_", ""), instance);
            adReady = true;
        }
    }

    public void initAd() {
        LoginManager.getInstance().initialize(instance);

        String oaid = SpUtils.get("oaid_", "");
        // Neither an empty value nor the 'error' marker is passed to the ad SDK.
        if (!TextUtils.isEmpty(oaid) && !oaid.equals("error")) {
            BFYAdMethod.setOAID(oaid);
        }
        // Android ID requests depend on the remote 'reportUserData' parameter being exactly
        // 'true'.
        BFYAdMethod.setIsRequestAndroidId(BFYConfig.getOtherParamsForKey("reportUserData", "").equals("true"));
        BFYAdMethod.initAd(
                instance, com.blankj.utilcode.util.AppUtils.getAppName() + "_android", true,
                AppUtils.getAdConfigJson(), true
        );
    }

    public static void setPolicyVisibility(View policyView) {
        int localVersion = SpUtils.get("localPrivacyPolicy", 0);
        // Integer.parseInt throws NumberFormatException if the remote value is not an integer.
        // Example: stored 2 and remote 3 shows the view; stored 3 and remote 3 hides it.
        int currentVersion =  Integer.parseInt(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"));
        if (localVersion < currentVersion) {
            // a newer privacy policy is available: show it
            policyView.setVisibility(View.VISIBLE);
        } else {
            policyView.setVisibility(View.GONE);
        }
    }

    public static void refreshRedPoint(View policyView) {
        setPolicyVisibility(policyView);
    }

    public static boolean setInBackground(App app, boolean inBackground) {
        app.isInBackground = inBackground;
        return inBackground;
    }

    public static boolean checkCooldown(App app, int cooldown) {
        return app.isWithinCooldown(cooldown);
    }

    public static long setLastTimeMillis(App app, long timeMillis) {
        app.lastTimeMillis = timeMillis;
        return timeMillis;
    }

    public static int increaseActivityCount(App app) {
        // Post-increment returns the count before the change; decreaseActivityCount behaves the
        // same way.
        return app.activityCount++;
    }

    public static int decreaseActivityCount(App app) {
        return app.activityCount--;
    }

    public static int getActivityCount(App app) {
        return app.activityCount;
    }

    public static boolean isAppInBackground(App app) {
        return app.isInBackground;
    }

    public static String setOaid(App app, String oaidValue) {
        app.oaid = oaidValue;
        return oaidValue;
    }

    public static String getOaid(App app) {
        return app.oaid;
    }
}
