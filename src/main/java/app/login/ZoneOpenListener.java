/*
 * Receives a zone once openZone has opened it successfully.
 */
package app.login;

import com.huawei.agconnect.cloud.database.CloudDBZone;

public interface ZoneOpenListener {
    void onZoneOpened(CloudDBZone zone);
}
