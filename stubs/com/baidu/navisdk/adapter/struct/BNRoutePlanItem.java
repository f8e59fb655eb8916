// Stand-in for Baidu Navi SDK's BNRoutePlanItem: one planned drive route (label, seconds, metres).
package com.baidu.navisdk.adapter.struct;

public class BNRoutePlanItem {
    private final String pusLabelName;
    private final long passTime;
    private final double length;

    public BNRoutePlanItem(String pusLabelName, long passTime, double length) {
        this.pusLabelName = pusLabelName;
        this.passTime = passTime;
        this.length = length;
    }

    public String getPusLabelName() { return pusLabelName; }

    public long getPassTime() { return passTime; }

    public double getLength() { return length; }
}
