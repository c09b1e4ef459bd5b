// Stand-in for the maker's billing: no payment service, so it answers unpaid. Nothing here sets
// paid; only test code may (same package or reflection).
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class PayUtil {
    static boolean paid;
    private static String goodId;
    private static String goodName;

    public interface PayCallback {
        void onSuccess();
    }

    public static void checkOrderForHome(Application app, Activity activity, String appId, String secret, String productKey, String productName, String money, boolean b, PayCallback callback) {
        Log.i("PayUtil", "checkOrderForHome " + productKey + ": " + (paid ? "paid" : "no order"));
        if (paid && callback != null) activity.runOnUiThread(callback::onSuccess);
    }

    public static void setGoodInfo(String id, String name) {
        goodId = id;
        goodName = name;
    }

    public static void pay(Activity activity, String money, PayCallback callback) {
        Log.i("PayUtil", "pay " + money + " for " + goodName + " " + goodId + ": " + (paid ? "paid" : "unpaid"));
        if (paid) activity.runOnUiThread(callback::onSuccess);
    }
}
