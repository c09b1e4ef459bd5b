// Stand-in for LitePal (org.litepal): query built by LitePal.where(...).
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalDb.find(modelClass, conditions, false);
    }
}
