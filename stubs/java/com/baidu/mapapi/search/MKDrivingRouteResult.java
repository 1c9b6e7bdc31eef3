// Stand-in for the Baidu map SDK's MKDrivingRouteResult: one plan of one route.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
    private final MKRoutePlan plan;

    MKDrivingRouteResult(MKRoutePlan plan) {
        this.plan = plan;
    }

    /**
     * The index is ignored because this stub holds one plan, where the SDK may return several.
     */
    public MKRoutePlan getPlan(int index) {
        return plan;
    }
}
