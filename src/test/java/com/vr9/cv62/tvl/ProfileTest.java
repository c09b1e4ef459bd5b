/*
 * Edits the profile through PersonCenterActivity, opened from the Settings tab, and checks three
 * things after each change: the labels on that screen, the single UserInfo row in LitePal, and the
 * budget texts on MainActivity, which stays alive underneath. Pickers are moved by a number of
 * steps with TestApp.drag. The target dialog either saves at once or first asks for a weekly rate.
 * In the stored row, target 0 is fat loss, 1 healthy, 2 gain and 3 ketogenic; weeklyType 0 is
 * none, 1 loss and 2 gain; weeklyTarget is the chosen rate row counted from 0.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestApp.click;
import static com.vr9.cv62.tvl.TestApp.drag;
import static com.vr9.cv62.tvl.TestApp.text;
import static com.vr9.cv62.tvl.TestApp.view;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.vr9.cv62.tvl.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import app.common.util.AppUtils;
import app.common.util.NutritionRepository;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void reset() {
        TestApp.reset();
    }

    /**
     * Clicks the Settings tab, then its person row, and returns the activity that click started.
     */
    private static PersonCenterActivity open(MainActivity main) {
        click(main, R.id.rl_main_setting, R.id.csl_person_center);
        return TestApp.next();
    }

    /**
     * Initial budget and remaining intake of the home page as one string, so one assertion covers
     * both.
     */
    private static String budget(MainActivity main) {
        return text(main, R.id.tv_initial_budget, R.id.tv_remaining_intake);
    }

    /**
     * Visibility codes of the target weight row and the weekly target row, space separated.
     */
    private static String rows(Activity a) {
        return view(a, R.id.rly_target_weight).getVisibility() + " " + view(a, R.id.rly_weekly_target).getVisibility();
    }

    @Test
    public void editWeightAndGoalFromSettings() {
        MainActivity main = TestApp.launchMain(TestApp.profile());
        PersonCenterActivity person = open(main);
        assertEquals("男 30岁 175cm 70.0kg 减脂 65.0kg", text(person, R.id.tv_person_sex, R.id.tv_person_age,
                R.id.tv_person_height, R.id.tv_person_weight, R.id.tv_person_target, R.id.tv_person_target_weight));
        assertEquals(View.VISIBLE + " " + View.VISIBLE, rows(person));
        click(person, R.id.rly_weight);
        assertEquals("体重 70.0", text(person, R.id.tv_choose_title, R.id.tvWeight));
        // Five steps take 70.0 to 70.5, so one weight step is 0.1 kg.
        drag(person, R.id.pickerWeight, 5);
        assertEquals("70.5", text(person, R.id.tvWeight));
        click(person, R.id.tv_dialog_save);
        assertEquals("70.5kg", text(person, R.id.tv_person_weight));
        // MainActivity's budget changes as soon as the weight is saved, while PersonCenterActivity
        // is still on top.
        assertEquals("初始预算值 1561 1561", budget(main));
        click(person, R.id.rly_target);
        assertEquals(View.VISIBLE, view(person, R.id.iv_fat_s).getVisibility());
        // Choosing gain and saving does not close the choice; it shows the three weekly gain rates
        // instead.
        click(person, R.id.rl_gain, R.id.tv_dialog_save);
        assertEquals("每周增重0.25公斤 每周增重0.5公斤 每周增重1.0公斤", text(person, R.id.tv_target_one, R.id.tv_target_two, R.id.tv_target_three));
        click(person, R.id.rl_target_two, R.id.tv_dialog_save);
        assertEquals("增重 +0.5kg", text(person, R.id.tv_person_target, R.id.tv_person_weekly_target));
        UserInfo user = LitePal.findFirst(UserInfo.class);
        // Target 2 is gain, weeklyType 2 is gain and weeklyTarget 1 is the second rate row; the
        // target weight keeps its 65.0.
        assertEquals("70.5 2 2 1 65.0", user.getWeight() + " " + user.getTarget() + " " + user.getWeeklyType() + " "
                + user.getWeeklyTarget() + " " + user.getTargetWeight());
        // Saving updates the one stored user rather than adding rows.
        assertEquals(1, LitePal.findAll(UserInfo.class).size());
        // Today's nutrition row takes the new weight as well.
        assertEquals(70.5f, NutritionRepository.findByTime(AppUtils.formatMillis(System.currentTimeMillis())).get(0).getCurrentWeight(), 0f);
        click(main, R.id.rl_main_beats);
        // Read after switching to the home tab, the budget reflects the gain goal.
        assertEquals("初始预算值 2386 2386", budget(main));
    }

    /** Healthy and ketogenic save at once and set their rows; an unset target weight starts at 50; fat loss asks for a loss rate. */
    @Test
    public void goalsWithoutRateSaveAtOnce() {
        MainActivity main = TestApp.launchMain(TestApp.profile());
        PersonCenterActivity person = open(main);
        click(person, R.id.rly_target, R.id.rl_healthy, R.id.tv_dialog_save);
        UserInfo user = LitePal.findFirst(UserInfo.class);
        // Healthy stores target 1, resets the target weight to 0.0 and the weekly type to 0, and
        // hides both rows.
        assertEquals("1 0.0 0", user.getTarget() + " " + user.getTargetWeight() + " " + user.getWeeklyType());
        assertEquals("健康饮食 " + View.GONE + " " + View.GONE, text(person, R.id.tv_person_target) + " " + rows(person));
        assertEquals("初始预算值 1831 1831", budget(main));
        click(person, R.id.rly_target, R.id.rl_ketogenic, R.id.tv_dialog_save);
        assertEquals(3, LitePal.findFirst(UserInfo.class).getTarget());
        assertEquals("生酮饮食 " + View.VISIBLE + " " + View.GONE, text(person, R.id.tv_person_target) + " " + rows(person));
        click(person, R.id.rly_target_weight);
        // With the stored target weight at 0.0 the picker opens at 50.0; twenty steps down give
        // 48.0.
        assertEquals("目标体重 50.0", text(person, R.id.tv_choose_title, R.id.tvWeight));
        drag(person, R.id.pickerWeight, -20);
        click(person, R.id.tv_dialog_save);
        assertEquals("48.0kg", text(person, R.id.tv_person_target_weight));
        click(person, R.id.rly_target, R.id.rl_fat, R.id.tv_dialog_save);
        assertEquals("每周减重0.25公斤", text(person, R.id.tv_target_one));
        click(person, R.id.rl_target_three, R.id.tv_dialog_save);
        user = LitePal.findFirst(UserInfo.class);
        // Fat loss is target 0 with weeklyType 1, and the third rate row stores weeklyTarget 2;
        // the 48.0 set under ketogenic is kept.
        assertEquals("0 1 2 48.0", user.getTarget() + " " + user.getWeeklyType() + " " + user.getWeeklyTarget() + " " + user.getTargetWeight());
        assertEquals("-1.0kg", text(person, R.id.tv_person_weekly_target));
        assertEquals("初始预算值 731 731", budget(main));
    }

    /** Sex, age and height pickers each write their own field, and the budget follows. */
    @Test
    public void sexAgeAndHeightPickers() {
        MainActivity main = TestApp.launchMain(TestApp.profile());
        PersonCenterActivity person = open(main);
        // Female is stored as sex 1.
        click(person, R.id.rly_sex, R.id.fl_female, R.id.tv_dialog_save);
        click(person, R.id.rly_age);
        assertEquals("30", text(person, R.id.tvAge));
        drag(person, R.id.pickerAge, 10);
        click(person, R.id.tv_dialog_save);
        click(person, R.id.rly_height);
        // Minus fifteen steps from 175 give 160, one centimetre per step; the age picker likewise
        // moved from 30 to 40 in ten steps.
        drag(person, R.id.pickerHeight, -15);
        assertEquals("160", text(person, R.id.tvHeight));
        click(person, R.id.tv_dialog_save);
        assertEquals("女 40岁 160cm 70.0kg", text(person, R.id.tv_person_sex, R.id.tv_person_age, R.id.tv_person_height, R.id.tv_person_weight));
        UserInfo user = LitePal.findFirst(UserInfo.class);
        assertEquals("1 40 160 70.0", user.getSex() + " " + user.getAge() + " " + user.getHeight() + " " + user.getWeight());
        assertEquals("初始预算值 1212 1212", budget(main));
    }
}
