// Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer that cannot be had here; it is not that SDK.
// It keeps what the app hands it, so that the app runs and a test can read it, and draws nothing.
package com.baidu.mapapi.map;

/**
 * The picture of a marker, by its resource id.
 */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
