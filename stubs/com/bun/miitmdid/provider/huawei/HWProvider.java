// Stand-in for the MSA OAID SDK's Huawei provider class (not served by Maven Central).
// The app's OAID listeners only keep a reference to it, so it declares no members.
package com.bun.miitmdid.provider.huawei;

public class HWProvider {
}
