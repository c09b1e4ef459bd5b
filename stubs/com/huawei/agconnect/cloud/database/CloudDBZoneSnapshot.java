// Stand-in for AGConnect Cloud DB's CloudDBZoneSnapshot: the objects a query found.
package com.huawei.agconnect.cloud.database;

import java.util.List;

public class CloudDBZoneSnapshot<T> {
    private final List<T> objects;

    CloudDBZoneSnapshot(List<T> objects) {
        this.objects = objects;
    }

    public CloudDBZoneObjectList<T> getSnapshotObjects() {
        return new CloudDBZoneObjectList<>(objects);
    }

    public void release() {
        objects.clear();
    }
}
