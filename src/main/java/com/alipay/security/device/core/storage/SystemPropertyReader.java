/*
 * Looks up a value by name, first as a JVM system property and then, if that is blank, from the
 * file .SystemConfig/name on external storage.
 */
package com.alipay.security.device.core.storage;

import com.alipay.b.a.a.util.StringUtils;

import java.io.File;

/**
 * 从System中读取配置
 */
public final class SystemPropertyReader {

    /**
     * 读取系统配置
     * @param name  读取的配置
     */
    public static String getSystemProperty(String name) {
        String ret = "";
        try {
            ret = System.getProperty(name);
        } catch (Throwable e) {
        }
        // 如果从System.getProperty中取不到任何东西
        // 则从文件中尝试获取
        if (StringUtils.isBlank(ret)) {
            // Returns null when the property is blank and the file can't be read.
            ret = ExternalStorageReader.readExternalFile(".SystemConfig" + File.separator
                            + name);
        }
        return ret;
    }

}
