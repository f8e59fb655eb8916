// Stand-in for Baidu Search SDK's BikingRoutePlanOption (ridingType 0 bicycle, 1 e-bike).
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {
    PlanNode from;
    PlanNode to;
    int ridingType;

    public BikingRoutePlanOption from(PlanNode from) { this.from = from; return this; }

    public BikingRoutePlanOption to(PlanNode to) { this.to = to; return this; }

    public BikingRoutePlanOption ridingType(int ridingType) { this.ridingType = ridingType; return this; }
}
