/*
 * Handles the user-record query made by loginAndSync. If the cloud already holds a record, it is
 * cached, the zone is closed, the activity finishes and the UI callback receives false. If not, a
 * new record is built from a server timestamp and the locally stored pro or free-VIP status, then
 * upserted, and LoginSuccessCallback finishes the flow by reporting true. A query error closes the
 * zone and only shows a failure toast; the UI callback is not invoked and the activity stays open.
 */
package app.login;

import android.app.Activity;

import com.bafenyi.login.UserInfo;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.cloud.database.CloudDBZone;

import app.login.callback.UiStateCallback;
import app.common.util.AppUtils;
import app.common.util.SpUtils;

import java.util.Date;

public class CloudLoginCallback implements UserInfoQueryListener {
    public final CloudDbManager manager;
    public final CloudDBZone zone;
    public final Activity activity;
    public final UiStateCallback callback;

    public CloudLoginCallback(CloudDbManager manager, CloudDBZone zone, Activity activity, UiStateCallback callback) {
        this.manager = manager;
        this.zone = zone;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(UserInfo info) {
        if (info != null) {
            CloudDbManager.setUserInfo(CloudDbManager.getInstance(), info);
            CloudDbManager.closeZone(manager, zone);
            ToastUtils.showShort("登录成功");
            activity.finish();
            callback.onResult(false);
        } else {
            Activity activityLocal = activity;
            CloudDBZone cloudZone = zone;
            UiStateCallback uiCallback = callback;
            BFYRequest.getTimeStamp((isSuccess, timeStamp) -> {
                CloudDbManager.setUserInfo(CloudDbManager.getInstance(), new UserInfo());
                CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setUid(LoginManagerImpl.getInstance().getCurrentUid());
                if (isSuccess) {
                    // The server timestamp is in seconds and Date takes milliseconds, so "1000"
                    // becomes 1,000,000 ms. If the request fails, the local clock is used instead.
                    CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setCreateDate(new Date(Long.parseLong(timeStamp) * 1000));
                } else {
                    CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setCreateDate(new Date());
                }

                if (SpUtils.getBoolean("isPro", false)) {
                    CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setGoodCodes(AppUtils.getProductKey());
                    CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setVipTime("allPro");
                } else if (SpUtils.getBoolean("isFreeVip", false)) {
                    CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setGoodCodes("ad");
                    String endTimeStamp = String.valueOf(SpUtils.getLong("freeVipEndTime", -1L));
                    // The first eight digits of freeVipEndTime are split 4-2-2, so 123456789
                    // becomes "1234-56-78". The default -1 gives "-1", which is too short, so the
                    // vip time is left empty.
                    if (endTimeStamp.length() > 8) {
                        String endTime = endTimeStamp.substring(0, 4) + "-" + endTimeStamp.substring(4, 6) + "-" + endTimeStamp.substring(6, 8);
                        CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setVipTime(endTime);
                    } else {
                        CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setVipTime("");
                    }
                } else {
                    CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setVipTime("");
                }

                // The upsert is posted to the UI thread because upsertToZone creates a Handler on
                // the calling thread. LoginSuccessCallback gets this object so it can reach the
                // manager and close the zone.
                activityLocal.runOnUiThread(() -> CloudDbManager.upsertUserInfo(manager, CloudDbManager.getUserInfo(CloudDbManager.getInstance()), cloudZone,
                        new LoginSuccessCallback(this, cloudZone, uiCallback, activityLocal))
                );
            });
        }
    }

    @Override
    public void onError() {
        CloudDbManager.closeZone(manager, zone);
        ToastUtils.showShort("登录失败，请检查网络");
    }
}
