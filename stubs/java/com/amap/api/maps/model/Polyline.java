// Stand-in for the AMap map SDK's Polyline (the SDK and its renderer are not here): a line kept on
// the AMap stand-in until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public class Polyline {

    private final AMap map;
    private final List<LatLng> points;
    private final int color;
    private float width;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.points = options.getPoints();
        this.color = options.getColor();
        this.width = options.getWidth();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void remove() {
        map.removeDrawn(this);
    }
}
