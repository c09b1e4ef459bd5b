/*
 * Robolectric tests that drive the VIP dialog and the sign-in screen through the shared TestApp
 * helpers. Each test launches MainActivity, taps views, and checks the VIP time in the cloud user
 * row, SharedPreferences flags, toasts and fragment views. The sign-in helper reads the verify
 * code back from the newest log line under the tag AGConnectAuth. The TestPay and TestAds switches
 * decide whether a payment or a reward ad succeeds, so they must be set before the tap that
 * triggers it.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestApp.click;
import static com.vr9.cv62.tvl.TestApp.clickLater;
import static com.vr9.cv62.tvl.TestApp.text;
import static com.vr9.cv62.tvl.TestApp.toast;
import static com.vr9.cv62.tvl.TestApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.login.BfyLoginGetVerifyCodeActivity;
import com.bafenyi.zh.bafenyipaylib.TestPay;
import com.bfy.adlibrary.TestAds;
import com.vr9.cv62.tvl.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.common.util.AppUtils;
import app.common.util.SpUtils;
import app.login.CloudDbManager;
import app.login.LoginManager;

/** Buying VIP, the free week by reward ad, and signing in and out with the cloud account. */
@RunWith(RobolectricTestRunner.class)
public class VipLoginTest {
    private static final String PHONE = "13812345678";
    private MainActivity main;

    @Before
    public void reset() {
        // Runs before every test, so each test starts from the state TestApp.reset builds rather
        // than from what an earlier test left.
        TestApp.reset();
    }

    private void tap(int id) throws InterruptedException {
        // The view is looked up by id at each tap, so it finds the view in whatever dialog is
        // showing at that moment.
        clickLater(view(main, id));
    }

