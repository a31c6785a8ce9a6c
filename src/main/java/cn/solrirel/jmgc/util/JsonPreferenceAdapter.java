/*
 * Lets a reactive preference store objects of class T in SharedPreferences as JSON strings. The
 * adapter serializes with fastjson on set and parses back into the stored class on get.
 */
package cn.solrirel.jmgc.util;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.f2prateek.rx.preferences.Preference;

public class JsonPreferenceAdapter<T> implements Preference.Adapter<T> {

    private Class<T> clazz;

    public JsonPreferenceAdapter(Class<T> clz){
        clazz = clz;
    }

    public void delete(String s, SharedPreferences preferences) {
        preferences.edit().remove(s).apply();
    }

    @Override
    public T get(String s, SharedPreferences preferences) {
        // A missing key passes null to the parser rather than a default string.
        return JSON.parseObject(preferences.getString(s, null), clazz);
    }

    @Override
    public void set(String s, T t, SharedPreferences.Editor editor) {
        // The change is applied at once on the editor the caller supplied.
        editor.putString(s, JSON.toJSONString(t)).apply();
    }
}
