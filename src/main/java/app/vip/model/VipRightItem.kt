package app.vip.model

import ai.cyvevia.video.vip.model.VIPRightLabelType

/**
 * Emphasis defaults to off and the label to null.
 */
data class VipRightItem(
    val rightTxt: String,
    val displayColor: Int,
    val needEmphasis: Boolean = false,
    val labelType: VIPRightLabelType? = null
)
