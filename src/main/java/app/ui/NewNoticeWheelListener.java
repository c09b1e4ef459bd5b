package app.ui;

import com.vr9.cv62.tvl.NewNoticeActivity;
import com.zyyoona7.wheel.WheelView;

/**
 * Only a(int) does anything: it stores the selected position on the activity. The other callbacks
 * are ignored.
 */
public class NewNoticeWheelListener implements WheelView.b {

    public final NewNoticeActivity activity;

    public NewNoticeWheelListener(NewNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        NewNoticeActivity.setSelectedItem(activity, position);
    }

    @Override
    public void b(int position) {
    }

    @Override
    public void a(int oldPosition, int newPosition) {
    }

    @Override
    public void c(int position) {
    }
}
