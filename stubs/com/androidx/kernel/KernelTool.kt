// Stand-in for the ad kernel SDK: no ad server here, so no ad shows unless a test switches ads on
// with setShowForTest(true), which also turns on the reward-video marker (isKMarker).
// The position ids are kept as given (no decoding).
package com.androidx.kernel

import android.content.Context
import com.androidx.kernel.callback.WorkCallBack
import com.androidx.kernel.entr.KernelLuckModel
import com.androidx.kernel.entr.KernelSelfData

object KernelTool {
    const val KERNEL_LUCK_SPLASH = "luck_splash"
    const val KERNEL_LUCK_NATIVE = "luck_native"
    const val KERNEL_LUCK_REWARDVIDEO = "luck_reward_video"
    const val KERNEL_LUCK_FULLVIDEO = "luck_full_video"

    private var show = false

    @JvmStatic fun setShowForTest(show: Boolean) { this.show = show }
    @JvmStatic fun isKernelAppShow() = show
    @JvmStatic fun isKMarker() = show
    @JvmStatic fun unEncrypt(value: String) = value
    @JvmStatic fun findKernelLuckModelByPositionId(positionId: String) = KernelLuckModel(positionId)
    @JvmStatic fun initSelfData(context: Context, data: KernelSelfData) {}
    @JvmStatic fun requestConflate(callBack: WorkCallBack) = callBack.onComplete()
    @JvmStatic fun commitHomepage() {}
    @JvmStatic fun commitAgreementClick() {}
}
