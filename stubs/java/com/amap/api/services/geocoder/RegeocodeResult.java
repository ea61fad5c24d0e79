// Stand-in for the AMap search SDK's RegeocodeResult (the SDK and AMap's servers are not here).
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeAddress regeocodeAddress;

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
