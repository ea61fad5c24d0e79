// Stand-in for the AMap 3D map SDK's MapView (the SDK and its map renderer are not here): a plain
// FrameLayout usable in layouts that holds one AMap; nothing is drawn. A tap is handed to the map's
// click listener as the point under the finger.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * 手指抬起即一次点击：按镜头中心和级别（墨卡托投影，世界宽 256·2^zoom 像素）把手指下的像素换算成经纬度，
     * 交给地图的点击监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any finger lift counts as a tap, even after a drag, and dragging never moves the camera.
        if (event.getAction() == MotionEvent.ACTION_UP && map.onMapClickListener != null) {
            CameraPosition camera = map.getCameraPosition();
            double world = 256 * Math.pow(2, camera.zoom);
            double sin = Math.sin(Math.toRadians(camera.target.latitude));
            double x = (camera.target.longitude + 180) / 360 * world + event.getX() - getWidth() / 2.0;
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + event.getY() - getHeight() / 2.0;
            map.onMapClickListener.onMapClick(new LatLng(
                    Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), x / world * 360 - 180));
        }
        return true;
    }

    // 地图生命周期：没有渲染器，无事可做
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
