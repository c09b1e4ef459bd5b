/*
 * Drives MainActivity under Robolectric, with each test starting after TestApp.reset and launching
 * from TestApp.profile. Clicking each bottom tab must show exactly one fragment and check exactly
 * one radio button. Two back presses must finish the activity, the first only showing a toast.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Before
    public void reset() {
        TestApp.reset();
    }

    @Test
    public void tabsShowTheirPageAndCheckTheirButton() {
        MainActivity main = TestApp.launchMain(TestApp.profile());
        // The three arrays are matched by index: clicking tabs[i] must show pages[i] and check
        // buttons[i], while every other page is hidden and every other button unchecked.
        int[] tabs = {R.id.rl_main_rhythm, R.id.rl_main_weekly, R.id.rl_main_setting, R.id.rl_main_beats};
        Fragment[] pages = {main.statisticsFragment, main.weeklyFragment, main.settingFragment, main.homeFragment};
        RadioButton[] buttons = {main.rbt_main_specification, main.rbt_main_weekly, main.rbt_main_history, main.rbt_main_home};
        for (int i = 0; i < tabs.length; i++) {
            TestApp.click(main, tabs[i]);
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i == j, pages[j].isVisible());
                assertEquals(i == j, buttons[j].isChecked());
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = TestApp.launchMain(TestApp.profile());
        // The first back press only warns; the second, sent right after, finishes.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.press_exit_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
