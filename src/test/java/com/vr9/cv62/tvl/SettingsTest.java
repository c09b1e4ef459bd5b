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
        main.findViewById(R.id.rl_main_setting).performClick();
        TestApp.idle(300);
        return main.settingFragment;
    }

    /** Clicks a row after the 500 ms click throttle and returns the name of the screen it asked for. */
    private static String open(View row) throws InterruptedException {
        Thread.sleep(550);
        row.performClick();
        TestApp.idle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static List<String> makerCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BFYMethod")) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void settingsShowsProfileAndStatesAndEachRowOpensWhatItNames() throws Exception {
        MainActivity main = TestApp.launchMain(TestApp.profile());
        SettingFragment settings = openSettings(main);
        View root = settings.getView();
        assertEquals(R.mipmap.icon_man, shadowOf(settings.iv_setting_sex.getDrawable()).getCreatedFromResId());
        assertEquals("30", settings.tv_setting_age.getText().toString());
        assertEquals("70.0", settings.tv_setting_weight.getText().toString());
        assertEquals("175", settings.tv_setting_height.getText().toString());
        assertEquals("开通高级版", settings.mProDescTv.getText().toString());
        assertEquals("请登录", settings.tv_user_id.getText().toString());
        assertEquals("未开启", settings.tv_remind_switch.getText().toString());

        assertEquals(PersonCenterActivity.class.getName(), open(root.findViewById(R.id.csl_person_center)));
        assertEquals(AboutActivity.class.getName(), open(root.findViewById(R.id.rly_l_about)));
        assertEquals(NewNoticeActivity.class.getName(), open(root.findViewById(R.id.rly_remind)));
        open(root.findViewById(R.id.csl_setting_pro));
        assertNotNull(main.getWindow().getDecorView().findViewById(R.id.rv_vip_ad));
        open(root.findViewById(R.id.rly_feedback));
        open(root.findViewById(R.id.rly_score));
        open(root.findViewById(R.id.rly_share));
        assertTrue(makerCalls().containsAll(Arrays.asList("openUrl UrlTypeFeedBack", "score", "share")));
    }

    @Test
    public void aboutShowsVersionOnTapsChecksUpdateOpensPagesAndClearsPolicyPoint() throws Exception {
        SpUtils.put("localPrivacyPolicy", -1);
        MainActivity main = TestApp.launchMain(TestApp.profile());
        SettingFragment settings = openSettings(main);
        Thread.sleep(550);
        settings.getView().findViewById(R.id.rly_l_about).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, intent).setup();
        AboutActivity about = controller.get();

        View version = about.findViewById(R.id.tv_about_version);
        for (int i = 0; i < 4; i++) {
            about.findViewById(R.id.cl_about).performClick();
        }
        assertEquals(View.INVISIBLE, version.getVisibility());
        for (int i = 0; i < 2 && version.getVisibility() != View.VISIBLE; i++) {
            about.findViewById(R.id.cl_about).performClick();
        }
        assertEquals(View.VISIBLE, version.getVisibility());

        about.findViewById(R.id.rl_about_update).performClick();
        TestApp.idle(300);
        assertEquals(about.getString(R.string.lastest_version), VipLoginTest.toast());

        for (int row : new int[]{R.id.rl_about_notice, R.id.rl_setting_score}) {
            about.findViewById(row).performClick();
            Activity page = TestApp.next();
            assertEquals(row == R.id.rl_about_notice ? AboutNoticeActivity.class : ContactUsActivity.class, page.getClass());
            page.findViewById(R.id.iv_back).performClick();
            assertTrue(page.isFinishing());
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
