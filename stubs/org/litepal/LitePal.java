// Stand-in for LitePal (org.litepal): static query and delete API.
package org.litepal;

import java.util.List;

public class LitePal {
    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalDb.find(modelClass, null, false);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalDb.find(modelClass, null, true);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalDb.delete(modelClass, conditions);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
