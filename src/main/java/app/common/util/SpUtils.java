/*
 * Static wrappers over the SPStaticUtils preferences. The type of the default or value picks the
 * get or put overload, so get(key, 8) reads an int and get(key, 8L) reads a long. The named
 * aliases below just route to those overloads.
 */
package app.common.util;

import com.blankj.utilcode.util.SPStaticUtils;

public class SpUtils {

    public static String get(String key, String defValue) {
        return SPStaticUtils.getString(key, defValue);
    }

    public static int get(String key, int defValue) {
        return SPStaticUtils.getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return SPStaticUtils.getLong(key, defValue);
    }

    public static float get(String key, float defValue) {
        return SPStaticUtils.getFloat(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return SPStaticUtils.getBoolean(key, defValue);
    }

    public static void put(String key, String value) {
        SPStaticUtils.put(key, value);
    }

    public static void put(String key, int value) {
        SPStaticUtils.put(key, value);
    }

    public static void put(String key, long value) {
        SPStaticUtils.put(key, value);
    }

    public static void put(String key, float value) {
        SPStaticUtils.put(key, value);
    }

    public static void put(String key, boolean value) {
        SPStaticUtils.put(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    /**
     * Delegates to the long overload, so an int literal passed as the default widens to long.
     */
    public static long getLong(String key, long defValue) {
        return get(key, defValue);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }
}
