package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.helpers.PreferenceHelper;

/** The reports waiting to be sent; cleared when they belong to another app key. */
public final class ReportUploader {
    public static void clear(Context context) {
        PreferenceHelper.putString(context, "reports", "");
        PreferenceHelper.putString(context, "cell_info", "");
    }
}
