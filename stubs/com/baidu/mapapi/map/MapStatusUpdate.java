// Stand-in for the Baidu map SDK (com.baidu.mapapi), a renderer that cannot be had here; it is not that SDK.
// It keeps what the app hands it, so that the app runs and a test can read it, and draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A move of the map's centre, keeping its zoom.
 */
public class MapStatusUpdate {
    private final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(status.zoom, target);
    }
}
