// Stand-in for Baidu Navi SDK's BNRoutePlanNode (a drive route end point).
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    public final double latitude;
    public final double longitude;
    public final String name;
    public final String description;

    BNRoutePlanNode(double latitude, double longitude, String name, String description) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.description = description;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private String name;
        private String description;

        public Builder latitude(double latitude) { this.latitude = latitude; return this; }

        public Builder longitude(double longitude) { this.longitude = longitude; return this; }

        public Builder name(String name) { this.name = name; return this; }

        public Builder description(String description) { this.description = description; return this; }

        public BNRoutePlanNode build() { return new BNRoutePlanNode(latitude, longitude, name, description); }
    }
}
