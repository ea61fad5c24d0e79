/*
 * Draws one driving path on an AMap. addToMap places markers for the start, the end and any
 * waypoints, an optional marker at the first point of each step, and one polyline through all the
 * points. Every added marker and polyline is recorded, so removeFromMap and setRouteWidth act only
 * on what this overlay drew. The two flags are read only when addToMap runs, so they must be set
 * before it is called; only the width can change afterwards. zoomToSpan fits the camera to the
 * route whether or not anything has been drawn.
 */
package com.dt.weibuchuxing.dtsdk.gaode;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.dt.weibuchuxing.dtsdk.gaode.util.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：在地图上画出一条驾车路线、起点和终点，并缩放到整条路线
 */
public class DrivingRouteOverlay {
    private Context mContext;
    private AMap mAMap;
    private DrivePath drivePath;
    private LatLng startPoint;
    private LatLng endPoint;
    private List<LatLonPoint> throughPointList;
    private List<Marker> markers = new ArrayList<>();
    private List<Polyline> polylines = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;
    private float mWidth = 25;
    /* 普通路线颜色 */
    private static final int COLOR_ROUTE = Color.parseColor("#537edc");
    /* 彩色路线：不取分段路况，整条按畅通色（绿色）画 */
    private static final int COLOR_TRAFFIC_SMOOTH = Color.parseColor("#00b300");

    /**
     * @param throughPointList 途经点，可为 null
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.mContext = context;
        this.mAMap = amap;
        this.drivePath = path;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
        this.throughPointList = throughPointList;
    }

    /**
     * 是否显示每一段路的节点 marker
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * 是否用颜色展示交通拥堵情况
     */
    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    /**
     * 线宽，已画出的路线也随之改变
     */
    public void setRouteWidth(float width) {
        // Updating the existing polylines keeps the drawn route in line with mWidth, and later
        // addToMap calls also use the new value.
        this.mWidth = width;
        for (Polyline polyline : polylines) {
            polyline.setWidth(width);
        }
    }

    /**
     * 画出起点、终点、途经点和整条路线
     */
    public void addToMap() {
        markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点")));
        markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点")));
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point)).title("途经点")));
            }
        }

        // The line runs start, then each step's points in order, then end. For example, two steps
        // with 3 and 4 points give 1+3+4+1 = 9 vertices.
        List<LatLng> line = new ArrayList<>();
        line.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLng> stepPoints = AMapUtil.convertArrList(step.getPolyline());
            // A step with no points gets no node marker and adds nothing to the line.
            if (nodeIconVisible && !stepPoints.isEmpty()) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(stepPoints.get(0))));
            }
            line.addAll(stepPoints);
        }
        line.add(endPoint);
        // The whole route is a single polyline whose colour is fixed when it is created, so
        // changing isColorfulline later does not recolour it.
        polylines.add(mAMap.addPolyline(new PolylineOptions().addAll(line).width(mWidth)
                .color(isColorfulline ? COLOR_TRAFFIC_SMOOTH : COLOR_ROUTE)));
    }

    /**
     * 移除这个图层画过的一切
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        // Clearing the lists after removal lets addToMap run again cleanly. A second removeFromMap
        // call finds the lists empty and does nothing.
        markers.clear();
        polylines.clear();
    }

    /**
     * 移动镜头到能看到整条路线
     */
    public void zoomToSpan() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(startPoint);
        b.include(endPoint);
        // Only the start, the end and the step points go into the bounds; waypoint markers are not
        // included.
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                b.include(AMapUtil.convertToLatLng(point));
            }
        }
        // 50 is the padding in pixels kept between the route bounds and the edge of the map.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
    }
}
