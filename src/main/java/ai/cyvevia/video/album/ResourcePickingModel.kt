/*
 * Holds the parameters of one picking request, whose expected type may be absent.
 */
package ai.cyvevia.video.album

data class ResourcePickingModel(
	val pickingReason: String,
	val expectedType: Int?,
	val requestId: String,
	val durationLimit: Long
)
