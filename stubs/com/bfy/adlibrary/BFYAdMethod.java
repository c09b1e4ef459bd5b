// Stand-in for the maker's ad library: no ad network. It reports itself initialised once initAd
// ran; splash and full-screen ads close at once; a reward video shows and closes as watched to the
// end (tests alone may set watchedToEnd). Callbacks are posted to the main looper.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {
    private static boolean initialised;
    static boolean watchedToEnd = true;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void setOAID(String oaid) {
        Log.i("BFYAdMethod", "setOAID " + oaid);
    }

    public static void setIsRequestAndroidId(boolean request) {
        Log.i("BFYAdMethod", "setIsRequestAndroidId " + request);
    }

    public static void initAd(Context context, String appName, boolean b, String adJson, boolean b2) {
        initialised = true;
    }

    public static boolean isNotInitAd() {
        return !initialised;
    }

    public static boolean isTTInit() {
        return initialised;
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson, boolean isTwoSplash, String splashType, SplashAdCallBack callBack) {
        post(callBack::skipNextPager);
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
        post(callback::OnClose);
    }

    public static void showRewardVideoAd(Activity activity, boolean b, String adServer, String adJson, RewardVideoAdCallBack callBack) {
        post(() -> callBack.onShowRewardVideo(false));
        post(() -> callBack.onCloseRewardVideo(watchedToEnd));
    }
}
