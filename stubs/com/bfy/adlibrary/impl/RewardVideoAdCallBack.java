// Stand-in for the ad library's reward video callback.
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean offlineCache);

    void onErrorRewardVideo(boolean cache, String channel, int code, boolean backUpError);

    void onGetReward(boolean verify, int amount, String name, int code, String rid);

    void onCloseRewardVideo(boolean finishRead);
}
