/*
 * Lets the user search sports by name and pick one to log with a duration in minutes. Sports load
 * from the LitePal database on a worker thread into sportList. A search starts from the keyboard's
 * action key or from a tap on a history tag. It collects name matches into searchResults and shows
 * them in a lazily created adapter, or shows a no-data view when nothing matches. Each keyword is
 * stored as a SportHistoryInfo row and shown as a tag, newest first, up to ten. Tapping add on a
 * result opens a bottom dialog with a numeric keypad for the minutes, and calcCalories scales the
 * sport's calories by those minutes.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.SportData;
import com.vr9.cv62.tvl.bean.SportHistoryInfo;

import app.util.format.DensityUtils;
import app.ui.adapter.SportSearchAdapter;
import app.ui.callback.ItemCallback;
import app.common.util.AppUtils;
import app.ui.decoration.SpacingItemDecoration;
import app.ui.SportDigitEightClickListener;
import app.ui.SportDigitNineClickListener;
import app.ui.SportDigitZeroClickListener;
import app.ui.SportDeleteClickListener;
import app.ui.SportConfirmClickListener;
import app.ui.SportSearchItemListener;
import app.ui.SportDigitOneClickListener;
import app.ui.SportDigitTwoClickListener;
import app.ui.SportDigitThreeClickListener;
import app.ui.SportDigitFourClickListener;
import app.ui.SportDigitFiveClickListener;
import app.ui.SportDigitSixClickListener;
import app.ui.SportDigitSevenClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 功能描述: 添加运动页面-搜索运动
 */
