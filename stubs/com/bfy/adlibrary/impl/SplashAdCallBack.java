// Stand-in for the ad library's splash ad callback.
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void skipNextPager();

    void OnError(boolean show, String msg, int adForm);

    void OnShow(boolean show);

    void OnClick();
}
