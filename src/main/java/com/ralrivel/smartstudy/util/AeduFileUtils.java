/*
 * Resolves per-app directories and files on internal cache or external storage, and measures free
 * space in megabytes. getFile uses the internal cache for ZTE devices and external storage
 * otherwise. getSDcardDir falls back to getCacheDir when external storage is unmounted or its
 * directory cannot be made, and both methods record the directory they end with in static path
 * fields. The free-space checks combine the external storage root and the internal files
 * partition, each converted from StatFs block counts.
 */
package com.ralrivel.smartstudy.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AeduFileUtils {
    private static final String TAG = "";
    //需要特殊处理的手机厂商
    private static final String FACUTURERSPECIALNAME = "ZTE";

    /**
     * Set only when getCacheDir ends with an existing directory; not read in this class.
     */
    private static String mCacheDirPath;//记录缓存文件夹的路径

    /**
     * Set by getSDcardDir whenever its chosen directory exists, including when that directory came
     * from the cache fallback.
     */
    private static String mTemporaryDirPath;//记录SD卡缓存文件夹的路径

    // 默认的文件夹的名称
    private final static String defaultDirName = "temporary_files";


    /**
     * 设置缓存文件夹
     *
     * @param context 当前操作的环境
     * @param dirName 需要创建的文件夹的名称
     * @return 文件夹的File
     */
    public static File getCacheDir(Context context, String dirName) {
        File targetDir;
        context.getPackageName();
        //防止传入带的文件夹名是空
        if (TextUtils.isEmpty(dirName)) {
            dirName = defaultDirName;
        }

        File dir = context.getCacheDir();
        targetDir = new File(dir, "/" + dirName + "/");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        if (targetDir.exists()) {
            mCacheDirPath = targetDir.getPath();
            return targetDir;
        } else {
            // When mkdirs fails, this default-name File is returned without being created, and
            // mCacheDirPath keeps its previous value.
            return new File(context.getCacheDir(), "/" + defaultDirName + "/");
        }
    }

    /**
     * 设置SDCard缓存文件的路径
     *
     * @param context 当前操作的环境
     * @param dirName 需要创建的文件夹的名称
     * @return 文件夹的File
     */
    public static File getSDcardDir(Context context, String dirName) {
        File targetDir;
        // Null when external storage is not mounted, which sends the lookup to the internal cache
        // below.
        File sdcard = getSDCard(context);// 获取sd文件夹
        //防止传入带的文件夹名是空的
        if (TextUtils.isEmpty(dirName)) {
            dirName = defaultDirName;
        }
        //查看sdcard是否存在
        if (sdcard == null) {
            targetDir = getCacheDir(context, dirName);
        } else {
            //存在则设置dir和target目录
            File dir = new File(sdcard, context.getPackageName());
            if (!dir.exists()) {
                dir.mkdirs();

            }
            targetDir = new File(dir, "/" + dirName + "/");
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
        }
        //查看target目录是否存在
        if (targetDir.exists()) {
            mTemporaryDirPath = targetDir.getPath();
            return targetDir;
        } else {
            //如果target目录没有创建成功，换默认路径
            return getCacheDir(context, dirName);
        }
    }


    /**
     * 创建文件
     *
     * @param context  当前操作的环境
     * @param dirName  文件夹的名称
     * @param fileName 文件的名称
     * @return 需要创建的文件的File
     */
    public static File getFile(Context context, String dirName, String fileName) {
        File dir;
        //获取手机厂商
        String facturername = Build.MANUFACTURER;

        // The manufacturer match ignores case, so "zte" also selects the internal cache.
        if (facturername.equalsIgnoreCase(FACUTURERSPECIALNAME)) {
            Log.e(TAG, "=FACUTURERNAME=" + "中兴手机=");
            dir = getCacheDir(context, dirName);
        } else {
            Log.e(TAG, "=FACUTURERNAME=" + "其他手机=");
            dir = getSDcardDir(context, dirName);
        }
        File file = new File(dir, fileName);
        // An existing file is deleted and recreated, so callers always get an empty file; a
        // creation failure is only logged and the File is still returned.
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "=File created is error=" + e.getMessage());
            }
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "=File created is error=" + e.getMessage());
            }
        }
        return file;
    }

    /**
     * 返回SD卡可用空间的路径
     *
     * @param context Context
     * @return SD卡可用空间的路径
     */
    public static File getSDCard(Context context) {
        File sdCardFile = null;
        // getExternalFilesDir(null) can itself return null, which callers treat the same as an
        // unmounted card.
        if (isSDCardAvailable()) {
            sdCardFile = context.getExternalFilesDir(null);
        }
        return sdCardFile;
    }

    /**
     * 检查sdcard是否处于可用状态
     *
     * @return true or false
     */
    public static boolean isSDCardAvailable() {
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    }

    /**
     * 判断是否有足够的空间存放文件
     *
     * @param sizeM 文件的大小(单位M)
     * @return sd卡和手机存储有足够空间 true or false
     */
    public static boolean isEnoughFreeAvailable(Context context, long sizeM) {
        // Both the internal files partition and external storage must each hold sizeM megabytes;
        // an unmounted external storage fails the check outright.
        return isFileDirsAvailable(context, sizeM) && isSDCardFreeAvailable(sizeM);
    }

    /**
     * 检查sdcard是否处于可用状态且有足够空间存放
     *
     * @param sizeM 文件的大小(单位M)
     * @return true or false
     */
    public static boolean isSDCardFreeAvailable(long sizeM) {
        boolean isAvailable = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
        if (!isAvailable) {
            return false;
        }

        Long freeSpace = getSDFreeSize();
        // Equality counts as enough: needing 11 MB with 11 MB free returns true.
        return freeSpace.compareTo(sizeM) >= 0;

    }

    /**
     * 检查手机储存是否有足够空间存放
     *
     * @param sizeM 文件的大小(单位M)
     * @return true or false
     */
    public static boolean isFileDirsAvailable(Context context, long sizeM) {
        //判断分区的剩余空间
        Long freeSpace = getDirsFreeSize(context);
        return freeSpace.compareTo(sizeM) >= 0;
    }


    /**
     * 获取sd卡的剩余空间
     *
     * @return sd卡剩下的空间大小(单位兆)
     */
    public static long getSDFreeSize() {
        //取得sdcard文件路径
        File path = Environment.getExternalStorageDirectory();
        // Measures the external storage root, not the app's external files directory that
        // getSDCard returns.
        StatFs sf = new StatFs(path.getPath());
        // API 18 and later use the long getters; older releases return int values, which are
        // widened before the multiply.
        long blockSize;
        long freeBlocks;
        //获取single block的SIZE,单位Byte
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = sf.getBlockSizeLong();
        } else {
            blockSize = sf.getBlockSize();
        }
        //获取空闲数据块数
        if (Build.VERSION.SDK_INT >= 18) {
            freeBlocks = sf.getFreeBlocksLong();
        } else {
            freeBlocks = sf.getFreeBlocks();
        }
        // 返回SD卡空闲大小
        return (freeBlocks * blockSize) / 1024 / 1024; //单位MB
    }

    /**
     * 获取手机分区的剩余空间大小
     *
     * @param context 当前操作的环境
     */
    public static long getDirsFreeSize(Context context) {
        // Same block computation as getSDFreeSize, applied to the partition holding the app's
        // internal files directory.
        File path = context.getFilesDir();
        StatFs sf = new StatFs(path.getPath());
        long blockSize;
        long freeBlocks;
        //获取single block的SIZE,单位Byte
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = sf.getBlockSizeLong();
        } else {
            blockSize = sf.getBlockSize();
        }
        //获取空闲数据块数
        if (Build.VERSION.SDK_INT >= 18) {
            freeBlocks = sf.getFreeBlocksLong();
        } else {
            freeBlocks = sf.getFreeBlocks();
        }
        // 返回手机分区空闲大小
        return (freeBlocks * blockSize) / 1024 / 1024; //单位MB
    }
}
