// Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer that cannot be had here; it is not that SDK.
// It keeps what the app hands it, so that the app runs and a test can read it, and draws nothing.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain, empty view holding one BaiduMap.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
