/*
 * Shows a splash ad in the given container through BFYAdMethod, passing the ad server, the
 * two-splash flag, and the "adJson" and "splashAd" settings from BFYConfig (defaults "" and
 * "one"). Nothing happens once the activity is finishing. Of the callbacks, only skipNextPager
 * reaches the caller's SkipCallback, while error, show and click have empty bodies.
 */
package app.common.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class SplashAdHelper {

    //开屏广告
    public static void showSplash(Activity activity, ViewGroup view, boolean isTwoSplash, SkipCallback callback) {
        if (activity.isFinishing()) return;
        BFYAdMethod.showSplashAd(activity, view, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson",
                ""), isTwoSplash, BFYConfig.getOtherParamsForKey("splashAd", "one"), new SplashAdCallBack() {
            @Override
            public void skipNextPager() {
                callback.skipNextPager();
            }

            @Override
            public void OnError(boolean show, String msg, int adForm) {

            }

            @Override
            public void OnShow(boolean show) {

            }

            @Override
            public void OnClick() {

            }
        });
    }
}
