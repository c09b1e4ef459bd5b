// Stand-in for AGConnect Cloud DB's CloudDBZoneConfig.
package com.huawei.agconnect.cloud.database;

public class CloudDBZoneConfig {
    final String zoneName;

    public CloudDBZoneConfig(String zoneName, CloudDBZoneSyncProperty syncProperty, CloudDBZoneAccessProperty accessProperty) {
        this.zoneName = zoneName;
    }

    /**
     * Empty; the real config toggles local persistence.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public enum CloudDBZoneSyncProperty { CLOUDDBZONE_CLOUD_CACHE }

    public enum CloudDBZoneAccessProperty { CLOUDDBZONE_PUBLIC }
}
