// Stand-in for Huawei HMF tasks' TaskExecutors: the executor that posts to the main looper.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static Executor uiThread() {
        return command -> new Handler(Looper.getMainLooper()).post(command);
    }
}
