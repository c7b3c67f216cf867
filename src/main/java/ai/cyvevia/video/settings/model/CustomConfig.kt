package ai.cyvevia.video.settings.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomConfig(
    val quickPass: Boolean = false,
    val defaultSalesPage: Boolean = true,
    val rewardMaximumInLoop: Int = 3,
    val projectSharedFreely: Boolean = false,
    val showRedeemEntry: Boolean = true,
    val showHasArchivalNumber: Boolean = false,
    val juiceRegenerateEnabled: Boolean = false,
)
