/*
 * Edits the reminder schedule: a frequency type, a 12-hour wheel time with an am/pm wheel, and an
 * on/off switch. initView builds three selection lists, one per type, and restores them from
 * ReminderPrefs. The grid adapter toggles beans in place, and switching tabs swaps the list shown
 * without clearing the others. save stores the current type's chosen entries and the time. When
 * the switch is on it needs calendar permission before ReminderScheduler runs, so it finishes
 * either at once or after the permission result.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.adapter.WeekAdapter;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.SaveFrequencyBean;
import com.zyyoona7.wheel.WheelView;

import app.common.util.PrivacyDialog;
import app.common.util.RemindUtils;
import app.common.util.ReminderPrefs;
import app.common.util.ReminderScheduler;
import app.ui.NewNoticeWheelListener;
import app.ui.SaveFrequencyTypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 提醒设置: every day, chosen weekdays or chosen days of the month, at hour/minute/am-pm.
 */
public class NewNoticeActivity extends BaseActivity {
    /**
     * An index into TYPES is both the tab index and the value of the type field. Saved beans carry
     * the name, which initView maps back with indexOf.
     */
    public static final String[] TYPES = {"everyday", "week", "month"};
    public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    @BindView(R.id.sw_remind)
    public Switch sw_remind;
    @BindView(R.id.rv_frequency)
    public RecyclerView rv_frequency;
    @BindView(R.id.wv_hour)
    public WheelView wv_hour;
    @BindView(R.id.wv_minute)
    public WheelView wv_minute;
    @BindView(R.id.wv_am_pm)
    public WheelView wv_am_pm;
    @BindViews({R.id.tv_everyday, R.id.tv_week, R.id.tv_month})
    public List<TextView> tabs;
    /**
     * Three lists of sizes 1, 7 and 31, one per type. They live as long as the activity, so
     * toggles on a hidden tab survive a tab switch.
     */
    public List<List<SaveFrequencyBean>> lists = new ArrayList<>();
    public int type = 0;
    /**
     * 0 or 1, matching the am/pm wheel position. It is restored from ReminderPrefs, stored again
     * on save, and adds 12 to the hour when it is 1.
     */
    public int amPm = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_new_notice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String[] weeks = {"每周一", "每周二", "每周三", "每周四", "每周五", "每周六", "每周日"};
        for (int t = 0; t < 3; t++) {
            List<SaveFrequencyBean> list = new ArrayList<>();
            for (int i = 0; i < (t == 0 ? 1 : t == 1 ? 7 : 31); i++) {
                SaveFrequencyBean bean = new SaveFrequencyBean();
                bean.type = TYPES[t];
                // child is the match key: everyday for type 0, a weekday label for type 1, and "1"
                // to "31" as strings for type 2.
                bean.child = t == 0 ? TYPES[0] : t == 1 ? weeks[i] : String.valueOf(i + 1);
                // Only the single every-day entry starts selected.
                bean.isSelect = t == 0;
                list.add(bean);
            }
            lists.add(list);
        }
        // Saved entries choose the tab and add selections. An unknown type makes indexOf return
        // -1, which falls back to tab 0.
        List<SaveFrequencyBean> saved = new Gson().fromJson(ReminderPrefs.getFrequencyJson(), new SaveFrequencyTypeToken().getType());
        if (saved != null && !saved.isEmpty()) {
            type = Math.max(0, Arrays.asList(TYPES).indexOf(saved.get(0).type));
            for (SaveFrequencyBean bean : lists.get(type)) {
                for (SaveFrequencyBean s : saved) {
                    // OR keeps the default selections and marks each bean whose child equals any
                    // saved child, so saved [3, 15] selects days 3 and 15 on the month tab.
                    bean.isSelect |= bean.child.equals(s.child);
                }
            }
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.CHINA, "%02d", i));
        }
        // The hour wheel reuses the first twelve labels, 00 to 11, copied into a new list. Wheel
        // positions equal the hour and minute values.
        wv_hour.setData(new ArrayList<>(minutes.subList(0, 12)));
        wv_minute.setData(minutes);
        wv_am_pm.setData(Arrays.asList("上午", "下午"));
        amPm = ReminderPrefs.getAmPm();
        wv_hour.setSelectedItemPosition(ReminderPrefs.getHour());
        wv_minute.setSelectedItemPosition(ReminderPrefs.getMinute());
        wv_am_pm.setSelectedItemPosition(amPm);
        wv_am_pm.setOnWheelChangedListener(new NewNoticeWheelListener(this));
        // The switch reflects whether a remind time string is stored, not the saved frequency.
        sw_remind.setChecked(!TextUtils.isEmpty(RemindUtils.getRemindTime()));
        showType(type);
    }

    public static void setAmPm(NewNoticeActivity activity, int amPm) {
        activity.amPm = amPm;
    }

    /**
     * Rebuilds the grid for the chosen tab on every call: hidden for every day, 4 columns for
     * weekdays, 7 for month days. The click handler flips the bean in the shared list.
     */
    public final void showType(int t) {
        type = t;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == t ? ContextCompat.getColor(this, R.color.color_8A80F7) : Color.GRAY);
        }
        rv_frequency.setVisibility(t == 0 ? View.GONE : View.VISIBLE);
        rv_frequency.setLayoutManager(new GridLayoutManager(this, t == 1 ? 4 : 7));
        rv_frequency.setAdapter(new WeekAdapter(lists.get(t), (position, item) -> {
            item.isSelect = !item.isSelect;
            rv_frequency.getAdapter().notifyDataSetChanged();
        }));
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.tv_everyday, R.id.tv_week, R.id.tv_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            default:
                // The remaining ids are the tabs, and tabs lists them in TYPES order, so indexOf
                // gives the type.
                showType(tabs.indexOf(view));
        }
    }

    public final void save() {
        List<SaveFrequencyBean> chosen = new ArrayList<>();
        for (SaveFrequencyBean bean : lists.get(type)) {
            if (bean.isSelect) chosen.add(bean);
        }
        // If nothing is selected on the current tab, saving stops with a toast and the prefs are
        // left untouched.
        if (chosen.isEmpty()) {
            ToastUtils.showShort("请选择提醒日期");
            return;
        }
        int hour = wv_hour.getSelectedItemPosition();
        int minute = wv_minute.getSelectedItemPosition();
        ReminderPrefs.setFrequencyJson(new Gson().toJson(chosen));
        ReminderPrefs.setHour(hour);
        ReminderPrefs.setMinute(minute);
        ReminderPrefs.setAmPm(amPm);
        // Stored as 24-hour HH:mm, so hour position 3 with pm and minute 5 gives 15:05. With the
        // switch off an empty string is stored.
        RemindUtils.setRemindTime(sw_remind.isChecked() ? String.format(Locale.CHINA, "%02d:%02d", amPm == 0 ? hour : hour + 12, minute) : "");
        // The prefs are already written at this point. Without calendar permission the request is
        // made, and finishing waits for onRequestPermissionsResult.
        if (sw_remind.isChecked() && !PrivacyDialog.hasPermissions(this, CALENDAR)) {
            ActivityCompat.requestPermissions(this, CALENDAR, 1);
            return;
        }
        if (sw_remind.isChecked()) {
            ReminderScheduler.scheduleReminders(this);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permission is granted, reminders are scheduled. If it is denied, the remind time is
        // cleared, so the switch shows off on the next visit. The screen finishes either way.
        if (PrivacyDialog.hasPermissions(this, CALENDAR)) {
            ReminderScheduler.scheduleReminders(this);
        } else {
            RemindUtils.setRemindTime("");
        }
        finish();
    }
}
