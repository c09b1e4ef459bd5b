// Stand-in for the maker's remote config: no server, so every remote parameter answers with the
// caller's default and the update version is the app's own version code.
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

public class BFYConfig {
    private static String appVersionCode = "0";

    public static void setApp(Application application) {
    }

    public static void init(String appName, String packageName, String appId, String secret, String versionName, String versionCode, String channel, Application application) {
        init(appName, packageName, appId, secret, versionName, versionCode, channel, "", application);
    }

    public static void init(String appName, String packageName, String appId, String secret, String versionName, String versionCode, String channel, String oaid, Application application) {
        appVersionCode = versionCode;
    }

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }

    public static String getUpdateVersion() {
        return appVersionCode;
    }

    public static String getAppVersionCode() {
        return appVersionCode;
    }

    public static String getAdServer() {
        return "";
    }

    public static boolean getTenseCity() {
        return false;
    }
}
