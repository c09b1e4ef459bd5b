/*
 * Handles the user-record query that CloudDbManager.init runs at startup, with no UI. A found
 * record is cached and the zone is closed. When none exists, a new record is built with the
 * signed-in uid, the local clock as its create date and the locally stored pro or free-VIP status,
 * then upserted. The zone is closed on every path, including a query error.
 */
package app.login;

import com.bafenyi.login.UserInfo;
import com.huawei.agconnect.cloud.database.CloudDBZone;

import app.common.util.AppUtils;
import app.common.util.SpUtils;

import java.util.Date;

public class UserInfoQueryCallback implements UserInfoQueryListener {
    public final CloudDbManager manager;
    public final CloudDBZone zone;

    public UserInfoQueryCallback(CloudDbManager manager, CloudDBZone zone) {
        this.manager = manager;
        this.zone = zone;
    }

    @Override
    public void onResult(UserInfo info) {
        if (info != null) {
            CloudDbManager.setUserInfo(CloudDbManager.getInstance(), info);
            CloudDbManager.closeZone(manager, zone);
        } else {
            CloudDbManager.setUserInfo(CloudDbManager.getInstance(), new UserInfo());
            CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setUid(LoginManagerImpl.getInstance().getCurrentUid());
            CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setCreateDate(new Date());

            if (SpUtils.getBoolean("isPro", false)) {
                CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setGoodCodes(AppUtils.getProductKey());
                CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setVipTime("allPro");
            } else if (SpUtils.getBoolean("isFreeVip", false)) {
                CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setGoodCodes("ad");
                String endTimeStamp = String.valueOf(SpUtils.getLong("freeVipEndTime", -1L));
                // The first eight digits of freeVipEndTime are split 4-2-2, so 123456789 becomes
                // "1234-56-78". The default -1 is too short and leaves the vip time empty.
                if (endTimeStamp.length() > 8) {
                    String endTime = endTimeStamp.substring(0, 4) + "-" + endTimeStamp.substring(4, 6) + "-" + endTimeStamp.substring(6, 8);
                    CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setVipTime(endTime);
                } else {
                    CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setVipTime("");
                }
            } else {
                CloudDbManager.getUserInfo(CloudDbManager.getInstance()).setVipTime("");
            }
            // 在zone中存入用户信息
            CloudDbManager.upsertUserInfo(manager, CloudDbManager.getUserInfo(CloudDbManager.getInstance()), zone, new UserInfoCallback() {
                @Override
                public void onSuccess(UserInfo info) {
                    // The local flags are cleared only once the upload succeeds; a failed upload
                    // keeps them and just closes the zone.
                    SpUtils.putBoolean("isPro", false);
                    SpUtils.putBoolean("isFreeVip", false);
                    CloudDbManager.closeZone(manager, zone);
                }

                @Override
                public void onFailure() {
                    CloudDbManager.closeZone(manager, zone);
                }
            });

        }
    }

    @Override
    public void onError() {
        CloudDbManager.closeZone(manager, zone);
    }
}
