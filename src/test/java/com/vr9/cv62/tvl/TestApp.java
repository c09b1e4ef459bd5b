package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vr9.cv62.tvl.bean.UserInfo;

import com.bafenyi.zh.bafenyipaylib.TestPay;
import com.bfy.adlibrary.TestAds;
import com.blankj.utilcode.util.SPStaticUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.login.CloudDbManager;
import app.login.LoginManager;
import butterknife.internal.DebouncingOnClickListener;

import app.common.util.AppUtils;
import app.common.util.SpUtils;

/** Test helper: drives the app from its launcher as Android would, following the screens it opens. */
public final class TestApp {
    private TestApp() {
    }

    /**
     * Clears what outlives a test in one JVM: blankj's cached preferences, ButterKnife's click gate (its re-enable
     * task dies with the test's looper), the account singletons and the stand-in switches tests may set.
     */
    public static void reset() {
        SPStaticUtils.clear();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        CloudDbManager.instance = null;
        LoginManager.instance = null;
        TestPay.setPaid(false);
        TestAds.setWatchedToEnd(true);
    }

    /** Runs the main looper for the given fake time, letting background threads work meanwhile. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the activity the app last asked for, or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches SplashActivity and follows the screens the app opens by itself for up to 20 s of fake time. */
    public static Activity launch() {
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 200; i++) {
            idle(100);
            Activity opened = next();
            if (opened != null) {
                current = opened;
            }
        }
        return current;
    }

    /** A returning user: consent given for this version and a saved profile; launch reaches MainActivity. */
    public static MainActivity launchMain(UserInfo profile) {
        SpUtils.put("app_version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        profile.save();
        return (MainActivity) launch();
    }

    /** A profile as onboarding saves it: male, 30 years, 175 cm, 70 kg, goal reduce fat. */
    public static UserInfo profile() {
        UserInfo userInfo = new UserInfo();
        userInfo.setSex(0);
        userInfo.setAge(30);
        userInfo.setHeight(175);
        userInfo.setWeight(70f);
        userInfo.setInitialWeight(70f);
        userInfo.setTargetWeight(65f);
        userInfo.setTime(AppUtils.formatMillis(System.currentTimeMillis()));
        return userInfo;
    }
}
