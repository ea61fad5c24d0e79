// Stand-in for the AMap search SDK's GeocodeResult (the SDK and AMap's servers are not here): never
// found here, only named by GeocodeSearch.OnGeocodeSearchListener.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
