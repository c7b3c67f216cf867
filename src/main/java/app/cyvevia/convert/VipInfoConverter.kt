package app.cyvevia.convert

import ai.cyvevia.video.user.model.VipGrade
import ai.cyvevia.video.user.model.VipStage
import ai.cyvevia.video.user.model.VipStatus
import ai.video.cyvevia.api.user.data.UserVipStatusResponse
import app.account.VipInfo
import java.util.Date

/**
 * The server's VIP status (names in text, expiry in seconds) as a VipInfo, with the same mapping
 * as UserVipStatusResponse.toVipInfo in CommonUtils.kt.
 */
object VipInfoConverter {

    fun toVipInfo(response: UserVipStatusResponse): VipInfo {
        val status = when (response.vip.lowercase()) {
            "week" -> VipStatus.WEEK
            "month" -> VipStatus.MONTH
            "quarter" -> VipStatus.QUARTER
            "halfyear" -> VipStatus.HALF_YEAR
            "year" -> VipStatus.YEAR
            "forever" -> VipStatus.FOREVER
            "operation" -> VipStatus.OPERATION
            else -> VipStatus.DEFAULT
        }
        // A DEFAULT status expires at the current moment.
        val expire = if (status == VipStatus.DEFAULT) Date() else Date(response.expire * 1000L)
        val grade = when (response.grade.lowercase()) {
            "vip" -> VipGrade.VIP
            "svip" -> VipGrade.SVIP
            else -> VipGrade.DEFAULT
        }
        val stage = when (response.stage.lowercase()) {
            "validperiod" -> VipStage.VALID_PERIOD
            "trialperiod" -> VipStage.TRIAL_PERIOD
            "expired" -> VipStage.EXPIRED
            else -> VipStage.NO
        }
        return VipInfo(status, expire, grade, stage)
    }
}
