/*
 * Reads a named file from the root of external storage as text. It returns null when the storage
 * isn't usable, when the file is missing or when reading throws.
 */
package com.alipay.security.device.core.storage;

import android.os.Environment;

import com.alipay.b.a.a.util.FileUtils;

import java.io.File;

/**
 * 读取外部存储中的文件
 */
public final class ExternalStorageReader {

    /**
     * 读取放置在外部存储中的文件内容
     */
    public static String readExternalFile(String fileName) {
        try {
            // 判断外部存储是否可用
            if (isExternalStorageMounted()) {
                // 获取外部存储的路径
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                // 判断文件是否存在
                File file = new File(path, fileName);
                // A missing file returns null before FileUtils is called.
                if (!file.exists()) {
                    return null;
                }
                // 读取内容
                return FileUtils.readFileText(path, fileName);
            }
        } catch (Exception fe) {
        }
        return null;
    }

    /**
     * 判断外部存储是否能够使用
     */
    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        if (status != null && status.length() > 0) {
            // 可读可写
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                // Both the mounted and the read-only states count as usable, which is enough for
                // reading. Any other state, or a null directory, gives false.
                return Environment.getExternalStorageDirectory() != null;
            }
 
            if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                return Environment.getExternalStorageDirectory() != null;
            }
        }
        return false;
    }
}
