// Stand-in for the AMap location SDK's AMapLocation (the SDK and the device are not here): one fix,
// filled by AMapLocationClient from the location setting.
package com.amap.api.location;

import org.json.JSONException;
import org.json.JSONObject;

public class AMapLocation {

    private int errorCode;
    private String errorInfo = "success";
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String adCode;
    private String address;

    AMapLocation(double latitude, double longitude, String province, String city, String adCode, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.adCode = adCode;
        this.address = address;
    }

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** 0 is a fix; anything else says why there is none. */
    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The type argument is ignored and the same eight keys are always written, whereas the AMap
     * SDK's toJson chooses which fields to include by type.
     */
    public JSONObject toJson(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", errorCode);
            json.put("errorInfo", errorInfo);
            json.put("lat", latitude);
            json.put("lon", longitude);
            json.put("province", province);
            json.put("city", city);
            json.put("adcode", adCode);
            json.put("address", address);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return "latitude=" + latitude + "#longitude=" + longitude + "#province=" + province + "#city=" + city
                + "#adCode=" + adCode + "#address=" + address + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
