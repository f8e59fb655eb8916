// Stand-in for the ad SDK's host activity of the same name (plain, shows nothing).
package com.bytedance.sdk.openadsdk.stub.activity

open class Stub_SingleTask_Activity_T : android.app.Activity()
