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
) {
    /**
     * A right that the subscribe page adds as [leftText] in [leftTextColor] (the cloud space that
     * a yearly plan gives); the list draws every right at its own text size, [leftTextSizeSp] is
     * not kept.
     */
    constructor(leftText: String, leftTextColor: Int, leftTextSizeSp: Int) : this(leftText, leftTextColor)
}
