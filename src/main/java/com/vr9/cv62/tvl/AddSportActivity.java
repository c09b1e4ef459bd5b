/*
 * Collects sport entries for the date passed in the intent. Entries arrive in two ways: from
 * SearchSportActivity through onActivityResult, or from the SportNewestInfo list, whose add button
 * opens a bottom edit dialog. In that dialog the digit and delete keys are wired to tv_edit_time,
 * which computeCalories reads as the minute count to rescale the calorie figure. The pending lists
 * and the calories field are shared state, and the static accessors expose them to any code
 * holding the activity. No database write happens until the complete button is pressed.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.NutritionInfo;
import com.vr9.cv62.tvl.bean.SportData;
import com.vr9.cv62.tvl.bean.SportNewestInfo;

import app.common.util.AppUtils;
import app.common.util.NutritionRepository;
import app.ui.AddSportConfirmListener;
import app.ui.AddSportDigitEightClickListener;
import app.ui.AddSportDigitNineClickListener;
import app.ui.AddSportDigitZeroClickListener;
import app.ui.AddSportDeleteClickListener;
import app.ui.AddSportDigitSixClickListener;
import app.ui.AddSportDigitOneClickListener;
import app.ui.AddSportDigitTwoClickListener;
import app.ui.AddSportDigitThreeClickListener;
import app.ui.AddSportDigitFourClickListener;
import app.ui.AddSportDigitFiveClickListener;
import app.ui.AddSportDigitSevenClickListener;
import app.ui.adapter.SportNewestAdapter;
import app.ui.callback.ItemCallback;
import app.ui.decoration.SpacingItemDecoration;
import app.util.format.DensityUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Adds sports to one day. Picks stay in memory until the complete button writes them into that
 * day's NutritionInfo.sportConsume.
 */
public class AddSportActivity extends BaseActivity {
    @BindView(R.id.tv_add_count)
    public TextView tv_add_count;
    @BindView(R.id.rc_newest_add)
    public RecyclerView rc_newest_add;
    /**
     * Passed through unchanged to SearchSportActivity and not read anywhere else in this class.
     */
    public int type = 0;
    /**
     * Day key taken from the intent. It selects the NutritionInfo row on completion and labels the
     * edit dialog. It is null if the extra is absent.
     */
    public String date = "";
    /**
     * onActivityResult appends one entry to this list and one to newestSports. Only this list goes
     * into the day's JSON, while newestSports entries are saved as rows of their own.
     */
    public List<SportData> addedSports = new ArrayList<>();
    public List<SportNewestInfo> newestSports = new ArrayList<>();
    /**
     * Calorie figure for the entry open in the edit dialog. It is reset to the sport's base cals
     * each time the dialog binds.
     */
    public int calories = 0;
    /**
     * Gson needs this reflected List<SportData> type to write and parse the sportConsume JSON with
     * the right element class.
     */
    public final Type listType = new TypeToken<List<SportData>>() {}.getType();

    /**
     * Static pass-throughs to the fields and to computeCalories, each taking the activity as an
     * argument.
     */
    public static List<SportNewestInfo> getNewestSports(AddSportActivity a) { return a.newestSports; }

    public static List<SportData> getAddedSports(AddSportActivity a) { return a.addedSports; }

    public static int getCalories(AddSportActivity a) { return a.calories; }

    public static void setCalories(AddSportActivity a, int c) { a.calories = c; }

    public static int callComputeCalories(AddSportActivity a, SportNewestInfo s, TextView t, TextView d) { return a.computeCalories(s, t, d); }

