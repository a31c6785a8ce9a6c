/*
 * Reads screen sizes in pixels. Device width and height come from the default display's metrics,
 * reached through the application-wide context. The status bar height is taken from the top edge
 * of the visible frame of an activity's window.
 */
package cn.solrirel.jmgc.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import cn.solrirel.jmgc.JmgcApplication;

public class AndroidUtil {

    /**
     * 获取设备宽度（px）
     */
    public static int getDeviceWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) JmgcApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Same steps as getDeviceWidth, but returns heightPixels.
     */
    public static int getDeviceHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) JmgcApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // The visible frame starts below the status bar, so its top coordinate is taken as the
        // bar's height.
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }
}
