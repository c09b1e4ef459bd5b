// Stand-in for AGConnect core's AGConnectInstance: holds the application context.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    private static AGConnectInstance instance;
    private final Context context;

    private AGConnectInstance(Context context) {
        this.context = context;
    }

    /**
     * Keeps only the context; the SDK also loads app configuration here.
     */
    public static synchronized void initialize(Context context) {
        instance = new AGConnectInstance(context.getApplicationContext());
    }

    public static synchronized AGConnectInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
