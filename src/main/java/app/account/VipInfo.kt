package app.account

import ai.cyvevia.video.user.model.VipGrade
import ai.cyvevia.video.user.model.VipStage
import ai.cyvevia.video.user.model.VipStatus
import java.util.Date

data class VipInfo(
    val state: VipStatus,
    val expire: Date,
    val grade: VipGrade = VipGrade.DEFAULT,
    val stage: VipStage = VipStage.NO,
) {
    /**
     * True only for a non-DEFAULT state with SVIP grade, and only when the expiry lies ahead.
     */
    fun isVip(): Boolean =
        state != VipStatus.DEFAULT && isUnexpired() && grade == VipGrade.SVIP && isUnexpired()

    /** The expiry still lies ahead of the current moment. */
    fun isUnexpired(): Boolean = expire.time > System.currentTimeMillis()
}
