/*
 * Reads single strings from, and replaces the whole contents of, private SharedPreferences files
 * named by the caller.
 */
package com.alipay.security.device.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 数据持久化存储到SharedPreferences中<br>
 */
public final class SharedPrefsStore {

    /**
     * 从sharedpreferences取出指定key的值。
     */
    public static String getPref(Context context, String prefsName, String key, String defaultValue) {
        SharedPreferences setting = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return setting.getString(key, defaultValue);
    }

    /**
     * 清空后写入全部键值
     */
    public static void savePrefs(final Context context, final String prefsName,
                                 final Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
            Context.MODE_PRIVATE).edit();
        if (editor != null) {
            // clear and the puts share one editor, so after commit the file holds exactly the
            // map's entries. commit writes synchronously before it returns.
            editor.clear();
            for (String key : map.keySet()) {
                editor.putString(key, map.get(key));
            }
            editor.commit();
        }
    }

}
