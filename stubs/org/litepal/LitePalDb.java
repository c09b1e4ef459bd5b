// Stand-in for LitePal (org.litepal): SQLite engine mapping LitePalSupport beans to tables by reflection.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Opens a fixed litepal.db and makes each class's table on first use, only adding missing columns;
 * real LitePal takes the database name, version and mapped classes from litepal.xml and upgrades
 * tables when the version changes.
 */
public final class LitePalDb {
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Set<Class<?>> READY = new HashSet<>();
    private static Context opened;
    private static SQLiteDatabase db;

    private static String q(String name) {
        return "\"" + name + "\"";
    }

    private static String table(Class<?> c) {
        return q(c.getSimpleName());
    }

    /**
     * Fields of any other type get no column and are skipped; real LitePal also stores types such
     * as java.util.Date and byte arrays.
     */
    private static String type(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        return null;
    }

    private static boolean isId(Field f) {
        Class<?> t = f.getType();
        return f.getName().equalsIgnoreCase("id") && (t == long.class || t == int.class || t == Long.class || t == Integer.class);
    }

    private static synchronized List<Field> fields(Class<?> c) {
        List<Field> list = FIELDS.get(c);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || type(f.getType()) == null) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(c, list);
        }
        return list;
    }

    private static SQLiteDatabase db(Class<?> c) {
        Context ctx = LitePalApplication.context;
        if (db == null || opened != ctx || !db.isOpen()) {
            if (db != null && db.isOpen()) db.close();
            db = ctx.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            opened = ctx;
            READY.clear();
        }
        if (READY.add(c)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> have = new HashSet<>();
            try (Cursor k = db.rawQuery("PRAGMA table_info(" + table(c) + ")", null)) {
                while (k.moveToNext()) have.add(k.getString(1).toLowerCase());
            }
            for (Field f : fields(c)) {
                if (!isId(f) && have.add(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table(c) + " ADD COLUMN " + q(f.getName()) + " " + type(f.getType()));
                }
            }
        }
        return db;
    }

    private static void bind(SQLiteStatement s, int i, Object v) {
        if (v == null) s.bindNull(i);
        else if (v instanceof String) s.bindString(i, (String) v);
        else if (v instanceof Boolean) s.bindLong(i, (Boolean) v ? 1 : 0);
        else if (v instanceof Float || v instanceof Double) s.bindDouble(i, ((Number) v).doubleValue());
        else s.bindLong(i, ((Number) v).longValue());
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? new String[0] : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? "" : " WHERE " + conditions[0];
    }

    public static synchronized void setId(Object o, long id) {
        try {
            Field b = LitePalSupport.class.getDeclaredField("baseObjId");
            b.setAccessible(true);
            b.setLong(o, id);
            for (Field f : fields(o.getClass())) {
                if (!isId(f)) continue;
                Class<?> t = f.getType();
                f.set(o, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized long insert(Object o) {
        SQLiteDatabase d = db(o.getClass());
        StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
        List<Object> values = new ArrayList<>();
        try {
            for (Field f : fields(o.getClass())) {
                if (isId(f)) continue;
                cols.append(cols.length() > 0 ? "," : "").append(q(f.getName()));
                marks.append(marks.length() > 0 ? ",?" : "?");
                values.add(f.get(o));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String sql = "INSERT INTO " + table(o.getClass()) + " (" + cols + ") VALUES (" + marks + ")";
        try (SQLiteStatement s = d.compileStatement(sql)) {
            for (int i = 0; i < values.size(); i++) bind(s, i + 1, values.get(i));
            long id = s.executeInsert();
            if (id > 0) setId(o, id);
            return id;
        }
    }

    public static synchronized int update(Object o, String... conditions) {
        SQLiteDatabase d = db(o.getClass());
        StringBuilder set = new StringBuilder();
        List<Object> values = new ArrayList<>();
        try {
            for (Field f : fields(o.getClass())) {
                if (isId(f)) continue;
                set.append(set.length() > 0 ? "," : "").append(q(f.getName())).append("=?");
                values.add(f.get(o));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        values.addAll(Arrays.asList((Object[]) args(conditions)));
        try (SQLiteStatement s = d.compileStatement("UPDATE " + table(o.getClass()) + " SET " + set + where(conditions))) {
            for (int i = 0; i < values.size(); i++) bind(s, i + 1, values.get(i));
            return s.executeUpdateDelete();
        }
    }

    public static synchronized int delete(Class<?> c, String... conditions) {
        try (SQLiteStatement s = db(c).compileStatement("DELETE FROM " + table(c) + where(conditions))) {
            String[] a = args(conditions);
            for (int i = 0; i < a.length; i++) bind(s, i + 1, a[i]);
            return s.executeUpdateDelete();
        }
    }

    public static synchronized long firstId(Class<?> c, String... conditions) {
        try (Cursor k = db(c).rawQuery("SELECT id FROM " + table(c) + where(conditions) + " ORDER BY id LIMIT 1", args(conditions))) {
            return k.moveToFirst() ? k.getLong(0) : -1;
        }
    }

    public static synchronized <T> List<T> find(Class<T> c, String[] conditions, boolean first) {
        List<T> list = new ArrayList<>();
        String sql = "SELECT * FROM " + table(c) + where(conditions) + " ORDER BY id" + (first ? " LIMIT 1" : "");
        try (Cursor k = db(c).rawQuery(sql, args(conditions))) {
            while (k.moveToNext()) {
                java.lang.reflect.Constructor<T> ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                T o = ctor.newInstance();
                for (Field f : fields(c)) {
                    int i = k.getColumnIndex(f.getName());
                    if (i < 0 || k.isNull(i) || isId(f)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(o, k.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(o, k.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(o, k.getLong(i));
                    else if (t == short.class || t == Short.class) f.set(o, k.getShort(i));
                    else if (t == float.class || t == Float.class) f.set(o, k.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(o, k.getDouble(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(o, k.getInt(i) != 0);
                }
                setId(o, k.getLong(k.getColumnIndex("id")));
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
