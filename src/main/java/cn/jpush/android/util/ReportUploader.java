package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.helpers.c;

/** The reports waiting to be sent; cleared when they belong to another app key. */
public final class ReportUploader {
    public static void clear(Context context) {
        c.a(context, "reports", "");
        c.a(context, "cell_info", "");
    }
}
