/*
 * Turns a scroll picker position into a weight that starts at 30 and rises in steps of 0.1. It
 * shows the weight in the given text view and stores it on the activity.
 */
package app.ui;

import android.widget.TextView;

import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.view.ScrollPickerView;

public class MainPickerListener implements ScrollPickerView.OnItemSelectedListener {

    public final MainActivity activity;
    public final TextView valueView;

    public MainPickerListener(MainActivity activity, TextView valueView) {
        this.activity = activity;
        this.valueView = valueView;
    }

    /**
     * Only the position-based callback below reacts to selection; this one is left empty.
     */
    @Override
    public void onSelected(ScrollPickerView scrollPickerView, int position) {
    }

    /**
     * Position i maps to i / 10 + 30, so position 0 gives 30.0 and position 125 gives 42.5, shown
     * as the float's string form.
     */
    @Override
    public void onPositionSelected(int i) {
        // 计算当前选择的数值
        float currentWeight = i / 10.0f + 30;
        // 更新UI显示
        valueView.setText(String.valueOf(currentWeight));
        // 保存到Activity
        MainActivity.setCurrentWeight(activity, currentWeight);
    }
}
