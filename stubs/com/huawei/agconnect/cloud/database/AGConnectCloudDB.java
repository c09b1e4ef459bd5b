// Stand-in for AGConnect Cloud DB: zones are kept on this machine (see CloudDBZone), no server.
package com.huawei.agconnect.cloud.database;

import android.content.Context;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;
import com.huawei.hmf.tasks.Task;

public class AGConnectCloudDB {
    private static Context context;
    private static AGConnectCloudDB instance;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized AGConnectCloudDB getInstance(AGConnectInstance agConnectInstance, AGConnectAuth auth) {
        if (instance == null) instance = new AGConnectCloudDB();
        return instance;
    }

    /**
     * Registers nothing; throws only before initialize.
     */
    public void createObjectType(ObjectTypeInfo info) throws AGConnectCloudDBException {
        if (context == null) throw new AGConnectCloudDBException("cloud DB not initialized");
    }

    /**
     * allowCreate is ignored; each call makes a new zone object.
     */
    public Task<CloudDBZone> openCloudDBZone2(CloudDBZoneConfig config, boolean allowCreate) {
        return new Task<>(new CloudDBZone(context, config.zoneName), null);
    }

    public void closeCloudDBZone(CloudDBZone zone) throws AGConnectCloudDBException {
    }
}
