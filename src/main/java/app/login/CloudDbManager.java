/*
 * Holds one shared cloud database client and the cached UserInfo of the signed-in user. Every
 * cloud operation runs through the same cycle: openZone opens a zone, a query, upsert or delete
 * runs in it, and a callback object closes the zone afterwards. init loads the record at startup,
 * loginAndSync loads or creates it after login, syncUserInfo writes the cached record and
 * deleteUserInfo removes it. The callback classes update the cached userInfo through the static
 * helpers, so callers should read it only after their callback fires.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bafenyi.login.UserInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.cloud.database.AGConnectCloudDB;
import com.huawei.agconnect.cloud.database.CloudDBZone;
import com.huawei.agconnect.cloud.database.CloudDBZoneConfig;
import com.huawei.agconnect.cloud.database.CloudDBZoneObjectList;
import com.huawei.agconnect.cloud.database.CloudDBZoneQuery;
import com.huawei.agconnect.cloud.database.CloudDBZoneSnapshot;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import app.login.callback.UiStateCallback;
import app.common.util.SpUtils;

import java.util.ArrayList;
import java.util.Date;

public class CloudDbManager {
    /**
     * Created lazily by getInstance; the callback classes reach this same object through it.
     */
    public static CloudDbManager instance;
    public UserInfo userInfo;

    public AGConnectCloudDB cloudDb;

    public CloudDBZoneConfig zoneConfig;


    public static synchronized CloudDbManager getInstance() {
        if (instance == null) {
            instance = new CloudDbManager();
        }
        return instance;
    }

    public UserInfo getUserInfo() {
        // Returns a fresh empty UserInfo when nothing is cached but does not store it, so changes
        // made to that object are lost.
        return userInfo == null ? new UserInfo() : userInfo;
    }

    /**
     * Cloud DB is initialized before openZone can get a client. The record is queried only when a
     * user is already signed in, and a failure to open the zone is ignored.
     */
    public void init(Context context) {
        AGConnectCloudDB.initialize(context);

        if (LoginManagerImpl.getInstance().isLoggedIn()) {
            openZone(zone -> queryUserInfo(zone, new UserInfoQueryCallback(this, zone)), () -> {});
        }
    }

    // 登录并调用同步数据

    /**
     * 同步用户信息方法
     */
    public void loginAndSync(Activity activity, UiStateCallback callback) {
        // Stores the current time in milliseconds before any network work, so it is saved even if
        // the zone fails to open.
        SpUtils.put("UserLoginDate", new Date().getTime());
        openZone(zone -> queryUserInfo(zone, new CloudLoginCallback(this, zone, activity, callback)),
                () -> ToastUtils.showShort("登录失败，请检查网络"));
    }

    public void syncUserInfo(Context context, UserInfoCallback callback) {
        openZone(zone -> upsertToZone(getInstance().getUserInfo(), zone, new ZoneSyncCallback(this, callback, zone)), callback::onFailure);
    }

    /**
     * These static helpers let the callback classes read and write the cached record, close zones
     * and start upserts on a given manager.
     */
    public static UserInfo setUserInfo(CloudDbManager manager, UserInfo userInfo) {
        manager.userInfo = userInfo;
        return userInfo;
    }

    public static UserInfo getUserInfo(CloudDbManager manager) {
        return manager.userInfo;
    }

    public static void closeZone(CloudDbManager manager, CloudDBZone zone) {
        manager.closeZone(zone);
    }

    public static void upsertUserInfo(CloudDbManager manager, UserInfo info, CloudDBZone zone, UserInfoCallback callback) {
        manager.upsertToZone(info, zone, callback);
    }


    public void deleteUserInfo(UserInfoCallback callback) {
        openZone(zone -> deleteFromZone(getInstance().userInfo, zone, new ZoneDeleteCallback(this, callback, zone)), callback::onFailure);
    }

    public final void queryUserInfo(CloudDBZone zone, UserInfoQueryListener listener) {
        // Matches records whose uid equals the signed-in uid and reads from the cloud only, not
        // from the local cache.
        Task<CloudDBZoneSnapshot<UserInfo>> query = zone.executeQuery(CloudDBZoneQuery.where(UserInfo.class).equalTo("uid", LoginManagerImpl.getInstance().getCurrentUid()), CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY);

        query.addOnSuccessListener((OnSuccessListener<CloudDBZoneSnapshot<UserInfo>>) test -> {
            CloudDBZoneObjectList<UserInfo> snapLists = test.getSnapshotObjects();
            ArrayList<UserInfo> bookLists = new ArrayList<>();
            try {
                while (snapLists.hasNext()) {
                    UserInfo table = (UserInfo) snapLists.next();
                    bookLists.add(table);

                }
                // Only the first match is passed on. With no match the listener gets null, which
                // the callbacks treat as a user without a record.
                if (bookLists.size() > 0) {
                    listener.onResult(bookLists.get(0));
                } else {
                    listener.onResult(null);
                }
            } catch (AGConnectCloudDBException e) {
                Log.i("Acme-account", "onFailure: 查询失败" + e.getMessage());
                listener.onError();
            }
            //使用snapshot后，释放他
            test.release();
        });
        query.addOnFailureListener((OnFailureListener) e -> {
            Log.i("Acme-account", "onFailure: 查询失败" + e.getMessage());
            listener.onError();
        });
    }

    /**
     * Open a cloud DB Zone; onFailure runs when it cannot be opened
     */
    public final void openZone(ZoneOpenListener listener, Runnable onFailure) {
        // The client and its object types are set up once, on the first open. A failure to
        // register the types is only logged, and the client is still used.
        if (cloudDb == null) {
            cloudDb = AGConnectCloudDB.getInstance(LoginManagerImpl.getInstance().agConnectInstance, LoginManagerImpl.getInstance().auth);
            try {
                cloudDb.createObjectType(ObjectTypeInfoHelper.getObjectTypeInfo());
            } catch (AGConnectCloudDBException e) {
                Log.i("Acme-account", "init: " + e.getMessage());
            }
        }
        // A new zone config is built on every call. Each open uses the same zone name with cloud
        // cache sync, public access and persistence enabled.
        zoneConfig = new CloudDBZoneConfig("ScienceCalorieJsq",
                CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE,
                CloudDBZoneConfig.CloudDBZoneAccessProperty.CLOUDDBZONE_PUBLIC);
        zoneConfig.setPersistenceEnabled(true);

        Task<CloudDBZone> openDBZoneTask = cloudDb.openCloudDBZone2(zoneConfig, true);

        openDBZoneTask.addOnSuccessListener(zone -> {
            Log.i("Acme-account", "Open cloudDBZone success");
            listener.onZoneOpened(zone);
        });
        openDBZoneTask.addOnFailureListener((OnFailureListener) e -> {
            Log.w("Acme-account", "Open cloudDBZone failed for " + e.getMessage());
            onFailure.run();
        });
    }

    /**
     * Close a cloud DB Zone
     */
    public final void closeZone(CloudDBZone zone) {
        // Errors are logged and swallowed, so callers never see a close failure.
        try {
            cloudDb.closeCloudDBZone(zone);
        } catch (AGConnectCloudDBException e) {
            Log.w("Acme-account", "closeCloudDBZone: " + e.getMessage());
        }
    }

    public final void upsertToZone(UserInfo table, CloudDBZone zone, UserInfoCallback callback) {
        if (table == null) {
            Log.e("weibo", "写入数据失败");
        }
        // The record's uid is always overwritten with the signed-in uid before writing.
        table.setUid(LoginManagerImpl.getInstance().getCurrentUid());
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. The write starts 200 ms later.
        new Handler().postDelayed(() -> {
            Task<Integer> upsertTask = zone.executeUpsert(table);
            upsertTask.addOnSuccessListener((OnSuccessListener<Integer>) cloudDBZoneResult -> callback.onSuccess(table));
            upsertTask.addOnFailureListener((OnFailureListener) e -> {
                Log.i("Acme-account", "upsertUserInfo: " + e.getMessage());
                callback.onFailure();
            });
        }, 200);
    }

    public final void deleteFromZone(UserInfo table, CloudDBZone zone, UserInfoCallback callback) {
        // Like upsertToZone, the delete is posted 200 ms later on the calling thread's Looper, but
        // the record's uid is left untouched.
        new Handler().postDelayed(() -> {
            Task<Integer> deleteTask = zone.executeDelete(table);
            deleteTask.addOnSuccessListener((OnSuccessListener<Integer>) cloudDBZoneResult -> callback.onSuccess(table));
            deleteTask.addOnFailureListener((OnFailureListener) e -> {
                Log.i("Acme-account", "upsertUserInfo: " + e.getMessage());
                callback.onFailure();
            });
        }, 200);
    }
}
