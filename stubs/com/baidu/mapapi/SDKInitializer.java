// Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer that cannot be had here; it is not that SDK.
// It keeps what the app hands it, so that the app runs and a test can read it, and draws nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * There is no engine to start: the stand-in map needs nothing.
     */
    public static void initialize(Context context) {
    }
}