    /** The last verify code the sign-in stand-in logged. */
    private static String code() {
        // This takes the newest entry, so after a second send it returns the latest code. If
        // nothing was logged under the tag, get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AGConnectAuth");
        String line = logs.get(logs.size() - 1).msg;
        // This keeps the text after the last space, so a message ending in "code 482913" gives
        // "482913". A message with no space is returned whole.
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    /** On the sign-in screen the app opened: asks for a code and enters it (or a wrong one). */
    static Activity signIn(boolean rightCode) {
        Activity login = TestApp.next();
        // The screen the app opened must be the sign-in activity, otherwise the field lookups
        // below would fail.
        assertTrue(login instanceof BfyLoginGetVerifyCodeActivity);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.btn_send_code).performClick();
        // Lets the work queued by the send click run, so the code is logged before code() reads
        // it.
        TestApp.idle(500);
        String code = code();
        ((EditText) login.findViewById(R.id.et_code)).setText(rightCode ? code : "000000".equals(code) ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.idle(1000);
        // The activity is returned so callers can check isFinishing(): it finishes after a right
        // code and stays open after a wrong one.
        return login;
    }

    private void openVipDialogFromHome() {
        main.homeFragment.getView().findViewById(R.id.get_thirty_day_vip_internal).performClick();
        TestApp.idle(500);
    }

    private static String cloudVipTime() {
        // As these tests show, the value is "" with no VIP, a dash-separated date for a timed
        // plan, and "allPro" for a lifetime one.
        return CloudDbManager.getInstance().getUserInfo().getVipTime();
    }

    @Test
    public void paidPlanAfterSignInGrantsVipEverywhere() throws Exception {
        main = TestApp.launchMain(TestApp.profile());
        // Visits all four tabs, so the fragments checked at the end of the test have each been
        // shown once.
        click(main, R.id.rl_main_rhythm, R.id.rl_main_weekly, R.id.rl_main_setting, R.id.rl_main_beats);
        openVipDialogFromHome();
        assertEquals(5, ((RecyclerView) view(main, R.id.rv_vip_ad)).getAdapter().getItemCount());
        assertEquals("49", text(main, R.id.tv_price));
        assertEquals("39.9", text(main, R.id.tv_year_price));
        assertEquals(View.VISIBLE, view(main, R.id.cl_free).getVisibility());

        // Picks the paid plan. Confirming while signed out opens the sign-in screen, which a right
        // code closes.
        tap(R.id.cl_pay);
        tap(R.id.cl_sure);
        assertTrue(signIn(true).isFinishing());
        // Payment is still off, so confirming grants nothing: the cloud row stays "" and the
        // dialog stays open.
        tap(R.id.cl_sure);
        assertFalse(AppUtils.hasValidVip());
        assertEquals("", cloudVipTime());
        assertNotNull(view(main, R.id.cl_sure));

        TestPay.setPaid(true);
        tap(R.id.cl_sure);
        // The month counts today as day one, so its last day is today plus 29.
        String end = AppUtils.addDays(AppUtils.todayDateString(), 29);
        assertEquals(end, cloudVipTime());
        assertNotNull(view(main, R.id.btn_update));
        assertNull(view(main, R.id.cl_sure));
        assertEquals(View.GONE, main.homeFragment.mGetFreeVipInternal.getVisibility());
        assertEquals(View.GONE, main.statisticsFragment.mGetFreeVipInternal.getVisibility());
        assertEquals(View.GONE, main.weeklyFragment.mGetFreeVipInternal.getVisibility());
        assertEquals("会员到期日为: " + end.replace("-", "."), text(main.settingFragment.mProDescTv));

        // Clearing the singleton makes getInstance build a new manager, so the date checked after
        // relaunch must come from what was stored, not from the old object.
        CloudDbManager.instance = null;
        TestApp.launch();
        assertEquals(end, cloudVipTime());
    }

    @Test
    public void freeWeekComesOnlyFromAWatchedRewardAd() throws Exception {
        main = TestApp.launchMain(TestApp.profile());
        openVipDialogFromHome();
        // The free option is preselected, so confirming starts the reward ad rather than a
        // payment.
        assertEquals(View.VISIBLE, view(main, R.id.free_selected_flag).getVisibility());
        tap(R.id.cl_sure);
        signIn(true);

        TestAds.setWatchedToEnd(false);
        tap(R.id.cl_sure);
        // An ad closed before the end gives this toast, grants no VIP and shows no success view.
        assertEquals("未看完，不能获取奖励！", toast());
        assertFalse(AppUtils.hasValidVip());
        assertNull(view(main, R.id.ok_tv));

        TestAds.setWatchedToEnd(true);
        // The dialog is opened again before the retry.
        openVipDialogFromHome();
        tap(R.id.cl_sure);
        // The free week counts today as day one, so it ends today plus 6.
        assertEquals(AppUtils.addDays(AppUtils.todayDateString(), 6), cloudVipTime());
        assertTrue(AppUtils.hasValidVip());
        assertNotNull(view(main, R.id.ok_tv));
    }

    @Test
    public void signInWithTheRightCodeThenSignOut() throws Exception {
        main = TestApp.launchMain(TestApp.profile());
        click(main, R.id.rl_main_setting);
        SettingFragment settings = main.settingFragment;
        assertEquals("请登录", text(settings.tv_user_id));

        clickLater(settings.ll_setting_name);
        Activity login = signIn(false);
        assertEquals("验证码输入有误", toast());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_code)).setText(code());
        login.findViewById(R.id.btn_login).performClick();
        TestApp.idle(1000);
        assertTrue(login.isFinishing());
        assertEquals(LoginManager.getInstance().getCurrentUid(), CloudDbManager.getInstance().getUserInfo().getUid());
        // onResume is called by hand so the fragment redraws its sign-in labels.
        settings.onResume();
        // The phone number is masked, keeping its first three and last four digits.
        assertEquals("138****5678", text(settings.tv_user_id));
        assertEquals(View.VISIBLE, settings.rl_about_loginout.getVisibility());

        clickLater(settings.rl_about_loginout);
        settings.onResume();
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals("请登录", text(settings.tv_user_id));
        assertEquals(View.GONE, settings.rl_about_loginout.getVisibility());
    }

    @Test
    public void signInMovesALocalVipIntoTheCloudRowAndFindsItAgain() throws Exception {
        // The local VIP flag is set before launch, so sign-in finds a local VIP to move.
        SpUtils.putBoolean("isPro", true);
        main = TestApp.launchMain(TestApp.profile());
        click(main, R.id.rl_main_setting);
        SettingFragment settings = main.settingFragment;
        clickLater(settings.ll_setting_name);
        signIn(true);
        assertEquals("allPro", cloudVipTime());
        // With true as the default, a false result shows the flag was written false rather than
        // removed.
        assertFalse(SpUtils.getBoolean("isPro", true));
        settings.onResume();
        assertEquals("会员到期日为: 永久", text(settings.mProDescTv));

        clickLater(settings.rl_about_loginout);
        // After sign-out the VIP lives only in the cloud row, so the app has none.
        assertFalse(AppUtils.hasValidVip());
        clickLater(settings.ll_setting_name);
        signIn(true);
        // Signing in again reads the existing row, still "allPro".
        assertEquals("allPro", cloudVipTime());
        assertEquals("登录成功", toast());
    }
}
