package app.ui;

import com.vr9.cv62.tvl.NewNoticeActivity;
import com.zyyoona7.wheel.WheelView;

/**
 * Only onWheelSelected(int) does anything: it stores the selected position on the activity. The
 * other callbacks are ignored.
 */
public class NewNoticeWheelListener implements WheelView.OnWheelChangedListener {

    public final NewNoticeActivity activity;

    public NewNoticeWheelListener(NewNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelSelected(int position) {
        NewNoticeActivity.setAmPm(activity, position);
    }

    @Override
    public void onWheelScroll(int position) {
    }

    @Override
    public void onWheelItemChanged(int oldPosition, int newPosition) {
    }

    @Override
    public void onWheelScrollStateChanged(int position) {
    }
}
