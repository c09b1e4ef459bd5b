/*
 * Wraps the caller's callback for syncUserInfo. On success the written record becomes the cached
 * user info before the caller is notified. On either outcome the zone is closed after the caller's
 * callback returns.
 */
package app.login;

import com.bafenyi.login.UserInfo;
import com.huawei.agconnect.cloud.database.CloudDBZone;

public class ZoneSyncCallback implements UserInfoCallback {
    public final CloudDbManager manager;
    public final UserInfoCallback next;
    public final CloudDBZone zone;

    public ZoneSyncCallback(CloudDbManager manager, UserInfoCallback next, CloudDBZone zone) {
        this.manager = manager;
        this.next = next;
        this.zone = zone;
    }

    @Override
    public void onSuccess(UserInfo info) {
        CloudDbManager.setUserInfo(CloudDbManager.getInstance(), info);
        next.onSuccess(info);
        CloudDbManager.closeZone(manager, zone);
    }

    @Override
    public void onFailure() {
        next.onFailure();
        CloudDbManager.closeZone(manager, zone);
    }
}
