// Stand-in for the Huawei HMS task listener type of the same name (not served by Maven Central).
// The app's OAID listener classes only implement it, so it declares no members.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
}
