/*
 * Waits until a VIP's expiry, then fetches the VIP status from the API and stores it in
 * AccountSession. If the fetch fails, it tries again after five minutes.
 */
package app.user

import ai.cyvevia.video.user.model.VipStatus
import api.ApiHolder
import app.account.VipInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import log.AppLogger
import app.cyvevia.convert.CommonUtils.Companion.toVipInfo

/**
 * Vip状态检测
 * 应用使用中刷新
 * 到vip到期前不再刷新，到期后进行全量刷新。
 * 检测失败时，5分钟后重试
 */
object VipStatusDetector {

    val scope = CoroutineScope(Dispatchers.IO)

    @Volatile
    var scheduled = false

    suspend fun detectVip(vip: VipInfo) {
        if (vip.state == VipStatus.DEFAULT) {
            return
        }
        // Milliseconds until expiry, floored at zero so an already expired VIP is checked at once;
        // an expiry 2000 ms ahead gives 2000.
        val delta = (vip.expire.time - System.currentTimeMillis()).coerceIn(0, Long.MAX_VALUE)
        AppLogger.getInstance().log("schedule vip detect: delay $delta ms")
        delay(delta)
        try {
            val result = ApiHolder.API.getUserVipStatus()
            val vipInfo: VipInfo = result.toVipInfo()
            AppLogger.getInstance().log("schedule vip detect: update $vipInfo")
            AccountSession.updateVipState(vipInfo)
        } catch (e: Exception) {
            AppLogger.getInstance().log("schedule vip detect: exception ${e.message}")
            delay(1000 * 60 * 5) //5minute
            // Retries from the state that is current now, so a state reset to DEFAULT meanwhile
            // stops the retries.
            detectVip(AccountSession.getVipState())
        }
    }
}
