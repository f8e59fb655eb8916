package app.dialog.ui

import android.app.Activity

/**
 * Tells why a permission is needed while the system asks for it; the flow dismisses it.
 */
class PermissionDialog(activity: Activity, type: Int) : FlowDialog(
    activity, "${permissionName(type)}权限使用说明",
    if (type == 1) "用于保存和读取您的照片笔记" else "用于获取您当前的位置，以便显示地址和规划路线",
    null, null
)
