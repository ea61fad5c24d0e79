// Stand-in for the AMap location SDK's AMapLocationListener (the SDK and the device are not here).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
