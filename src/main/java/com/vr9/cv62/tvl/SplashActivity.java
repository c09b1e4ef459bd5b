/*
 * Runs the launch screen: it seeds the local database from bundled JSON on first run, then waits
 * for two asynchronous startup callbacks before it starts the consent, permission, device-id and
 * ad sequence, and finally routes to the next screen. The two callbacks meet through paramsSynced
 * and initResultReady, so startInit runs once both have reported, posted by whichever arrives
 * second. startInit, waitForOaid, initAds and goToNextPage form a chain in which each step calls
 * the next, while initStarted and nextPageStarted block repeat entry. Two CountDownTimers poll for
 * readiness and fall through to a fallback when their time runs out.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.FoodInfo;
import com.vr9.cv62.tvl.bean.SportData;
import com.vr9.cv62.tvl.bean.UserInfo;
import com.vr9.cv62.tvl.only_watch.OnlyWatchActivity;

import app.common.util.SkipCallback;
import app.common.util.SplashAdHelper;
import app.common.util.AppUtils;
import app.common.util.PrivacyListener;
import app.common.util.PrivacyDialog;
import app.common.util.SpUtils;
import app.common.lib.core.FoodListType;
import app.common.lib.core.SportListType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

public class SplashActivity extends BaseActivity {
    /**
     * Requested together in askPermissions, but after the result only the phone-state grant is
     * checked; it decides the stored "PhoneState" flag that initAds passes to
     * BFYMethod.setPhoneState.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    @BindView(R.id.splash_container)
    public ViewGroup container;
    /**
     * Polls every 500 ms for up to 8 s for App.adReady; it is set to null once it has fired, so
     * later ticks do nothing.
     */
    public CountDownTimer oaidTimer;
    /**
     * Polls every 500 ms for up to 10 s for the ad SDK to report ready; it is nulled after the
     * splash ad is shown, the same way as oaidTimer.
     */
    public CountDownTimer adTimer;
    /**
     * Set on the first startInit, so a second callback or a repeated call cannot show the privacy
     * dialog twice.
     */
    public boolean initStarted;
    /**
     * goToNextPage can be reached from the ad skip callback, the ad timer finishing, the delayed
     * handler or the watch-only choice; this flag lets only the first of them launch a screen.
     */
    public boolean nextPageStarted;
    /**
     * Handshake with initResultReady: whichever callback arrives second calls startInit. If the
     * city callback comes first it only sets initResultReady, and syncParams then sees that flag
     * and posts startInit; if syncParams comes first, the city callback sees paramsSynced and
     * posts startInit itself.
     */
    public boolean paramsSynced;

    public boolean initResultReady;

    @Override
    public int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //禁止滑动关闭
        getSwipeBackLayout().setEnableGesture(false);
        // Seeding runs only when the table is empty, and parsing and saving run on a background
        // thread so the splash keeps drawing; nothing later in this class waits for these threads.
        if (LitePal.findAll(FoodInfo.class).size() == 0) {
            new Thread(() -> {
                Gson gson = new Gson();
                List<FoodInfo> foodInfos = gson.fromJson(readFoodJson(), new FoodListType().getType());
                for (int i = 0; i < foodInfos.size(); i++) {
                    foodInfos.get(i).save();
                }
            }).start();
        }
        if (LitePal.findAll(SportData.class).size() == 0) {
            new Thread(() -> {
                Gson gson = new Gson();
                List<SportData> sportDatas = gson.fromJson(readExerciseJson(), new SportListType().getType());
                for (int i = 0; i < sportDatas.size(); i++) {
                    sportDatas.get(i).save();
                }
            }).start();
        }
        // Coming back from watch-only mode clears the flag and calls startInit at once, skipping
        // both callbacks; no version was stored on that path, so the consent dialog is shown
        // again.
        if (App.getAppInstance().isWatchOnly) {
            App.getAppInstance().isWatchOnly = false;
            startInit();
            return;
        }
        // The isFinish value is not read; only the arrival of the callback counts.
        AppUtils.syncParams(new AppUtils.AuditCallback() {
            @Override
            public void onResult(boolean isFinish) {
                paramsSynced = true;
                if (initResultReady) {
                    runOnUiThread(SplashActivity.this::startInit);
                }
            }
        });
        // None of the callback's arguments are read; its arrival alone marks this side as ready.
        BFYMethod.getTenseCity("YOUR_APP_ID", "YOUR_APP_SECRET", "yingyongbao", new BFYMethodListener.ITenseCityCallback() {
            @Override
            public void onShowResult(boolean isOpen, boolean isSuccess, String msg, String msg2) {
                if (paramsSynced) {
                    runOnUiThread(SplashActivity.this::startInit);
                } else {
                    initResultReady = true;
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        //重写点击物理返回键的方法
    }

    /**
     * Consent is stored per app version: the dialog is skipped only when the saved "app_version"
     * equals the current version name. For example, saved "1.2" against a current "1.3" shows the
     * dialog again. The container check returns early because initAds later shows the ad inside
     * it.
     */
    public final void startInit() {
        if (container == null) {
            return;
        }
        if (initStarted) {
            return;
        }
        initStarted = true;
        // True only when the remote parameter is exactly the string "true"; a missing key yields
        // "" and so false.
        App.getAppInstance().isApplyInitPermission = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");
        final String appVersion = SpUtils.get("app_version", "");
        boolean consentedThisVersion = !TextUtils.isEmpty(appVersion) && appVersion.equals(com.blankj.utilcode.util.AppUtils.getAppVersionName());
        if (consentedThisVersion) {
            App.getAppInstance().initAd();
            waitForOaid();
            return;
        }
        PrivacyDialog.showPrivacyDialog(this, new PrivacyListener() {
            @Override
            public void onAgree() {
                //第一次同意
                App.getAppInstance().initAd();
                SpUtils.put("app_version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
                // When the remote config does not ask for permissions, phone state is recorded as
                // not granted and the flow goes straight to the device-id wait.
                if (!App.getAppInstance().isApplyInitPermission) {
                    SpUtils.put("PhoneState", false);
                    waitForOaid();
                } else {
                    askPermissions();
                }
            }

            @Override
            public void onRefuse() {
                // Refusing closes the splash without opening any other screen.
                SplashActivity.this.finish();
            }

            @Override
            public void onWatchOnly() {
                //只看看
                App.getAppInstance().isWatchOnly = true;
                // Watch-only skips ads entirely; goToNextPage reads isWatchOnly and opens
                // OnlyWatchActivity.
                goToNextPage();
            }
        });
    }

    /**
     * If every permission is already held, phone state is recorded as granted without a prompt;
     * otherwise the answer comes back in onRequestPermissionsResult under request code 0x523.
     */
    public final void askPermissions() {
        if (!PrivacyDialog.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 0x523);
        } else {
            SpUtils.put("PhoneState", true);
            waitForOaid();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (container == null) {
            return;
        }
        // Android delivers empty arrays when the permission interaction is interrupted. The flow
        // then goes on as if nothing was granted.
        if (permissions.length == 0) {
            waitForOaid();
            return;
        }
        // The flow continues to waitForOaid whether or not anything was granted; only a
        // phone-state grant writes true, and a denial leaves the stored value as it was.
        if (requestCode == 0x523) {
            if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SpUtils.put("PhoneState", true);
            }
            waitForOaid();
        }
    }

    /**
     * initOaid is called first and adReady is checked right after, so an already-ready state goes
     * straight to initAds with no timer.
     */
    public final void waitForOaid() {
        App.getAppInstance().initOaid();
        if (App.getAppInstance().adReady) {
            initAds();
            return;
        }
        // For example, if adReady turns true at 3 s, that tick calls initAds and cancels. If it
        // never turns true, onFinish at 8 s stores "error" as the oaid, forces adReady to true and
        // still calls initAds.
        oaidTimer = new CountDownTimer(8000, 500) {
            @Override
            public void onTick(long l) {
                if (App.getAppInstance().adReady) {
                    // The null check keeps a tick that arrives after the timer was cleared from
                    // calling initAds a second time.
                    if (oaidTimer != null) {
                        initAds();
                        oaidTimer.cancel();
                    }
                    oaidTimer = null;
                }
            }

            @Override
            public void onFinish() {
                SpUtils.put("oaid_", "error");
                App.getAppInstance().adReady = true;
                initAds();
            }
        };
        oaidTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the stored phone-state flag, reports, and initialises the ad SDK with the app name
     * plus "_android" and the remote "adJson" string. It then either polls for the SDK or moves on
     * after a delay.
     */
    public final void initAds() {
        Log.e("asfasf", "oaid=" + SpUtils.get("oaid_", ""));
        BFYMethod.setPhoneState(SpUtils.get("PhoneState", false));
        BFYMethod.report(this, "");
        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
        if (AppUtils.shouldShowAd()) {
            // When the SDK reports it is initialised and TT init is done, the splash ad is shown
            // and its skip callback leads to goToNextPage. If that never happens, onFinish at 10 s
            // goes to the next page without an ad.
            adTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long l) {
                    if (!BFYAdMethod.isNotInitAd() && BFYAdMethod.isTTInit()) {
                        if (adTimer != null) {
                            // The flag handed to showSplash is true when either a valid VIP is
                            // held or getTenseCity returns true.
                            boolean isShowAd = AppUtils.hasValidVip() || BFYConfig.getTenseCity();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SplashAdHelper.showSplash(SplashActivity.this, container, isShowAd, new SkipCallback() {
                                        @Override
                                        public void skipNextPager() {
                                            goToNextPage();
                                        }
                                    });
                                }
                            });
                            adTimer.cancel();
                        }
                        adTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    goToNextPage();
                }
            };
            adTimer.start();
        } else {
            // When no ad should be shown, the next screen opens after a fixed 1 s delay.
            new Handler().postDelayed(SplashActivity.this::goToNextPage, 1000);
        }
    }

    /**
     * Routing: watch-only opens OnlyWatchActivity; otherwise no saved UserInfo opens FirstActivity
     * and any saved UserInfo opens MainActivity. The splash finishes in every case.
     */
    public final void goToNextPage() {
        if (nextPageStarted) {
            return;
        }
        nextPageStarted = true;
        if (App.getAppInstance().isWatchOnly) {
            startActivity(new Intent(this, OnlyWatchActivity.class));
            finish();
            return;
        }
        updateFirstDayFlag();
        if (LitePal.findAll(UserInfo.class).size() == 0) {
            startActivity(new Intent(this, FirstActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        SplashActivity.this.finish();
    }

    /**
     * Stores the install day on the first call and sets isVipChecked true only on that same
     * calendar day in yyyy-MM-dd form. For example, a first run on day D stores D, a later launch
     * on D gives true, and a launch on the next day gives false.
     */
    public final void updateFirstDayFlag() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean isFirstInto = SpUtils.get("firstInto", true);
        if (isFirstInto) {
            SpUtils.put("firstInto", false);
            SpUtils.put("firstDay", sdf.format(new Date()));
        }
        if (sdf.format(new Date()).equals(SpUtils.get("firstDay", ""))) {
            App.getAppInstance().isVipChecked = true;
        } else {
            App.getAppInstance().isVipChecked = false;
        }
    }

    /**
     * Joins the asset's lines without line breaks, which JSON tolerates because newlines are only
     * whitespace; on IOException it returns whatever was read, possibly an empty string.
     */
    public final String readFoodJson() {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream in = getAssets().open("yk_foodnutrition.json");
             BufferedReader bf = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Same reading as readFoodJson, for the exercise asset used in sport seeding.
     */
    public final String readExerciseJson() {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream in = getAssets().open("exercise.json");
             BufferedReader bf = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