    @Override
    public int getLayout() {
        return R.layout.activity_add_sport;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        date = getIntent().getStringExtra("date");
        // The adapter and the add callback both index this same list by position.
        List<SportNewestInfo> newestInfos = LitePal.findAll(SportNewestInfo.class);
        // The 16 dp spacing decoration is placed first among the list's decorations.
        rc_newest_add.addItemDecoration(new SpacingItemDecoration(1, DensityUtils.dp2px(16), false), 0);
        rc_newest_add.setLayoutManager(new LinearLayoutManager(this));
        rc_newest_add.setAdapter(new SportNewestAdapter(this, newestInfos, new ItemCallback() {
            // Row taps do nothing. Only the add button opens the editor.
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onAddClick(int position) {
                // A copy, so confirming does not overwrite the listed row's per-timeRequired cals.
                SportNewestInfo info = new SportNewestInfo();
                info.setName(newestInfos.get(position).getName());
                info.setCals(newestInfos.get(position).getCals());
                info.setTimeRequired(newestInfos.get(position).getTimeRequired());
                // Entries opened from this list pass from as 0, and that value is handed on to
                // AddSportConfirmListener.
                showEditDialog(info, 0);
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any result of 101 that carries data is treated as an
        // added sport. The extras are read as a SportData under foodInfo and a SportNewestInfo
        // under newestInfo.
        if (resultCode == 101 && data != null) {
            ToastUtils.showShort("已添加");
            addedSports.add((SportData) data.getSerializableExtra("foodInfo"));
            newestSports.add((SportNewestInfo) data.getSerializableExtra("newestInfo"));
            // The badge shows how many sports are pending, for example 3 after three results.
            tv_add_count.setText("" + addedSports.size());
            tv_add_count.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.csl_search, R.id.tv_add_complete, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.csl_search:
                // type and date are forwarded so the search screen works on the same day.
                startActivityForResult(new Intent(this, SearchSportActivity.class).putExtra("type", type).putExtra("date", date), 0);
                break;
            case R.id.tv_add_complete:
                // Each pending SportNewestInfo is stored as its own LitePal row before the day
                // record is touched.
                for (SportNewestInfo info : newestSports) {
                    info.save();
                }
                List<NutritionInfo> nutritionInfos = NutritionRepository.findByTime(date);
                // When no row exists for the date, a new one is created holding only the time and
                // the JSON of the picks.
                if (nutritionInfos.size() == 0) {
                    NutritionInfo nutritionInfo = new NutritionInfo();
                    nutritionInfo.setTime(date);
                    nutritionInfo.setSportConsume(new Gson().toJson(addedSports, listType));
                    nutritionInfo.save();
                } else {
                    // When a row exists, the first matching row is the base. Its sport JSON is
                    // parsed, the picks are appended and the result is written back, so [run] plus
                    // [swim, yoga] becomes [run, swim, yoga].
                    NutritionInfo nutritionInfo = nutritionInfos.get(0);
                    List<SportData> sports = new ArrayList<>();
                    // A null or empty sportConsume leaves the list empty, so a day's first picks
                    // need no prior JSON.
                    if (!TextUtils.isEmpty(nutritionInfo.getSportConsume())) {
                        sports = new Gson().fromJson(nutritionInfo.getSportConsume(), listType);
                    }
                    sports.addAll(addedSports);
                    nutritionInfo.setSportConsume(new Gson().toJson(sports, listType));
                    // The update targets every row whose time equals this date, so if several rows
                    // exist they all receive the merged list.
                    nutritionInfo.updateAll("time=?", nutritionInfo.getTime());
                }
                // 101 is the code that callers test for. The back button leaves without it and
                // drops the pending picks.
                setResult(101);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    // Empty minutes count as the 60-minute default shown by defaultView.
    public final int computeCalories(SportNewestInfo info, TextView minutesView, TextView defaultView) {
        // The default view is hidden once minutes are typed and shown again when the minutes field
        // is cleared.
        if (!TextUtils.isEmpty(minutesView.getText())) {
            defaultView.setVisibility(View.GONE);
            minutesView.setVisibility(View.VISIBLE);
        } else defaultView.setVisibility(View.VISIBLE);
        // Whichever view is chosen must hold a plain integer string, or parseInt throws.
        int minutes = Integer.parseInt((TextUtils.isEmpty(minutesView.getText()) ? defaultView : minutesView).getText().toString());
        // Float division keeps the fraction. cals 100 over timeRequired 60 is 1.67 per minute
        // rather than the integer 1, so 7 minutes gives 11.67, truncated to 11. cals 300,
        // timeRequired 60 and 45 minutes give 225.
        return (int) (info.getCals() / (float) info.getTimeRequired() * minutes);
    }

    /**
     * Opens a bottom-sheet editor for one sport. The digit, delete and confirm listeners all share
     * the same info and the same minute and default views. Taps outside do not cancel it, and the
     * two listed views dismiss it.
     */
    public final void showEditDialog(SportNewestInfo info, int from) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_edit)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.rl_bpm_edit_top, R.id.tv_calender_cancel)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    TextView tv_real_cals = layer.getView(R.id.tv_real_cals);
                    TextView tv_initial_edit = layer.getView(R.id.tv_initial_edit);
                    TextView tv_edit_time = layer.getView(R.id.tv_edit_time);
                    ((TextView) layer.getView(R.id.tv_dialog_date)).setText(AppUtils.formatMonthDay(date));
                    ((TextView) layer.getView(R.id.tv_edit_name)).setText(info.getName() + "/60分钟");
                    ((TextView) layer.getView(R.id.tv_edit_cals)).setText(info.getCals() + " 千卡");
                    tv_real_cals.setText(info.getCals() + " 千卡");
                    // Each opening resets calories to the sport's base figure, so a value from an
                    // earlier dialog does not carry over.
                    calories = info.getCals();
                    // Minutes start empty, with 60 in the default view for computeCalories to fall
                    // back to.
                    tv_edit_time.setText("");
                    tv_initial_edit.setText("60");
                    // keys and listeners are matched by index, so the nth key id gets the nth
                    // listener. Zero comes last in both arrays, and the two arrays must stay
                    // aligned.
                    int[] keys = {R.id.tv_edit_one, R.id.tv_edit_two, R.id.tv_edit_three, R.id.tv_edit_four, R.id.tv_edit_five,
                            R.id.tv_edit_six, R.id.tv_edit_seven, R.id.tv_edit_eight, R.id.tv_edit_nine, R.id.tv_edit_zero};
                    View.OnClickListener[] listeners = {
                            new AddSportDigitOneClickListener(this, tv_edit_time, info, tv_initial_edit, tv_real_cals),
                            new AddSportDigitTwoClickListener(this, tv_edit_time, info, tv_initial_edit, tv_real_cals),
                            new AddSportDigitThreeClickListener(this, tv_edit_time, info, tv_initial_edit, tv_real_cals),
                            new AddSportDigitFourClickListener(this, tv_edit_time, info, tv_initial_edit, tv_real_cals),
                            new AddSportDigitFiveClickListener(this, tv_edit_time, info, tv_initial_edit, tv_real_cals),
                            new AddSportDigitSixClickListener(this, tv_edit_time, info, tv_initial_edit, tv_real_cals),
                            new AddSportDigitSevenClickListener(this, tv_edit_time, info, tv_initial_edit, tv_real_cals),
                            new AddSportDigitEightClickListener(this, tv_edit_time, info, tv_initial_edit, tv_real_cals),
                            new AddSportDigitNineClickListener(this, tv_edit_time, info, tv_initial_edit, tv_real_cals),
                            new AddSportDigitZeroClickListener(this, tv_edit_time, info, tv_initial_edit, tv_real_cals)};
                    for (int i = 0; i < keys.length; i++) {
                        layer.getView(keys[i]).setOnClickListener(listeners[i]);
                    }
                    FrameLayout tv_edit_delete = layer.getView(R.id.tv_edit_delete);
                    tv_edit_delete.setOnClickListener(new AddSportDeleteClickListener(this, tv_edit_time, info, tv_initial_edit, tv_real_cals));
                    TextView tv_calender_today = layer.getView(R.id.tv_calender_today);
                    // The confirm listener receives the layer, from and both minute views.
                    tv_calender_today.setOnClickListener(new AddSportConfirmListener(this, layer, from, info, tv_edit_time, tv_initial_edit));
                })
                .show();
    }
}
