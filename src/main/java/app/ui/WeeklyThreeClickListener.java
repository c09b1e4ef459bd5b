/*
 * Selects weekly target 2. It stores the choice through PersonCenterActivity.setWeeklyTarget, then
 * shows the third of three icons and hides the other two.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.PersonCenterActivity;

public class WeeklyThreeClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;

    public WeeklyThreeClickListener(PersonCenterActivity activity, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon) {
        this.activity = activity;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    @Override
    public void onClick(View v) {
        // 处理图片切换逻辑
        PersonCenterActivity.setWeeklyTarget(this.activity, 2);
        // The value is stored before the icons change. Every click sets all three visibilities, so
        // only the third icon ends up visible, regardless of the prior selection.
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        thirdIcon.setVisibility(View.VISIBLE);
    }
}
