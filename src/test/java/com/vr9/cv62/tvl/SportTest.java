package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.bean.SportData;
import com.vr9.cv62.tvl.bean.SportHistoryInfo;
import com.vr9.cv62.tvl.bean.SportNewestInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.common.util.AppUtils;
import app.common.util.NutritionRepository;

@RunWith(RobolectricTestRunner.class)
public class SportTest {
    @Before
    public void reset() {
        TestApp.reset();
    }

    private static final String KEYS = "1234567890";
    private static final int[] IDS = {R.id.tv_edit_one, R.id.tv_edit_two, R.id.tv_edit_three, R.id.tv_edit_four, R.id.tv_edit_five,
            R.id.tv_edit_six, R.id.tv_edit_seven, R.id.tv_edit_eight, R.id.tv_edit_nine, R.id.tv_edit_zero};

    private static View v(Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) v(a, id)).getText().toString();
    }

    private static void tap(Activity a, int id) {
        v(a, id).performClick();
        TestApp.idle(100);
    }

    /** Presses keypad keys ('<' is delete); gives the minutes and kcal shown. */
    private static String keys(Activity a, String seq) {
        for (char c : seq.toCharArray()) {
            v(a, c == '<' ? R.id.tv_edit_delete : IDS[KEYS.indexOf(c)]).performClick();
        }
        return text(a, R.id.tv_edit_time) + "|" + text(a, R.id.tv_real_cals);
    }

    /** The row texts of a list (or of the history tags) joined by ",". */
    private static String rows(Activity a, int list) {
        TestApp.idle(100);
        ViewGroup group = (ViewGroup) v(a, list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View name = group.getChildAt(i).findViewById(R.id.tv_name);
            s.append(i > 0 ? "," : "").append(((TextView) (name != null ? name : group.getChildAt(i))).getText());
        }
        return s.toString();
    }

    private static void rowAdd(Activity a, int list, int i) {
        ((ViewGroup) v(a, list)).getChildAt(i).findViewById(R.id.tv_item_add).performClick();
    }

    private static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestApp.idle(100);
    }

    private static void search(Activity a, String word) {
        EditText et = (EditText) v(a, R.id.et_search);
        et.setText(word);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle(100);
    }

    private static SearchSportActivity loaded(SearchSportActivity a) {
        for (int i = 0; i < 200 && a.sportList.isEmpty(); i++) {
            TestApp.idle(100);
        }
        return a;
    }

    private static String day(String date) {
        StringBuilder s = new StringBuilder();
        List<SportData> list = new Gson().fromJson(NutritionRepository.findByTime(date).get(0).getSportConsume(),
                new TypeToken<List<SportData>>() {}.getType());
        for (SportData d : list) {
            s.append(d.getName()).append(' ').append(d.getConsumeTime()).append(' ').append(d.getCals()).append(';');
        }
        return s.toString();
    }

    private static void saveRecent(String name, int cals) {
        SportNewestInfo recent = new SportNewestInfo();
        recent.setName(name);
        recent.setCals(cals);
        recent.setTimeRequired(60);
        recent.save();
    }

    @Test
    public void addExerciseFromHome() {
        saveRecent("跳绳", 600);
        MainActivity main = TestApp.launchMain(TestApp.profile());
        String today = AppUtils.formatMillis(System.currentTimeMillis());
        tap(main, R.id.iv_sport_add);
        AddSportActivity add = TestApp.next();
        assertEquals("跳绳/60分钟", rows(add, R.id.rc_newest_add));
        rowAdd(add, R.id.rc_newest_add, 0);
        assertEquals(AppUtils.formatMonthDay(today), text(add, R.id.tv_dialog_date));
        assertEquals("1234|12340 千卡", keys(add, "1234"));
        assertEquals("|600 千卡", keys(add, "<<<<"));
        assertEquals(View.VISIBLE, v(add, R.id.tv_initial_edit).getVisibility());
        assertEquals("5678|56780 千卡", keys(add, "5678"));
        assertEquals("90|900 千卡", keys(add, "<<<<90"));
        assertEquals("45|450 千卡", keys(add, "<<45"));
        tap(add, R.id.tv_calender_today);
        assertEquals("1", text(add, R.id.tv_add_count));
        rowAdd(add, R.id.rc_newest_add, 0);
        tap(add, R.id.tv_calender_today);
        assertEquals("2", text(add, R.id.tv_add_count));
        tap(add, R.id.tv_add_complete);
        assertEquals(101, shadowOf(add).getResultCode());
        back(main, add);
        assertEquals("跳绳 45 450;跳绳 60 600;", day(today));
        assertEquals(1, LitePal.findAll(SportNewestInfo.class).size());
        assertEquals("1050", text(main, R.id.tv_sport_consume));
        assertEquals(String.valueOf(1556 + 1050), text(main, R.id.tv_remaining_intake));
        assertEquals("跳绳/45分钟", ((TextView) ((ViewGroup) v(main, R.id.rc_sport)).getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());
    }

    @Test
    public void searchExerciseFromAddSport() {
        MainActivity main = TestApp.launchMain(TestApp.profile());
        String today = AppUtils.formatMillis(System.currentTimeMillis());
        tap(main, R.id.iv_sport_add);
        AddSportActivity add = TestApp.next();
        tap(add, R.id.csl_search);
        SearchSportActivity sportSearch = loaded(TestApp.next());
        assertEquals(View.GONE, v(sportSearch, R.id.ll_search_history).getVisibility());
        search(sportSearch, "");
        assertEquals(sportSearch.getString(R.string.input_none),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        search(sportSearch, "球");
        assertEquals("羽毛球/60分钟,篮球/60分钟,乒乓球/60分钟", rows(sportSearch, R.id.rc_search_result));
        search(sportSearch, "跑");
        assertEquals("慢跑/60分钟,跑步/60分钟", rows(sportSearch, R.id.rc_search_result));
        assertEquals("跑,球", rows(sportSearch, R.id.fblTags));
        ((ViewGroup) v(sportSearch, R.id.fblTags)).getChildAt(1).performClick();
        assertEquals("球", text(sportSearch, R.id.et_search));
        assertEquals("羽毛球/60分钟,篮球/60分钟,乒乓球/60分钟", rows(sportSearch, R.id.rc_search_result));
        assertEquals("球,跑", rows(sportSearch, R.id.fblTags));
        tap(sportSearch, R.id.iv_search_history_delete);
        assertEquals(0, LitePal.findAll(SportHistoryInfo.class).size());
        assertEquals("", rows(sportSearch, R.id.fblTags));
        assertEquals(View.GONE, v(sportSearch, R.id.ll_search_history).getVisibility());
        rowAdd(sportSearch, R.id.rc_search_result, 0);
        assertEquals("20|110 千卡", keys(sportSearch, "20"));
        tap(sportSearch, R.id.tv_calender_today);
        assertEquals(101, shadowOf(sportSearch).getResultCode());
        Intent data = shadowOf(sportSearch).getResultIntent();
        SportData picked = (SportData) data.getSerializableExtra("foodInfo");
        assertEquals("羽毛球 20 110", picked.getName() + " " + picked.getConsumeTime() + " " + picked.getCals());
        assertEquals(330, ((SportNewestInfo) data.getSerializableExtra("newestInfo")).getCals());
        back(add, sportSearch);
        assertEquals("1", text(add, R.id.tv_add_count));
        tap(add, R.id.tv_add_complete);
        assertEquals("羽毛球 20 110;", day(today));
        List<SportNewestInfo> recents = LitePal.findAll(SportNewestInfo.class);
        assertEquals("羽毛球 330", recents.get(0).getName() + " " + recents.get(0).getCals());
    }

    /** A day with no row gets one on complete, a later complete appends to it, and back saves nothing. */
    @Test
    public void completeCreatesThenAppendsTheDayRow() {
        saveRecent("跳绳", 600);
        for (String minutes : new String[]{"", "15", "30"}) {
            AddSportActivity add = Robolectric.buildActivity(AddSportActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    AddSportActivity.class).putExtra("type", 0).putExtra("date", "2020-01-02")).setup().get();
            rowAdd(add, R.id.rc_newest_add, 0);
            keys(add, minutes);
            tap(add, R.id.tv_calender_today);
            tap(add, minutes.equals("15") ? R.id.iv_back : R.id.tv_add_complete);
            assertEquals(minutes.equals("15") ? 0 : 101, shadowOf(add).getResultCode());
            assertEquals(1, NutritionRepository.findByTime("2020-01-02").size());
        }
        assertEquals("跳绳 60 600;跳绳 30 300;", day("2020-01-02"));
    }

    /** No match shows the no-data view; a history tag tapped before any search builds the list whose add button opens the keypad. */
    @Test
    public void searchMissThenHistoryTagFirst() {
        String[][] sports = {{"慢跑", "420"}, {"跑步", "500"}, {"瑜伽", "150"}};
        for (String[] s : sports) {
            SportData d = new SportData();
            d.setName(s[0]);
            d.setCals(Integer.parseInt(s[1]));
            d.setTimeRequired(60);
            d.save();
        }
        SportHistoryInfo history = new SportHistoryInfo();
        history.setKeyword("跑");
        history.save();
        SearchSportActivity sportSearch = Robolectric.buildActivity(SearchSportActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchSportActivity.class).putExtra("type", 0).putExtra("date", "2020-01-02")).setup().get();
        loaded(sportSearch);
        assertEquals(View.VISIBLE, v(sportSearch, R.id.ll_search_history).getVisibility());
        search(sportSearch, "拳击");
        assertEquals(View.VISIBLE, v(sportSearch, R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, v(sportSearch, R.id.rc_search_result).getVisibility());
        tap(sportSearch, R.id.iv_clear);
        assertEquals(View.VISIBLE, v(sportSearch, R.id.ll_search_history).getVisibility());
        assertEquals(View.GONE, v(sportSearch, R.id.tv_no_data).getVisibility());
        assertEquals("拳击,跑", rows(sportSearch, R.id.fblTags));
        ((ViewGroup) v(sportSearch, R.id.fblTags)).getChildAt(1).performClick();
        assertEquals("慢跑/60分钟,跑步/60分钟", rows(sportSearch, R.id.rc_search_result));
        rowAdd(sportSearch, R.id.rc_search_result, 1);
        assertEquals("跑步/60分钟", text(sportSearch, R.id.tv_edit_name));
        tap(sportSearch, R.id.tv_calender_today);
        SportData picked = (SportData) shadowOf(sportSearch).getResultIntent().getSerializableExtra("foodInfo");
        assertEquals("跑步 60 500", picked.getName() + " " + picked.getConsumeTime() + " " + picked.getCals());
    }
}
