// Stand-in for AGConnect Cloud DB's CloudDBZoneQuery: one object class and one field equality.
package com.huawei.agconnect.cloud.database;

public class CloudDBZoneQuery<T> {
    final Class<T> type;
    String field;
    String value;

    private CloudDBZoneQuery(Class<T> type) {
        this.type = type;
    }

    public static <T> CloudDBZoneQuery<T> where(Class<T> type) {
        return new CloudDBZoneQuery<>(type);
    }

    public CloudDBZoneQuery<T> equalTo(String field, String value) {
        this.field = field;
        this.value = value;
        return this;
    }

    public enum CloudDBZoneQueryPolicy { POLICY_QUERY_FROM_CLOUD_ONLY }
}
