// Stand-in for the ad library's full-screen video callback.
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void onRewardSuccessShow();

    void error(boolean hasShown, String message, int code);

    void OnClose();
}
