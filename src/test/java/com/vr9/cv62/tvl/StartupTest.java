/*
 * Robolectric tests of the start-up path: the privacy consent dialog on SplashActivity with its
 * agree, refuse and guest choices, onboarding from FirstActivity through the goal screens to
 * MainActivity, seeding of the food and sport tables from the bundled JSON assets, and the splash
 * ad on return from the background. Robolectric records start requests without launching them, so
 * each test builds activities directly or through TestApp, advances the fake main looper, and then
 * builds whatever activity the app asked for. The assertions read shared preferences and the
 * LitePal tables, and TestApp.reset clears cached state before every test.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.bean.FoodInfo;
import com.vr9.cv62.tvl.bean.SportData;
import com.vr9.cv62.tvl.bean.UserInfo;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.only_watch.OnlyWatchActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;

import app.common.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Static caches and singletons left by an earlier test in the same JVM are cleared before each
     * one.
     */
    @Before
    public void reset() {
        TestApp.reset();
    }

    /** Idles until the app starts an activity, then starts it. */
    private static <T extends Activity> T follow() {
        // Polls 150 times with 100 ms of fake time each, giving the app up to 15 s of looper time;
        // the first requested activity is built, set up and returned, and null means none was
        // requested in that window.
        for (int i = 0; i < 150; i++) {
            TestApp.idle(100);
            Activity next = TestApp.next();
            if (next != null) {
                // Unchecked cast: a caller that assigns the result to a narrower type gets a
                // ClassCastException there if a different screen opened.
                return (T) next;
            }
        }
        return null;
    }

    private static Dialog privacyDialog() {
        // The dialog appears after setup returns, so 300 ms of fake time runs first; taking the
        // latest dialog lets a later call see a newly shown one.
        TestApp.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static int assetSize(String name) throws Exception {
        // Counts the elements of the asset's top-level JSON array; each seeded table is expected
        // to get one row per element.
        return JsonParser.parseReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open(name), "UTF-8")).getAsJsonArray().size();
    }

    /** Waits for the seeding threads and checks both tables hold the asset rows. */
    private static void assertSeeded() throws Exception {
        int foods = assetSize("yk_foodnutrition.json"), sports = assetSize("exercise.json");
        // Waits with >= so it stops as soon as seeding reaches the asset size, then sleeps in real
        // time so rows from any second seeding pass land first; the exact counts then catch
        // duplicate seeding as a number above the asset size.
        TestApp.until(() -> LitePal.findAll(FoodInfo.class).size() >= foods && LitePal.findAll(SportData.class).size() >= sports);
        Thread.sleep(200);
        assertEquals(foods, LitePal.findAll(FoodInfo.class).size());
        assertEquals(sports, LitePal.findAll(SportData.class).size());
    }

    @Test
    public void firstLaunchAgreeSeedsTablesAndOpensOnboarding() throws Exception {
        // No version is stored after reset, so setup brings up the privacy dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        privacyDialog().findViewById(R.id.tv_privacy_agree).performClick();
        assertTrue(follow() instanceof FirstActivity);
        // Agreeing stores the running version name; with it stored, as launchMain does, later
        // launches show no dialog.
        assertEquals(com.blankj.utilcode.util.AppUtils.getAppVersionName(), SpUtils.get("app_version", ""));
        assertSeeded();
        assertEquals("米饭", LitePal.findFirst(FoodInfo.class).getName());
    }

    @Test
    public void laterLaunchSkipsDialogReachesHomeAndSeedsOnce() throws Exception {
        // launchMain stores the current version and saves a profile, so the splash skips consent
        // and launch follows it to MainActivity.
        MainActivity main = TestApp.launchMain(TestApp.profile());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(main.rbt_main_home.isChecked());
        // R.id.tb is the container that holds HomeFragment while the home tab is checked.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tb) instanceof HomeFragment);
        assertSeeded();
        // A second full launch runs the start-up code again; the repeated assertSeeded fails if
        // the asset rows were inserted twice.
        assertTrue(TestApp.launch() instanceof MainActivity);
        assertSeeded();
    }

    @Test
    public void refuseClosesSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog().findViewById(R.id.tv_privacy_refuse).performClick();
        // Refusing finishes the splash, nothing is started within follow's 15 s of fake time, and
        // no version is stored, so the next launch asks again.
        assertTrue(splash.isFinishing());
        assertNull(follow());
        assertEquals("", SpUtils.get("app_version", ""));
    }

    @Test
    public void onlyLookOpensGuestPageWithoutConsentAndLeavingAsksAgain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog first = privacyDialog();
        first.findViewById(R.id.tv_privacy_watch).performClick();
        OnlyWatchActivity guest = follow();
        assertNotNull(guest);
        // The guest choice skips consent-dependent setup: ads are not ready and neither the oaid_
        // key nor the version is written.
        assertFalse(App.getApp().adReady);
        assertEquals("", SpUtils.get("oaid_", ""));
        assertEquals("", SpUtils.get("app_version", ""));
        // Starting from the guest page finishes it and returns to SplashActivity, whose dialog
        // must be a new instance, not the first one.
        click(guest, R.id.tv_only_watch_start);
        assertTrue(guest.isFinishing());
        assertTrue(TestApp.next() instanceof SplashActivity);
        assertNotSame(first, privacyDialog());
    }

    @Test
    public void onboardingSavesOneProfileAndOpensMain() {
        // With the version already stored, the splash goes straight to onboarding.
        SpUtils.put("app_version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        FirstActivity first = (FirstActivity) TestApp.launch();
        click(first, R.id.rb_female);
        ((EditText) first.findViewById(R.id.et_age)).setText("28");
        ((EditText) first.findViewById(R.id.et_height)).setText("165");
        ((EditText) first.findViewById(R.id.et_weight)).setText("60.5");
        click(first, R.id.tv_continue);
        TargetActivity target = TestApp.next();
        click(target, R.id.rl_gain);
        click(target, R.id.tv_continue);
        TargetWeightActivity weight = TestApp.next();
        // The target weight screen starts at the weight entered on the first screen.
        assertEquals("60.5", weight.tvWeight.getText().toString());
        click(weight, R.id.tv_continue);
        TargetWeeklyActivity weekly = TestApp.next();
        click(weekly, R.id.rl_healthy);
        // Nothing is saved until continue is pressed on the last screen.
        assertEquals(0, LitePal.findAll(UserInfo.class).size());
        click(weekly, R.id.tv_continue);
        // Robolectric does not deliver results to a parent by itself, so each finished child's
        // result is passed up from the last screen back to FirstActivity; each parent finishes on
        // receiving it.
        TestApp.passResult(weekly, weight);
        TestApp.passResult(weight, target);
        TestApp.passResult(target, first);
        assertTrue(first.isFinishing());
        assertTrue(TestApp.next() instanceof MainActivity);
        assertEquals(1, LitePal.findAll(UserInfo.class).size());
        UserInfo s = LitePal.findFirst(UserInfo.class);
        // Fields in order: sex 1 for the female button, age 28, height 165, weight and initial
        // weight 60.5, target 2 from rl_gain, target weight 60.5 left at the picker's start,
        // weekly type 2, and weekly target 1 from rl_healthy.
        assertEquals("1 28 165 60.5 60.5 2 60.5 2 1", s.getSex() + " " + s.getAge() + " " + s.getHeight() + " " + s.getWeight() + " "
                + s.getInitialWeight() + " " + s.getTarget() + " " + s.getTargetWeight() + " " + s.getWeeklyType() + " " + s.getWeeklyTarget());
        assertNotNull(s.getTime());
    }

    @Test
    public void interruptedPermissionRequestStillOpensOnboarding() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        App.getAppInstance().isApplyInitPermission = true; // as the remote "isApplyInitPermission" parameter sets it
        privacyDialog().findViewById(R.id.tv_privacy_agree).performClick();
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        // Answers the request with empty permission and result arrays, as when the system dialog
        // is interrupted; onboarding must still follow.
        splash.onRequestPermissionsResult(0x523, new String[0], new int[0]);
        assertTrue(follow() instanceof FirstActivity);
    }

    @Test
    public void continuingWithoutARateSavesTheFirstRateNotTheGoal() {
        // Opens the weekly screen directly with a profile and goal 2, then continues without
        // tapping any rate.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetWeeklyActivity.class)
                .putExtra("userInfo", TestApp.profile()).putExtra("target", 2);
        click(Robolectric.buildActivity(TargetWeeklyActivity.class, intent).setup().get(), R.id.tv_continue);
        // The saved weekly target is 0, the first rate, not the goal value 2 from the extra.
        assertEquals(0, LitePal.findFirst(UserInfo.class).getWeeklyTarget());
    }

    @Test
    public void healthyGoalSavesAtTargetAndKetogenicAtTargetWeight() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetActivity.class).putExtra("userInfo", TestApp.profile());
        TargetActivity healthy = Robolectric.buildActivity(TargetActivity.class, intent).setup().get();
        click(healthy, R.id.rl_healthy);
        // With the healthy goal this screen is the last one, so its button reads start_use.
        assertEquals(healthy.getString(R.string.start_use), healthy.tv_continue.getText().toString());
        click(healthy, R.id.tv_continue);
        // Result code 101 tells the parent that onboarding is done; MainActivity is started and
        // target 1 is saved.
        assertEquals(101, shadowOf(healthy).getResultCode());
        assertTrue(TestApp.next() instanceof MainActivity);
        assertEquals(1, LitePal.findFirst(UserInfo.class).getTarget());
        // Cleared so that the next findFirst reads only the ketogenic run's row.
        LitePal.deleteAll(UserInfo.class);

        TargetActivity keto = Robolectric.buildActivity(TargetActivity.class, intent).setup().get();
        click(keto, R.id.rl_ketogenic);
        click(keto, R.id.tv_continue);
        TargetWeightActivity weight = TestApp.next();
        // Ketogenic goes on to the weight screen and saves nothing yet; that screen then becomes
        // the last one and shows start_use.
        assertEquals(0, LitePal.findAll(UserInfo.class).size());
        assertEquals(weight.getString(R.string.start_use), weight.tv_continue.getText().toString());
        click(weight, R.id.tv_continue);
        assertEquals(101, shadowOf(weight).getResultCode());
        assertTrue(TestApp.next() instanceof MainActivity);
        UserInfo saved = LitePal.findFirst(UserInfo.class);
        assertEquals(3, saved.getTarget());
        // The profile's target weight of 65 is not kept; the saved 70 is the current weight the
        // picker starts at.
        assertEquals(70f, saved.getTargetWeight(), 0.001f);
    }

    /** Sends the activity to the background, waits, and brings it back; returns what the app started. */
    private static Intent returnAfter(ActivityController<?> controller, long away) throws Exception {
        // Earlier start requests are dropped so that the returned intent is only what the return
        // from the background triggered.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        controller.pause().stop();
        // Thread.sleep passes real time without moving Robolectric's fake clock.
        Thread.sleep(away);
        controller.restart().resume();
        // Gives the app 300 ms of fake time to react to the resume and request its next screen.
        TestApp.idle(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void returnFromBackgroundShowsSplashAdUntilSkipped() throws Exception {
        // A saved profile and initOaid, with fake time to run, set the app up as after consent;
        // 800 ms away is long enough to get a splash ad.
        TestApp.profile().save();
        App.getApp().initOaid();
        TestApp.idle(100);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = returnAfter(main, 800);
        assertEquals(SplashAdActivity.class.getName(), started.getComponent().getClassName());
        // Under the ad state set by reset, the ad activity finishes during setup, as when the ad
        // is skipped.
        assertTrue(Robolectric.buildActivity(SplashAdActivity.class, started).setup().get().isFinishing());
    }

    @Test
    public void noSplashAdOnQuickReturnBanAdVipOrSplash() throws Exception {
        TestApp.profile().save();
        App.getApp().initOaid();
        TestApp.idle(100);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // No ad after 0 ms away, with banAd set, or for a VIP user, although 800 ms shows one in
        // the test above.
        assertNull(returnAfter(main, 0));
        SpUtils.put("banAd", true);
        assertNull(returnAfter(main, 800));
        // banAd applies to one return only: it reads back as false, whereas the default true would
        // show if the key were absent.
        assertFalse(SpUtils.get("banAd", true));
        SpUtils.put("isPro", true);
        assertNull(returnAfter(main, 800));
        SpUtils.put("isPro", false);
        // MainActivity goes to the background first so that only the splash returns; a return to
        // SplashActivity itself starts no ad.
        main.pause().stop();
        assertNull(returnAfter(Robolectric.buildActivity(SplashActivity.class).setup(), 800));
    }
}
