/*
 * Failure outcome of a redeem request, carrying the message to show.
 */
package ai.cyvevia.video.settings.redeem

data class RedeemErrorState(
    val message: String,
) : RedeemResult() {
    override fun toString(): String = "Error(message=$message)"
}
