/*
 * Picks the fourth option of a four-icon target selector. It shows only fourthIcon, hides the
 * other three and records target index 3 on the activity.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.PersonCenterActivity;

public class TargetKetogenicClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;

    public TargetKetogenicClickListener(PersonCenterActivity activity, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon) {
        this.activity = activity;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
    }

    @Override
    public void onClick(View v) {
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        thirdIcon.setVisibility(View.GONE);
        fourthIcon.setVisibility(View.VISIBLE);
        // Index 3 is the zero-based position of the visible icon. The sibling listeners pair 0, 1
        // and 2 with the first three icons, so changing one side needs the other changed too.
        PersonCenterActivity.setTarget(this.activity, 3);
    }
}
