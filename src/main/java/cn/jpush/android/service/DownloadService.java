package cn.jpush.android.service;

import android.content.Context;

/** Downloads of rich-push files; this build fetches none, so none is ever pending. */
public final class DownloadService {
    public static boolean hasPendingDownloads() {
        return false;
    }

    public static void resumeDownloads(Context context) {
    }
}
