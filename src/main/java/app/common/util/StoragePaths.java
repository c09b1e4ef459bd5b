/*
 * Holds path strings fixed at class load: a base folder named expresscarpooling under the external
 * storage root and its net_cache subfolder. It also holds an sdcardDir chosen by the storage mount
 * state and the payPackage name. The static block assigns both sdcardDir and payPackage.
 */
package app.common.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件存储路径
 */
public class StoragePaths {
    public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "expresscarpooling";
    public static final String netCacheDir = baseDir + File.separator + "net_cache";
    public static final String sdcardDir;
    public static String payPackage;

    static {
        String image = baseDir + File.separator + "image";
        String zxingPicDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/service";
        String updateApkDir = baseDir + File.separator + "update" + File.separator + "apk";
        String sdstate = Environment.getExternalStorageState();
        // When external storage is not mounted, sdcardDir falls back to the fixed path
        // /mnt/sdcard. baseDir and netCacheDir still use the reported root either way.
        if (sdstate.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {// 没有sdcard时特殊处理
            sdcardDir = "/mnt/sdcard";
        }
        // sdcard下的certificate文件夹
        String certificateDir = sdcardDir + "/certificate/";
        payPackage = "com.fisd6.rdq.jmnqa" + ".weixinpay";
    }
}
