// Stand-in for AGConnect Cloud DB's CloudDBZone: objects kept on this machine as JSON in
// SharedPreferences, one entry per object class and uid.
package com.huawei.agconnect.cloud.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudDBZone {
    private static final Gson GSON = new Gson();
    private final SharedPreferences store;

    CloudDBZone(Context context, String zoneName) {
        store = context.getSharedPreferences("clouddb_" + zoneName, Context.MODE_PRIVATE);
    }

    /**
     * The policy argument is ignored, so every query reads this device's stored entries; the real
     * zone uses it to choose between cloud and local cache.
     */
    public <T> Task<CloudDBZoneSnapshot<T>> executeQuery(CloudDBZoneQuery<T> query, CloudDBZoneQuery.CloudDBZoneQueryPolicy policy) {
        List<T> found = new ArrayList<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            if (!entry.getKey().startsWith(query.type.getName() + "/")) continue;
            JsonObject json = JsonParser.parseString((String) entry.getValue()).getAsJsonObject();
            JsonElement value = query.field == null ? null : json.get(query.field);
            if (query.field == null || value != null && value.getAsString().equals(query.value)) {
                found.add(GSON.fromJson(json, query.type));
            }
        }
        return new Task<>(new CloudDBZoneSnapshot<>(found), null);
    }

    public <T> Task<Integer> executeUpsert(T object) {
        store.edit().putString(key(object), GSON.toJson(object)).apply();
        return new Task<>(1, null);
    }

    public <T> Task<Integer> executeDelete(T object) {
        String key = key(object);
        int count = store.contains(key) ? 1 : 0;
        store.edit().remove(key).apply();
        return new Task<>(count, null);
    }

    private static String key(Object object) {
        return object.getClass().getName() + "/" + GSON.toJsonTree(object).getAsJsonObject().get("uid").getAsString();
    }
}
