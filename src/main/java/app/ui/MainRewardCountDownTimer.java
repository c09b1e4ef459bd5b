/*
 * Counts down for the given time and ignores each tick except for logging it. On finish it closes
 * the loading dialog and reads the activity's tip index, which is shared state. A value of 2
 * grants the reward and resets the index to 0. Any other value shows a retry toast and sets the
 * index to 1.
 */
package app.ui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;

import app.ui.callback.RewardSuccessListener;

public class MainRewardCountDownTimer extends CountDownTimer {
    public final MainActivity activity;
    public final RewardSuccessListener callback;
    public final int position;

    public MainRewardCountDownTimer(MainActivity activity, long millisInFuture, long countDownInterval, RewardSuccessListener callback, int pos) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.callback = callback;
        this.position = pos;
    }

    @Override
    public void onFinish() {
        // 倒数结束后逻辑
        MainActivity.triggerDismissLoading(activity);
        // Only an index of exactly 2 counts as success; the listener is notified before the tip
        // text is updated.
        if (MainActivity.getTipIndex(activity) == 2) {
            MainActivity.setTipIndex(activity, 0);
            callback.onRewardSuccessShow();
            MainActivity.updateTipTextFor(activity, MainRewardCountDownTimer.this.position);
        }else{
            // 提示稍后再试
            Activity context = activity;
            Toast.makeText(context, context.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            MainActivity.setTipIndex(activity, 1);
        }
    }

    @Override
    public void onTick(long l) {
        // Logs the remaining whole seconds, so 4500 ms prints 4.
        Log.e("1910", "l: " + l / 1000);
    }
}
