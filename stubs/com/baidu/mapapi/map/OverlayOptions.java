// Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer that cannot be had here; it is not that SDK.
// It keeps what the app hands it, so that the app runs and a test can read it, and draws nothing.
package com.baidu.mapapi.map;

/**
 * Describes an overlay; BaiduMap.addOverlay makes the overlay from it.
 */
public abstract class OverlayOptions {
    abstract Overlay create();
}
