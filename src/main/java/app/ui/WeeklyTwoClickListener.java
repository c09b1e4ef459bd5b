/*
 * Chooses the second of three weekly-target options. It stores weekly target 1 on the activity,
 * then shows only secondIcon.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.PersonCenterActivity;

public class WeeklyTwoClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;

    public WeeklyTwoClickListener(PersonCenterActivity activity, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon) {
        this.activity = activity;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    @Override
    public void onClick(View v) {
        // 1 is the zero-based position of secondIcon. Keep this index and the visible icon changed
        // together.
        PersonCenterActivity.setWeeklyTarget(this.activity, 1);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.VISIBLE);
        thirdIcon.setVisibility(View.GONE);
    }
}
