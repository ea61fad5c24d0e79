// Stand-in for the AMap search SDK's RegeocodeAddress (the SDK and AMap's servers are not here).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private String formatAddress;

    public String getFormatAddress() {
        return formatAddress;
    }
}
