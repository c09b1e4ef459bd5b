package com.vr9.cv62.tvl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vr9.cv62.tvl.bean.UserInfo;
import com.vr9.cv62.tvl.view.BitmapScrollPicker;

import com.bafenyi.zh.bafenyipaylib.TestPay;
import com.bfy.adlibrary.TestAds;
import com.blankj.utilcode.util.SPStaticUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

    /** The view with this id in the activity's window, AnyLayer dialogs included. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, int id) {
        return (T) activity.getWindow().getDecorView().findViewById(id);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The texts of these views, joined by spaces. */
    public static String text(Activity activity, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(text(view(activity, id)));
        }
        return s.toString();
    }

    /** Clicks these views in turn, letting the app work after each. */
    public static void click(Activity activity, int... ids) {
        for (int id : ids) {
            view(activity, id).performClick();
            idle(300);
        }
    }

    /** Clicks once the app's 500 ms click throttle (real time) has passed, then lets the app work. */
    public static void clickLater(View view) throws InterruptedException {
        Thread.sleep(550);
        view.performClick();
        idle(3000);
    }

    /** The text of the latest toast (ToastUtils shows its own view). */
    public static String toast() {
        return text(ShadowToast.getLatestToast().getView().findViewById(android.R.id.message));
    }

    /** Hands the result of a child that finished back to its parent. */
    public static void passResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(300);
    }

    /** Lets the app and its threads work until the condition holds (fake time in 20 ms steps; Bugly's thread may move it too). */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 2500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts a screen with the meal type and date extras Home gives it. */
    public static <T extends Activity> T open(Class<T> type, int mealType, String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", mealType).putExtra("date", date);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types a query in the search box and submits it from the keyboard. */
    public static void search(Activity activity, String query) {
        EditText box = view(activity, R.id.et_search);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
    }

    /** Presses keys of the open keypad dialog ('<' deletes); gives "entry|kcal" as shown. */
    public static String keys(Activity activity, String keys) {
        int[] digits = {R.id.tv_edit_zero, R.id.tv_edit_one, R.id.tv_edit_two, R.id.tv_edit_three, R.id.tv_edit_four,
                R.id.tv_edit_five, R.id.tv_edit_six, R.id.tv_edit_seven, R.id.tv_edit_eight, R.id.tv_edit_nine};
        for (char c : keys.toCharArray()) {
            view(activity, c == '<' ? R.id.tv_edit_delete : digits[c - '0']).performClick();
        }
        return text(activity, R.id.tv_edit_time) + "|" + text(activity, R.id.tv_real_cals);
    }

    /** Drags a picker slowly by the given number of items (positive moves to later items), then lets go. */
    public static void drag(Activity a, int id, int items) {
        BitmapScrollPicker picker = (BitmapScrollPicker) view(a, id);
        float x = picker.getWidth() / 2f, y = picker.getHeight() / 2f, to = x - items * picker.getItemSize();
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, to, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** The drawable resource an ImageView shows. */
    public static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
