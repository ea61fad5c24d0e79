// Stand-in for the AMap search SDK's RideRouteResult (the SDK and AMap's servers are not here): never found
// here, only named by RouteSearch.OnRouteSearchListener.
package com.amap.api.services.route;

public class RideRouteResult {
}
