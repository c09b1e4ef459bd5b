/*
 * Adds exercise to a day's record through AddSportActivity and SearchSportActivity, then checks
 * the stored JSON, the recent list and the home totals. A picked sport opens a keypad where
 * minutes are typed; TestApp.keys returns the typed text and the calories it gives, scaled from
 * the sport's calories per 60 minutes. Confirming adds an entry to the screen's count, and
 * complete returns result code 101, which the test hands on with passResult. Recents, searchable
 * sports and search history are seeded as SportNewestInfo, SportData and SportHistoryInfo rows.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestApp.click;
import static com.vr9.cv62.tvl.TestApp.keys;
import static com.vr9.cv62.tvl.TestApp.passResult;
import static com.vr9.cv62.tvl.TestApp.search;
import static com.vr9.cv62.tvl.TestApp.text;
import static com.vr9.cv62.tvl.TestApp.toast;
import static com.vr9.cv62.tvl.TestApp.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.bean.SportData;
import com.vr9.cv62.tvl.bean.SportHistoryInfo;
import com.vr9.cv62.tvl.bean.SportNewestInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.common.util.AppUtils;
import app.common.util.NutritionRepository;

@RunWith(RobolectricTestRunner.class)
public class SportTest {
    @Before
    public void reset() {
        TestApp.reset();
    }

    /** The row texts of a list (or of the history tags) joined by ",". */
    private static String rows(Activity a, int list) {
        // Lets pending layout run first, so a list filled after a search has its children.
        TestApp.idle(100);
        ViewGroup group = (ViewGroup) view(a, list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View name = group.getChildAt(i).findViewById(R.id.tv_name);
            // Result rows carry a tv_name child; history tags have none and are read as a whole.
            s.append(i > 0 ? "," : "").append(text(name != null ? name : group.getChildAt(i)));
        }
        return s.toString();
    }

    private static void rowAdd(Activity a, int list, int i) {
        ((ViewGroup) view(a, list)).getChildAt(i).findViewById(R.id.tv_item_add).performClick();
    }

    private static SearchSportActivity loaded(SearchSportActivity a) {
        // The sport list is filled after the screen opens, so tests wait until it has entries.
        TestApp.until(() -> !a.sportList.isEmpty());
        return a;
    }

    private static String day(String date) {
        StringBuilder s = new StringBuilder();
        // Reads the first nutrition row of the date and formats each stored sport as name, minutes
        // and calories followed by ';'.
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
        // Sixty minutes, so cals is the burn per hour that the keypad scales.
        recent.setTimeRequired(60);
        recent.save();
    }

    @Test
    public void addExerciseFromHome() {
        saveRecent("跳绳", 600);
        MainActivity main = TestApp.launchMain(TestApp.profile());
        String today = AppUtils.formatMillis(System.currentTimeMillis());
        click(main, R.id.iv_sport_add);
        AddSportActivity add = TestApp.next();
        assertEquals("跳绳/60分钟", rows(add, R.id.rc_newest_add));
        rowAdd(add, R.id.rc_newest_add, 0);
        assertEquals(AppUtils.formatMonthDay(today), text(add, R.id.tv_dialog_date));
        // At 600 per 60 minutes each minute is 10 kcal, so 1234 minutes give 12340.
        assertEquals("1234|12340 千卡", keys(add, "1234"));
        // Four deletes empty the field; the calories fall back to the sport's 600 and the initial
        // hint shows.
        assertEquals("|600 千卡", keys(add, "<<<<"));
        assertEquals(View.VISIBLE, view(add, R.id.tv_initial_edit).getVisibility());
        assertEquals("5678|56780 千卡", keys(add, "5678"));
        // Typed again after clearing, 90 minutes give 900.
        assertEquals("90|900 千卡", keys(add, "<<<<90"));
        click(add, R.id.tv_calender_today);
        assertEquals("1", text(add, R.id.tv_add_count));
        // A second entry of the same sport with no minutes typed uses the default 60.
        rowAdd(add, R.id.rc_newest_add, 0);
        click(add, R.id.tv_calender_today);
        assertEquals("2", text(add, R.id.tv_add_count));
        click(add, R.id.tv_add_complete);
        assertEquals(101, shadowOf(add).getResultCode());
        passResult(add, main);
        // Entries are stored in the order added: 90 minutes, then 60.
        assertEquals("跳绳 90 900;跳绳 60 600;", day(today));
        // Adding the same sport twice keeps one recent row.
        assertEquals(1, LitePal.findAll(SportNewestInfo.class).size());
        assertEquals("1500", text(main, R.id.tv_sport_consume));
        // The 1500 kcal burned (900 + 600) is added to the remaining intake.
        assertEquals(String.valueOf(1556 + 1500), text(main, R.id.tv_remaining_intake));
        // The recent row now shows the minutes last used.
        assertEquals("跳绳/90分钟", text(((ViewGroup) view(main, R.id.rc_sport)).getChildAt(0).findViewById(R.id.tv_item_name)));
    }

    @Test
    public void searchExerciseFromAddSport() {
        MainActivity main = TestApp.launchMain(TestApp.profile());
        String today = AppUtils.formatMillis(System.currentTimeMillis());
        click(main, R.id.iv_sport_add);
        AddSportActivity add = TestApp.next();
        click(add, R.id.csl_search);
        SearchSportActivity sportSearch = loaded(TestApp.next());
        // With no stored history the history block is hidden.
        assertEquals(View.GONE, view(sportSearch, R.id.ll_search_history).getVisibility());
        // An empty query only shows a toast.
        search(sportSearch, "");
        assertEquals(sportSearch.getString(R.string.input_none), toast());
        search(sportSearch, "球");
        assertEquals("羽毛球/60分钟,篮球/60分钟,乒乓球/60分钟", rows(sportSearch, R.id.rc_search_result));
        search(sportSearch, "跑");
        assertEquals("慢跑/60分钟,跑步/60分钟", rows(sportSearch, R.id.rc_search_result));
        // Tags are listed newest first.
        assertEquals("跑,球", rows(sportSearch, R.id.fblTags));
        ((ViewGroup) view(sportSearch, R.id.fblTags)).getChildAt(1).performClick();
        assertEquals("球", text(sportSearch, R.id.et_search));
        assertEquals("羽毛球/60分钟,篮球/60分钟,乒乓球/60分钟", rows(sportSearch, R.id.rc_search_result));
        assertEquals("球,跑", rows(sportSearch, R.id.fblTags));
        click(sportSearch, R.id.iv_search_history_delete);
        assertEquals(0, LitePal.findAll(SportHistoryInfo.class).size());
        assertEquals("", rows(sportSearch, R.id.fblTags));
        assertEquals(View.GONE, view(sportSearch, R.id.ll_search_history).getVisibility());
        rowAdd(sportSearch, R.id.rc_search_result, 0);
        // 羽毛球 burns 330 per 60 minutes, 5.5 a minute, so 20 minutes give 110.
        assertEquals("20|110 千卡", keys(sportSearch, "20"));
        click(sportSearch, R.id.tv_calender_today);
        assertEquals(101, shadowOf(sportSearch).getResultCode());
        Intent data = shadowOf(sportSearch).getResultIntent();
        SportData picked = (SportData) data.getSerializableExtra("foodInfo");
        assertEquals("羽毛球 20 110", picked.getName() + " " + picked.getConsumeTime() + " " + picked.getCals());
        // The recent entry keeps the hourly 330, not the 110 for this pick.
        assertEquals(330, ((SportNewestInfo) data.getSerializableExtra("newestInfo")).getCals());
        passResult(sportSearch, add);
        assertEquals("1", text(add, R.id.tv_add_count));
        click(add, R.id.tv_add_complete);
        assertEquals("羽毛球 20 110;", day(today));
        List<SportNewestInfo> recents = LitePal.findAll(SportNewestInfo.class);
        assertEquals("羽毛球 330", recents.get(0).getName() + " " + recents.get(0).getCals());
    }

    /** A day with no row gets one on complete, a later complete appends to it, and back saves nothing. */
    @Test
    public void completeCreatesThenAppendsTheDayRow() {
        saveRecent("跳绳", 600);
        for (String minutes : new String[]{"", "15", "30"}) {
            // Each pass opens a fresh AddSportActivity for the same fixed day.
            AddSportActivity add = TestApp.open(AddSportActivity.class, 0, "2020-01-02");
            rowAdd(add, R.id.rc_newest_add, 0);
            // An empty string types nothing, so that pass keeps the default 60 minutes.
            keys(add, minutes);
            click(add, R.id.tv_calender_today);
            // The 15-minute pass leaves by back, which returns result 0 and stores nothing.
            click(add, minutes.equals("15") ? R.id.iv_back : R.id.tv_add_complete);
            assertEquals(minutes.equals("15") ? 0 : 101, shadowOf(add).getResultCode());
            // One row per day: the first complete creates it and the third appends to it.
            assertEquals(1, NutritionRepository.findByTime("2020-01-02").size());
        }
        assertEquals("跳绳 60 600;跳绳 30 300;", day("2020-01-02"));
    }

    /** No match shows the no-data view; a history tag tapped before any search builds the list whose add button opens the keypad. */
    @Test
    public void searchMissThenHistoryTagFirst() {
        // Seeds searchable sports directly as SportData rows.
        String[][] sports = {{"慢跑", "420"}, {"跑步", "500"}, {"瑜伽", "150"}};
        for (String[] s : sports) {
            SportData d = new SportData();
            d.setName(s[0]);
            d.setCals(Integer.parseInt(s[1]));
            d.setTimeRequired(60);
            d.save();
        }
        SportHistoryInfo history = new SportHistoryInfo();
        // A stored keyword makes the history block visible on open.
        history.setKeyword("跑");
        history.save();
        // Opened directly for the fixed day, with no search made before.
        SearchSportActivity sportSearch = loaded(TestApp.open(SearchSportActivity.class, 0, "2020-01-02"));
        assertEquals(View.VISIBLE, view(sportSearch, R.id.ll_search_history).getVisibility());
        search(sportSearch, "拳击");
        assertEquals(View.VISIBLE, view(sportSearch, R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, view(sportSearch, R.id.rc_search_result).getVisibility());
        // Clearing the query hides the no-data view and shows history again, now led by the missed
        // word.
        click(sportSearch, R.id.iv_clear);
        assertEquals(View.VISIBLE, view(sportSearch, R.id.ll_search_history).getVisibility());
        assertEquals(View.GONE, view(sportSearch, R.id.tv_no_data).getVisibility());
        assertEquals("拳击,跑", rows(sportSearch, R.id.fblTags));
        ((ViewGroup) view(sportSearch, R.id.fblTags)).getChildAt(1).performClick();
        assertEquals("慢跑/60分钟,跑步/60分钟", rows(sportSearch, R.id.rc_search_result));
        rowAdd(sportSearch, R.id.rc_search_result, 1);
        assertEquals("跑步/60分钟", text(sportSearch, R.id.tv_edit_name));
        // Confirming without typing keeps 60 minutes, so the full 500 kcal.
        click(sportSearch, R.id.tv_calender_today);
        SportData picked = (SportData) shadowOf(sportSearch).getResultIntent().getSerializableExtra("foodInfo");
        assertEquals("跑步 60 500", picked.getName() + " " + picked.getConsumeTime() + " " + picked.getCals());
    }
}
