// Stand-in for the maker's requests: the time stamp comes from this machine's clock (seconds).
package com.bafenyi.zh.bafenyilib.request;

import android.os.Handler;
import android.os.Looper;

public class BFYRequest {
    public interface TimeStampCallback {
        void onResult(boolean isSuccess, String timeStamp);
    }

    public static void getTimeStamp(TimeStampCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(true, String.valueOf(System.currentTimeMillis() / 1000)));
    }
}
