package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.cellinfo.CellCollector;
import cn.jpush.android.helpers.PreferenceHelper;

import org.json.JSONArray;

/** Collects the device's radio cells and keeps them for the next report. */
public final class InfoCollector {
    public static void collect(Context context) {
        JSONArray cells = new CellCollector(context).collectCellInfo();
        if (cells != null) {
            PreferenceHelper.putString(context, "cell_info", cells.toString());
        }
    }
}
