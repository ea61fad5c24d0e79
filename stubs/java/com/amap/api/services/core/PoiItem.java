// Stand-in for the AMap search SDK's PoiItem (the SDK and AMap's servers are not here): never
// found here, only named by PoiSearch.OnPoiSearchListener.
package com.amap.api.services.core;

public class PoiItem {
}