public class SearchSportActivity extends BaseActivity {

    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.iv_clear)
    public ImageView iv_clear;
    @BindView(R.id.rc_search_result)
    public RecyclerView rc_search_result;
    @BindView(R.id.fblTags)
    public FlexboxLayout fblTags;
    @BindView(R.id.ll_search_history)
    public LinearLayout ll_search_history;
    @BindView(R.id.tv_no_data)
    public TextView tv_no_data;
    /**
     * Keyword rows from the database, reloaded and then reversed before rendering so the last
     * stored rows come first.
     */
    public List<SportHistoryInfo> historyList;
    /**
     * All stored sports; starts as an empty list and is replaced by loadSportData on a worker
     * thread.
     */
    public List<SportData> sportList = new ArrayList<>();
    /**
     * Results of the latest search, cleared and refilled in place; the same list object is given
     * to the adapter, so click positions index into it.
     */
    public ArrayList<SportData> searchResults = new ArrayList<>();
    public SportSearchAdapter adapter;
    /**
     * Date read from the "date" extra and shown, formatted, in the edit dialog header; null if the
     * extra is absent.
     */
    public String selectedDate = "";
    /**
     * Calories for the sport being edited, set to its 60-minute value when the dialog opens and
     * reachable through the static helpers below.
     */
    public int calories = 0;
    @BindView(R.id.rl_file_search)
    public RelativeLayout rl_file_search;

    @Override
    public int getLayout() {
        return R.layout.activity_search_sport;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getIntent().getIntExtra("type", 0);
        selectedDate = getIntent().getStringExtra("date");
        // The sport table is queried off the main thread, while the history query below runs on
        // the main thread.
        new Thread(){
            @Override
            public void run() {
                super.run();
                loadSportData();
            }
        }.start();
        historyList = LitePal.findAll(SportHistoryInfo.class);
        // With stored history, tags show in reverse of the stored order; with none the history
        // panel is hidden.
        if (historyList.size() != 0){
            Collections.reverse(historyList);
            renderHistoryTags(historyList);
            ll_search_history.setVisibility(View.VISIBLE);
        } else {
            ll_search_history.setVisibility(View.GONE);
        }
        //搜索框输入变化监听
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.e("2010","onTextChanged: "+start + " , i1: " + before + " , count: " + count );
                // Only emptying the box changes panels, returning to the history view; typing just
                // shows the clear button and runs no search.
                if (et_search.getText().toString().length() != 0){
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                    ll_search_history.setVisibility(View.VISIBLE);
                    rc_search_result.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //搜索框回车监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any of these four input-method actions starts a search; other actions fall
                // through to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT) {
                    String inputText = et_search.getText().toString();
                    // Empty input shows a toast and stops without touching history or results.
                    if (TextUtils.isEmpty(inputText)){
                        ToastUtils.showShort(getResources().getString(R.string.input_none));
                        return false;
                    }
                    KeyboardUtils.hideSoftInput(SearchSportActivity.this);
                    ll_search_history.setVisibility(View.GONE);
                    historyList = LitePal.findAll(SportHistoryInfo.class);
                    if (historyList.size() != 0){
                        // A keyword is saved only if no row holds exactly the same text; an
                        // existing keyword is not moved to the front, unlike a tag tap.
                        boolean isRepeat = false;
                        for (int k = 0;k < historyList.size();k++){
                            if (inputText.equals(historyList.get(k).getKeyword())){
                                isRepeat = true;
                            }
                        }
                        if (!isRepeat){
                            SportHistoryInfo historyInfo = new SportHistoryInfo();
                            historyInfo.setKeyword(inputText);
                            historyInfo.save();
                        }
                    } else {
                        SportHistoryInfo historyInfo = new SportHistoryInfo();
                        historyInfo.setKeyword(inputText);
                        historyInfo.save();
                    }
                    searchResults.clear();
                    // History is read again after the save so a newly stored keyword appears as
                    // the first tag.
                    historyList = LitePal.findAll(SportHistoryInfo.class);
                    if (historyList.size() != 0){
                        Collections.reverse(historyList);
                        renderHistoryTags(historyList);
                    }
                    // Matching is a case-sensitive substring test on the name, e.g. input "run"
                    // matches "running" but not "Run".
                    for (int m = 0; m < sportList.size(); m++){
                        if (sportList.get(m).getName().contains(inputText)){
                            searchResults.add(sportList.get(m));
                        }
                    }
                    if (searchResults.size() == 0){
                        tv_no_data.setVisibility(View.VISIBLE);
                        rc_search_result.setVisibility(View.GONE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                        rc_search_result.setVisibility(View.VISIBLE);
                        // The adapter is built only on the first non-empty result, from whichever
                        // of this path or a tag tap happens first; later searches just pass the
                        // list again.
                        if (adapter != null){
                            adapter.setSports(searchResults);
                        } else {
                            // Inserted at index 0 with 16 dp spacing; added only once, since this
                            // branch runs only while adapter is null.
                            rc_search_result.addItemDecoration(new SpacingItemDecoration(1, DensityUtils.dp2px(16.0F),false), 0);
                            adapter = new SportSearchAdapter(SearchSportActivity.this,searchResults, new ItemCallback() {
                                @Override
                                public void onItemClick(int position) {
                                }

                                @Override
                                public void onAddClick(int position) {
                                    // The position indexes searchResults, the same list the
                                    // adapter displays.
                                    SportData sport = searchResults.get(position);
                                    showEditDialog(sport);
                                }
                            });
                            rc_search_result.setLayoutManager(new LinearLayoutManager(SearchSportActivity.this));
                            rc_search_result.setAdapter(adapter);
                            if (searchResults != null && searchResults.size() > 0){
                                tv_no_data.setVisibility(View.GONE);
                                adapter.setSports(searchResults);
                            } else {
                                tv_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the input method may still
                // apply its default handling.
                return false;
            }
        });
        // Runs on the main thread 200 ms after initView to focus the search box and raise the
        // keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                focusSearchInput(et_search);
            }
        },200);

    }

    /**
     * Handles the clear, delete-history and cancel views; cancel just finishes the activity.
     */
    @OnClick({R.id.iv_search_history_delete,R.id.iv_clear,R.id.tv_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_clear:
                // Emptying the text fires the watcher, which hides the results and shows the
                // history panel.
                et_search.setText("");
                break;
            case R.id.iv_search_history_delete:
                // Removes every stored keyword and every tag; the panel itself is hidden 50 ms
                // later.
                LitePal.deleteAll(SportHistoryInfo.class);
                fblTags.removeAllViews();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_search_history.setVisibility(View.GONE);
                    }
                },50);
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

    /**
     * 初始化历史记录标签，最多展示10条
     * @param historyList
     */
    public final void renderHistoryTags(List<SportHistoryInfo> historyList) {
        // Shows only the first ten entries of the list as passed; callers pass it reversed, so
        // with 14 rows the tags are the last ten in the order findAll returned.
        List<SportHistoryInfo> temp = historyList;
        if (historyList.size() > 10){
            temp = historyList.subList(0, 10);
        }
        // Clearing first keeps repeated renders from stacking duplicate tags.
        fblTags.removeAllViews();
        for (SportHistoryInfo history : temp){
            View historyItem = LayoutInflater.from(this).inflate(R.layout.tv, fblTags, false);
            TextView tvItem = historyItem.findViewById(R.id.tv_history_item);
            tvItem.setText(history.getKeyword());
            fblTags.addView(historyItem);
            // A tag tap runs the same substring search as the action key, but without the
            // empty-input check.
            tvItem.setOnClickListener(view -> {
                KeyboardUtils.hideSoftInput(SearchSportActivity.this);
                ll_search_history.setVisibility(View.GONE);
                //search record
                searchResults.clear();
                for (int k = 0;k < sportList.size();k++){
                    if (sportList.get(k).getName().contains(history.getKeyword())){
                        searchResults.add(sportList.get(k));
                    }
                }
                // Setting the text fires the watcher, which here only shows the clear button, so
                // no second search or history save happens.
                et_search.setText(history.getKeyword());
                et_search.setSelection(history.getKeyword().length());
                if (searchResults.size() == 0){
                    tv_no_data.setVisibility(View.VISIBLE);
                    rc_search_result.setVisibility(View.GONE);
                } else {
                    tv_no_data.setVisibility(View.GONE);
                    rc_search_result.setVisibility(View.VISIBLE);
                    // Same lazy adapter setup as the search action, except that item clicks go to
                    // a SportSearchItemListener instead of the inline callback.
                    if (adapter == null){
                        rc_search_result.addItemDecoration(new SpacingItemDecoration(1, DensityUtils.dp2px(16.0F),false), 0);
                        adapter = new SportSearchAdapter(this,searchResults, new SportSearchItemListener(this));
                        rc_search_result.setLayoutManager(new LinearLayoutManager(this));
                        rc_search_result.setAdapter(adapter);
                        if (searchResults != null && searchResults.size() > 0){
                            tv_no_data.setVisibility(View.GONE);
                            adapter.setSports(searchResults);
                        } else {
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.setSports(searchResults);
                    }
                }

                //refresh history list
                LitePal.deleteAll(SportHistoryInfo.class,"keyword = ?",history.getKeyword());
                SportHistoryInfo historyInfo = new SportHistoryInfo();
                historyInfo.setKeyword(history.getKeyword());
                historyInfo.save();
                this.historyList = LitePal.findAll(SportHistoryInfo.class);
                Collections.reverse(this.historyList);
                // Rebuilding removes all tags, including the one just tapped, and attaches new
                // listeners to the new views.
                renderHistoryTags(this.historyList);
            });
        }
    }
    public final void showEditDialog(SportData sportData) {
        // Bottom-anchored dialog that outside touches cannot close; only the top area and the
        // cancel view dismiss it, and it slides in and out from the bottom.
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
                    TextView tv_dialog_date = layer.getView(R.id.tv_dialog_date);
                    TextView tv_edit_name = layer.getView(R.id.tv_edit_name);
                    TextView tv_edit_cals = layer.getView(R.id.tv_edit_cals);
                    TextView tv_real_cals = layer.getView(R.id.tv_real_cals);
                    TextView tv_initial_edit = layer.getView(R.id.tv_initial_edit);
                    // Name and calories refer to the 60-minute reference; the real-calories view
                    // starts at the same value until minutes are entered.
                    tv_edit_name.setText(sportData.getName()+"/60分钟");
                    tv_edit_cals.setText(sportData.getCals()+ " 千卡");
                    tv_real_cals.setText(sportData.getCals()+ " 千卡");
                    calories = sportData.getCals();
                    TextView tv_edit_time = layer.getView(R.id.tv_edit_time);
                    // The typed minutes start empty while the default view reads 60, so
                    // calcCalories falls back to 60 until a digit is entered.
                    tv_edit_time.setText("");
                    tv_initial_edit.setText("60");
                    TextView tv_edit_one = layer.getView(R.id.tv_edit_one);
                    tv_dialog_date.setText(AppUtils.formatMonthDay(selectedDate));
                    // Every digit key and the delete key get the same minutes, default and
                    // calories views plus the sport, so they all edit one shared minutes field.
                    tv_edit_one.setOnClickListener(new SportDigitOneClickListener(this, tv_edit_time, sportData, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_two = layer.getView(R.id.tv_edit_two);
                    tv_edit_two.setOnClickListener(new SportDigitTwoClickListener(this, tv_edit_time, sportData, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_three = layer.getView(R.id.tv_edit_three);
                    tv_edit_three.setOnClickListener(new SportDigitThreeClickListener(this, tv_edit_time, sportData, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_four = layer.getView(R.id.tv_edit_four);
                    tv_edit_four.setOnClickListener(new SportDigitFourClickListener(this, tv_edit_time, sportData, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_five = layer.getView(R.id.tv_edit_five);
                    tv_edit_five.setOnClickListener(new SportDigitFiveClickListener(this, tv_edit_time, sportData, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_six = layer.getView(R.id.tv_edit_six);
                    tv_edit_six.setOnClickListener(new SportDigitSixClickListener(this, tv_edit_time, sportData, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_seven = layer.getView(R.id.tv_edit_seven);
                    tv_edit_seven.setOnClickListener(new SportDigitSevenClickListener(this, tv_edit_time, sportData, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_eight = layer.getView(R.id.tv_edit_eight);
                    tv_edit_eight.setOnClickListener(new SportDigitEightClickListener(this, tv_edit_time, sportData, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_nine = layer.getView(R.id.tv_edit_nine);
                    tv_edit_nine.setOnClickListener(new SportDigitNineClickListener(this, tv_edit_time, sportData, tv_initial_edit, tv_real_cals));
                    TextView tv_edit_zero = layer.getView(R.id.tv_edit_zero);
                    tv_edit_zero.setOnClickListener(new SportDigitZeroClickListener(this, tv_edit_time, sportData, tv_initial_edit, tv_real_cals));
                    FrameLayout tv_edit_delete = layer.getView(R.id.tv_edit_delete);
                    tv_edit_delete.setOnClickListener(new SportDeleteClickListener(this, tv_edit_time, sportData, tv_initial_edit, tv_real_cals));
                    TextView tv_calender_today = layer.getView(R.id.tv_calender_today);
                    // Confirm receives the layer so it can close the dialog, together with the
                    // typed and default minutes views.
                    tv_calender_today.setOnClickListener(new SportConfirmClickListener(this, layer, sportData, tv_edit_time, tv_initial_edit));
                })
                .show();
    }

    /**
     * Static wrappers that read or write the given activity's calories, search results, calorie
     * calculation and edit dialog.
     */
    public static void setCalories(SearchSportActivity a, int c) { a.calories = c; }

    public static int getCalories(SearchSportActivity a) { return a.calories; }

    public static int calculateCalories(SearchSportActivity a, SportData s, TextView t, TextView d) { return a.calcCalories(s, t, d); }

    public static List<SportData> getSearchResults(SearchSportActivity a) { return a.searchResults; }

    public static void openEditDialog(SearchSportActivity a, SportData s) { a.showEditDialog(s); }

    //计算cals
    public final int calcCalories(SportData sportData,TextView durationInput,TextView durationView) {
        // Shows the entered minutes instead of the default once any digit is present; empty text
        // shows the 60-minute default again.
        if (!TextUtils.isEmpty(durationInput.getText().toString())){
            durationView.setVisibility(View.GONE);
            durationInput.setVisibility(View.VISIBLE);
        } else durationView.setVisibility(View.VISIBLE);
        // The minutes text must hold only digits: parseInt throws on values past int range.
        int minutes = Integer.parseInt((TextUtils.isEmpty(durationInput.getText()) ? durationView : durationInput).getText().toString());
        // The sport's calories divided by its reference time in floating point, times the minutes,
        // truncated toward zero: 300 calories over 60 gives 5.0 per minute, so 45 minutes yields
        // 225.
        return (int) ((sportData.getCals() / Float.valueOf(sportData.getTimeRequired())) * minutes);
    }
    /**
     * Makes the box focusable, focuses it, and asks the input method to show the keyboard with no
     * flags.
     */
    public void focusSearchInput(EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void loadSportData() {
        // Replaces the list reference with every stored sport rather than filling the existing
        // list.
        sportList = LitePal.findAll(SportData.class);
    }
}
