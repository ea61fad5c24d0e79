// Stand-in for the AMap 3D map SDK's AMap (the SDK and its map renderer are not here): keeps what
// is set and drawn on it (settings, markers, polylines, the camera) and renders nothing.
// getPolylines is the stand-in's own way to read back what was drawn.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps settings, drawn markers and lines, and one camera position in memory; moveCamera alone
 * combines them into a new camera.
 */
public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NIGHT = 3;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final MyLocationStyle myLocationStyle = new MyLocationStyle();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private float minZoomLevel = 3;
    private float maxZoomLevel = 20;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    /** MapView hands taps to it. */
    OnMapClickListener onMapClickListener;
    /** Where the map opens before any move: the middle of Beijing, as AMap does. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMaxZoomLevel(float zoomLevel) {
        this.maxZoomLevel = zoomLevel;
    }

    public void setMinZoomLevel(float zoomLevel) {
        this.minZoomLevel = zoomLevel;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** Called by Marker.remove and Polyline.remove. */
    public void removeDrawn(Object drawn) {
        markers.remove(drawn);
        polylines.remove(drawn);
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target;
        float zoom = update.zoom;
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            // 没有视图尺寸：按跨度估算，跨度越大级别越小（每级跨度减半）
            double span = Math.max(b.northeast.latitude - b.southwest.latitude,
                    b.northeast.longitude - b.southwest.longitude);
            // A span of one degree gives about 8.5 (log2 of 360) and a single point the max level,
            // whereas the SDK fits the box to the view and padding.
            zoom = span > 0 ? (float) (Math.log(360 / span) / Math.log(2)) : maxZoomLevel;
        }
        if (Float.isNaN(zoom)) {
            zoom = cameraPosition.zoom;
        }
        // Zoom always ends within the min and max levels, 3 and 20 unless set.
        zoom = Math.max(minZoomLevel, Math.min(maxZoomLevel, zoom));
        cameraPosition = new CameraPosition(target, zoom);
    }
}
