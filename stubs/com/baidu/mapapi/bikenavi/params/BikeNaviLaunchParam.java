// Stand-in for Baidu bike navi SDK's BikeNaviLaunchParam (vehicle 0 bicycle, 1 e-bike).
package com.baidu.mapapi.bikenavi.params;

public class BikeNaviLaunchParam {
    public BikeRouteNodeInfo startNode;
    public BikeRouteNodeInfo endNode;
    public int vehicle;

    public BikeNaviLaunchParam startNodeInfo(BikeRouteNodeInfo node) { startNode = node; return this; }

    public BikeNaviLaunchParam endNodeInfo(BikeRouteNodeInfo node) { endNode = node; return this; }

    public BikeNaviLaunchParam vehicle(int vehicle) { this.vehicle = vehicle; return this; }
}
