/*
 * Ends a login that had to create a new cloud record. On either outcome the zone is closed, the UI
 * callback receives true, a success toast is shown and the activity finishes. The local isPro and
 * isFreeVip flags are cleared only after a successful upsert, once the record carrying that status
 * has been written; after a failed upsert they are kept.
 */
package app.login;

import android.app.Activity;

import com.bafenyi.login.UserInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.cloud.database.CloudDBZone;

import app.login.callback.UiStateCallback;
import app.common.util.SpUtils;

public class LoginSuccessCallback implements UserInfoCallback {
    public final CloudLoginCallback owner;
    public final CloudDBZone zone;
    public final UiStateCallback callback;
    public final Activity activity;

    public LoginSuccessCallback(CloudLoginCallback owner, CloudDBZone zone, UiStateCallback callback, Activity activity) {
        this.owner = owner;
        this.zone = zone;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo info) {
        SpUtils.putBoolean("isPro", false);
        SpUtils.putBoolean("isFreeVip", false);
        CloudDbManager.closeZone(owner.manager, zone);
        callback.onResult(true);
        ToastUtils.showShort("登录成功");
        activity.finish();
    }

    @Override
    public void onFailure() {
        CloudDbManager.closeZone(owner.manager, zone);
        callback.onResult(true);
        ToastUtils.showShort("登录成功");
        activity.finish();
    }
}
