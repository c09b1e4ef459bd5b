/*
 * Reacts to reward video ad events for the main screen. When the ad shows, it cancels the
 * activity's load timer and closes the loading dialog on the UI thread. When the ad closes after
 * being watched to the end, it notifies the success listener and refreshes the tip text for the
 * stored position; otherwise it shows a toast. Error and reward events are ignored.
 */
package app.ui;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.MainActivity;

import app.ui.callback.RewardSuccessListener;

public class MainRewardAdCallback implements RewardVideoAdCallBack {
    public final MainActivity activity;
    public final RewardSuccessListener callback;
    /**
     * Passed to the activity's tip text update once the ad has been watched in full.
     */
    public final int position;
    public MainRewardAdCallback(MainActivity activity, RewardSuccessListener callback, int pos) {
        this.activity = activity;
        this.callback = callback;
        this.position = pos;
    }

    @Override
    public void onShowRewardVideo(boolean offlineCache) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling the CountDownTimer keeps its onFinish from running after the ad has
                // already appeared.
                MainActivity.getLoadTimer(activity).cancel();
                // 关闭loadingDialog
                MainActivity.triggerDismissLoading(MainRewardAdCallback.this.activity);
            }
        });
    }

    @Override
    public void onErrorRewardVideo(boolean cache, String channel, int code, boolean backUpError) {

    }

    @Override
    public void onCloseRewardVideo(boolean finishRead) {
        // Only a fully watched ad grants the reward.
        if (finishRead) {
            callback.onRewardSuccessShow();
            MainActivity.updateTipTextFor(MainRewardAdCallback.this.activity, position);
        } else {
            ToastUtils.showLong("未看完，不能获取奖励！");
        }
    }

    @Override
    public void onGetReward(boolean verify, int amount, String name, int code, String rid) {
    }
}
