// Stand-in for the AMap search SDK's PoiSearch (the SDK and AMap's servers are not here): the app
// only implements its listener and never searches.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
