// Stand-in for AGConnect Cloud DB's CloudDBZoneObjectList.
package com.huawei.agconnect.cloud.database;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudDBZoneObjectList<T> {
    private final Iterator<T> iterator;

    CloudDBZoneObjectList(List<T> objects) {
        iterator = new ArrayList<>(objects).iterator();
    }

    public boolean hasNext() throws AGConnectCloudDBException {
        return iterator.hasNext();
    }

    public T next() throws AGConnectCloudDBException {
        if (!iterator.hasNext()) throw new AGConnectCloudDBException("no more objects");
        return iterator.next();
    }
}
