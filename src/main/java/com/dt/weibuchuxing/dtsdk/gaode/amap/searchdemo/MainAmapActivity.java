/*
 * Map point picker. On open it requests one location fix; after that, each map tap selects a
 * point, moves the camera there and shows a name, using reverse geocoding when no name is known.
 * namedPoint and placeName hold the last selection and are shared by the location callback, the
 * geocode callback and confirm. Confirm reads the camera centre, reuses placeName only when the
 * centre equals namedPoint, and hands the name and the "lat,lng" string to an InterCityFragment
 * setter chosen by resultCode.
 */
package com.dt.weibuchuxing.dtsdk.gaode.amap.searchdemo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.sysview.ui.appointment.InterCityFragment;

/**
 * 地图选点：点击地图选一个位置（镜头随之移到该点），"确定"把镜头中心的位置交回
 * InterCityFragment（extra "resultCode" 为 "start" 时是出发地，否则是目的地），然后关闭。
 * 打开时先定位，镜头移到当前位置，不点地图直接确定就是当前位置。
 */
public class MainAmapActivity extends WeiBuChuXingActivity {
    private MapView mMapView;
    private AMap aMap;
    private TextView tv_address;
    private Button confirmBtn;
    private LinearLayout ll_leftMenu;
    private Marker marker;
    private AMapLocationClient mLocationClient;
    private String resultCode; // start | end
    /* 已知名称的点和它的名称（定位地址或逆地理编码结果） */
    private LatLng namedPoint;
    private String placeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_amap);
        // This is null when the extra is absent. Any value other than "start", null included, is
        // treated as the destination.
        resultCode = getIntent().getStringExtra("resultCode");

        ((TextView) findViewById(R.id.tv_amap_title)).setText("start".equals(resultCode) ? "选择出发地点" : "选择目的地");
        ll_leftMenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        ll_leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_address = (TextView) findViewById(R.id.tv_amap_address);

        mMapView = (MapView) findViewById(R.id.map_amap);
        // MapView follows the activity lifecycle: onCreate here, then onResume, onPause,
        // onSaveInstanceState and onDestroy are forwarded below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap carries no name, so select starts a reverse geocode lookup for the point.
                select(latLng, null);
            }
        });

        confirmBtn = (Button) findViewById(R.id.btn_amap_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });

        localtion();
    }

    /**
     * 定位一次，镜头移到当前位置
     */
    private void localtion() {
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation mapLocation) {
                // Location is stopped on the first callback, so only one fix is ever used.
                mLocationClient.stopLocation();
                // 定位回来之前已经点过地图，就不再改动
                if (mapLocation.getErrorCode() == 0 && namedPoint == null) {
                    select(new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude()), mapLocation.getAddress());
                } else if (mapLocation.getErrorCode() != 0) {
                    WBLog.e("地图选点定位失败：" + mapLocation.getErrorCode());
                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * 选中一个点：镜头移过去、放标记；没有名称时用逆地理编码查
     */
    private void select(final LatLng latLng, String name) {
        // Zoom 15 is applied on every selection, so a tap resets any zoom the user set.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        // Only one marker is kept: the previous one is removed before the new one is added.
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions().position(latLng));
        namedPoint = latLng;
        // The coordinate label is shown immediately and stays if geocoding fails. For example,
        // 31.2304, 121.4737 shows as 地图选点(31.23040,121.47370).
        placeName = name != null ? name : defaultName(latLng);
        tv_address.setText(placeName);
        if (name == null) {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // 1000 为成功；失败时保留坐标名称。结果回来前又点了别处则不用
                    if (rCode == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && latLng.equals(namedPoint)) {
                        placeName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        tv_address.setText(placeName);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                }
            });
            // 200 is the search radius in metres, and GeocodeSearch.AMAP marks the point as being
            // in AMap coordinates.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP));
        }
    }

    private String defaultName(LatLng latLng) {
        return String.format("地图选点(%.5f,%.5f)", latLng.latitude, latLng.longitude);
    }

    /**
     * 把镜头中心交回首页的出发地/目的地，格式 "lat,lng"
     */
    private void confirm() {
        // The camera centre is returned, not the marker position. After a pan the centre no longer
        // equals namedPoint, so the coordinate label is used instead of placeName.
        LatLng target = aMap.getCameraPosition().target;
        String name = target.equals(namedPoint) ? placeName : defaultName(target);
        // This is plain concatenation of the two doubles, for example "31.2304,121.4737".
        String latAndLog = target.latitude + "," + target.longitude;
        WBLog.e("地图选点：" + resultCode + " " + name + " " + latAndLog);
        if ("start".equals(resultCode)) {
            // Results are passed through static setters, so InterCityFragment receives them before
            // this screen finishes.
            InterCityFragment.setcfdTV(name, latAndLog);
        } else {
            InterCityFragment.setMddTV(name, latAndLog);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping location here covers a screen that closes before the first fix arrives.
        mLocationClient.stopLocation();
        mMapView.onDestroy();
    }
}
