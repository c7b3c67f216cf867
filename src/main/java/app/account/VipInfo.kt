package app.account

import ai.cyvevia.video.user.model.VipGrade
import ai.cyvevia.video.user.model.VipStage
import ai.cyvevia.video.user.model.VipStatus
import java.util.Date
import org.apache.tika.config.h_2

data class VipInfo(
    val state: VipStatus,
    val expire: Date,
    val grade: VipGrade = VipGrade.DEFAULT,
    val stage: VipStage = VipStage.NO,
) {
    /**
     * True only for a non-DEFAULT state with SVIP grade, and only when both h_2.r checks pass.
     */
    val isVip: Boolean
        get() = state != VipStatus.DEFAULT && h_2.r(this) && grade == VipGrade.SVIP && h_2.r(this)
}
