package ai.cyvevia.video.settings.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomConfig(
    val quickPass: Boolean = false,
    val defaultSalesPage: Boolean = true,
    val rewardMaximumInLoop: Int = 3,
    val projectSharedFreely: Boolean = false,
    val showRedeemEntry: Boolean = true,
    val juiceRegenerateEnabled: Boolean = false,
)
{
    /** Whether a purchase passes without login ([quickPass]), under the name the purchase chain reads. */
    @JvmField
    val hasVip: Boolean = quickPass
}
