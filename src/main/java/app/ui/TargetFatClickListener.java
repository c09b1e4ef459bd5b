package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.PersonCenterActivity;

/**
 * Selects target 0 and shows only the first icon. Sibling listeners do the same for 1, 2 and
 * 3, so each shows exactly one icon.
 */
public class TargetFatClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;

    public TargetFatClickListener(PersonCenterActivity activity, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon) {
        this.activity = activity;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
    }

    @Override
    public void onClick(View v) {
        // 处理图片切换逻辑
        firstIcon.setVisibility(View.VISIBLE);
        secondIcon.setVisibility(View.GONE);
        thirdIcon.setVisibility(View.GONE);
        fourthIcon.setVisibility(View.GONE);
        // The target index matches the visible icon's position, counting from 0.
        PersonCenterActivity.setTarget(this.activity, 0);
    }
}
