/*
 * Selects target 2 on the person center page. It shows only the third of four icons and records
 * the choice through PersonCenterActivity.setTarget.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.PersonCenterActivity;

public class TargetGainClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;

    public TargetGainClickListener(PersonCenterActivity activity, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon) {
        this.activity = activity;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
    }

    @Override
    public void onClick(View v) {
        // 处理图片切换逻辑
        firstIcon.setVisibility(View.GONE);
        // All four visibilities are set on each click rather than toggling only the old icon. This
        // leaves exactly the third one visible, whatever was selected before.
        secondIcon.setVisibility(View.GONE);
        thirdIcon.setVisibility(View.VISIBLE);
        fourthIcon.setVisibility(View.GONE);
        PersonCenterActivity.setTarget(this.activity, 2);
    }
}
