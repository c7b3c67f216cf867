/*
 * Consume response; all three fields are nullable and may be absent.
 */
package ai.video.cyvevia.api.export.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExportCountConsumeResponse(
    val account: String?,
    val count: Int?,
    val transactionID: String?,
)
