// Stand-in for AGConnect Cloud DB's ObjectTypeInfo: the object classes a database holds.
package com.huawei.agconnect.cloud.database;

import java.util.List;

public class ObjectTypeInfo {
    List<Class<?>> objectTypes;

    public void setObjectTypes(List<Class<?>> objectTypes) {
        this.objectTypes = objectTypes;
    }
}
