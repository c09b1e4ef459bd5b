// Stand-in for the maker's methods: no server. Callbacks fire once on the main looper; links,
// score, share, report and update only write a log line.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

public class BFYMethod {
    private static final String TAG = "BFYMethod";

    public static void getTenseCity(String appId, String secret, String channel, BFYMethodListener.ITenseCityCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onShowResult(BFYConfig.getTenseCity(), false, "", ""));
    }

    public static void getUpdateType(boolean b, boolean b2, BFYMethodListener.GetUpdateTypeCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(Enum.ShowUpdateType.ShowUpdateTypeNone));
    }

    public static String getRelyVersion(String key) {
        return BFYConfig.getOtherParamsForKey(key, "");
    }

    public static void setPhoneState(boolean phoneState) {
        Log.i(TAG, "setPhoneState " + phoneState);
    }

    public static void report(Activity activity, String s) {
        Log.i(TAG, "report (no server)");
    }

    public static void openUrl(Activity activity, Enum.UrlType urlType) {
        Log.i(TAG, "openUrl " + urlType);
    }

    public static void updateApk(Activity activity) {
        Log.i(TAG, "updateApk");
    }

    public static void score(Activity activity) {
        Log.i(TAG, "score");
    }

    public static void share(Activity activity) {
        Log.i(TAG, "share");
    }
}
