/*
 * Shows the in-city booking page: a map locked to one zoom level with the my-location layer on, a
 * bottom sheet, and a destination field whose tap only shows a "city not yet open" alert.
 * onCreateView creates the MapView and then calls initMap, which reads the map from it. onResume,
 * onPause and onDestroyView forward the fragment lifecycle to the map view. HomeFragment calls
 * loadData when this tab is selected.
 */
package com.dt.weibuchuxing.sysview.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class InsideCityFragment extends WeiBuYueCheFragment implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    /**
     * Destination text view found by id textView101; its click handler only shows an alert.
     */
    private TextView tv_endLocation;
    MapView mMapView = null;
    AMap aMap = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inside_city, container, false);
        //获取地图控件引用
        mMapView = (MapView) view.findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // Runs after mMapView is assigned and created, because initMap reads aMap from it.
        initMap();
        // The returned behavior is not kept; from() throws IllegalArgumentException if
        // bottom_sheet has no BottomSheetBehavior in its CoordinatorLayout params.
        BottomSheetBehavior.from(view.findViewById(R.id.bottom_sheet));

        tv_endLocation = view.findViewById(R.id.textView101);
        tv_endLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new WBAlert(getActivity()).show("当前城市尚未开通");
            }
        });

        return view;
    }

    private void initMap() {
        if (mMapView != null) {
            aMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏默认缩放按钮
        // Registers this fragment as the map's LocationSource, so the map calls activate and
        // deactivate below when the my-location layer turns on or off.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        // Max and min both 13 pin the zoom at level 13: a pinch that would reach 15 or 11 is
        // clamped back to 13.
        aMap.setMaxZoomLevel(13);
        aMap.setMinZoomLevel(13);
    }

    /**
     * Called by HomeFragment's page listener when this tab is selected; it shows the same not-open
     * alert as the destination field.
     */
    public void loadData() {
        new WBAlert(getActivity()).show("当前城市尚未开通");
    }

    /**
     * The map view must be destroyed with the view that holds it to release its native resources,
     * so a view made anew does not leave the old map behind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mMapView is set in onCreateView, which the fragment lifecycle runs before onResume, so
        // it is non-null here.
        WBLog.e("onResume");
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        WBLog.e("onPause");
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onPoiItemSearched(com.amap.api.services.core.PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(com.amap.api.services.poisearch.PoiResult poiResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
