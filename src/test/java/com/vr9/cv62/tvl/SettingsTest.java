/*
 * Checks the Settings tab's profile summary and row actions, then walks the About page it opens.
 * Actions that leave the app are observed as log lines under the tag BFYMethod, which makerCalls
 * collects. AboutActivity is built from the intent the Settings row started, so its controller can
 * pause and resume it as sub-pages close.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vr9.cv62.tvl.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.util.SpUtils;

/** The Settings tab and the About pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void reset() {
        TestApp.reset();
    }

    private static SettingFragment openSettings(MainActivity main) {
        TestApp.click(main, R.id.rl_main_setting);
        return main.settingFragment;
    }

    /**
     * Messages logged under BFYMethod in order, e.g. "score" after the score row is tapped.
     */
    private static List<String> makerCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BFYMethod")) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void settingsShowsProfileAndStatesAndRowsReachVipAndMakerPages() throws Exception {
        MainActivity main = TestApp.launchMain(TestApp.profile());
        SettingFragment settings = openSettings(main);
        View root = settings.getView();
        // A male profile shows the man icon; the labels show the starting profile, no VIP, no
        // login and the reminder off.
        assertEquals(R.mipmap.icon_man, TestApp.icon(settings.iv_setting_sex));
        assertEquals("30 70.0 175 开通高级版 请登录 未开启", TestApp.text(main, R.id.tv_setting_age, R.id.tv_setting_weight,
                R.id.tv_setting_height, R.id.pro_desc_tv, R.id.tv_user_id, R.id.tv_remind_switch));

        // Each row is clicked in turn; only the VIP page is checked as a view, the other three
        // through their logged calls.
        for (int row : new int[]{R.id.csl_setting_pro, R.id.rly_feedback, R.id.rly_score, R.id.rly_share}) {
            TestApp.clickLater(root.findViewById(row));
        }
        assertNotNull(TestApp.view(main, R.id.rv_vip_ad));
        assertTrue(makerCalls().containsAll(Arrays.asList("openUrl UrlTypeFeedBack", "score", "share")));
    }

    @Test
    public void aboutShowsVersionOnTapsChecksUpdateOpensPagesAndClearsPolicyPoint() throws Exception {
        // A policy value of -1 makes the red point show on About; tapping the policy row later
        // stores 0 and hides it.
        SpUtils.put("localPrivacyPolicy", -1);
        MainActivity main = TestApp.launchMain(TestApp.profile());
        SettingFragment settings = openSettings(main);
        TestApp.clickLater(settings.getView().findViewById(R.id.rly_l_about));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, intent).setup();
        AboutActivity about = controller.get();

        View version = about.findViewById(R.id.tv_about_version);
        // The version stays invisible through the first six checks and shows only after the sixth
        // tap.
        for (int i = 0; i < 6; i++) {
            assertEquals(View.INVISIBLE, version.getVisibility());
            about.findViewById(R.id.cl_about).performClick();
        }
        assertEquals(View.VISIBLE, version.getVisibility());

        about.findViewById(R.id.rl_about_update).performClick();
        // The update check's toast is read after letting the looper run 300 ms.
        TestApp.idle(300);
        assertEquals(about.getString(R.string.lastest_version), TestApp.toast());

        for (int row : new int[]{R.id.rl_about_notice, R.id.rl_setting_score}) {
            about.findViewById(row).performClick();
            Activity page = TestApp.next();
            // The notice row opens AboutNoticeActivity and the score row ContactUsActivity.
            assertEquals(row == R.id.rl_about_notice ? AboutNoticeActivity.class : ContactUsActivity.class, page.getClass());
            page.findViewById(R.id.iv_back).performClick();
            assertTrue(page.isFinishing());
            // Pausing and resuming About stands for returning to it after the sub-page finishes.
            controller.pause().resume();
            TestApp.idle(100);
        }

        assertEquals(View.VISIBLE, about.mRedPointView.getVisibility());
        about.findViewById(R.id.rl_test_google).performClick();
        TestApp.idle(100);
        assertEquals(0, SpUtils.get("localPrivacyPolicy", -1));
        assertEquals(View.GONE, about.mRedPointView.getVisibility());
        assertTrue(makerCalls().contains("openUrl UrlTypePrivacy"));
        about.findViewById(R.id.iv_about_back).performClick();
        TestApp.idle(100);
        assertTrue(about.isFinishing());
    }
}
