// Stand-in for AGConnect Cloud DB's ObjectTypeInfo (zones hold any class, so the list is not kept).
package com.huawei.agconnect.cloud.database;

import java.util.List;

public class ObjectTypeInfo {
    public void setObjectTypes(List<Class<?>> objectTypes) {
    }
}
