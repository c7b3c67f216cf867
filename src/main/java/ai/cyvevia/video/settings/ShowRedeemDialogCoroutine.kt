/*
 * Opens the redeem-code dialog in the fragment's child fragment manager, unless one of the
 * fragment's interceptors blocks it.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.settings.redeem.RedeemCodeDialog
import app.util3.CommonUtils

/**
 * 展示兑换申请弹窗
 */
suspend fun showRedeemDialog(fragment: SettingFragment) {
    // 任一拦截器返回true则不弹窗
    val handlers = fragment.interceptors
    // any stops at the first interceptor that returns true, so the interceptors after it are never
    // asked.
    val intercepted = handlers.any { it.intercept() }
    if (intercepted) return
        val dialogFragment = RedeemCodeDialog()
        CommonUtils.showDialogFragment(dialogFragment, fragment.childFragmentManager,"RedeemCodeDialog")
}
