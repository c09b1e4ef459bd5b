// Stand-in for LitePal (org.litepal.crud.LitePalSupport): entity base with save, saveOrUpdate and updateAll.
package org.litepal.crud;

import org.litepal.LitePalDb;

public class LitePalSupport {
    transient long baseObjId;

    public boolean save() {
        if (baseObjId > 0 && LitePalDb.update(this, "id = ?", String.valueOf(baseObjId)) > 0) {
            return true;
        }
        return LitePalDb.insert(this) > 0;
    }

    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        long id = LitePalDb.firstId(getClass(), conditions);
        if (id < 0) {
            return save();
        }
        LitePalDb.update(this, conditions);
        LitePalDb.setId(this, id);
        return true;
    }

    /**
     * Writes every field, defaults too; real LitePal skips default values unless setToDefault
     * names them.
     */
    public int updateAll(String... conditions) {
        return LitePalDb.update(this, conditions);
    }
}
