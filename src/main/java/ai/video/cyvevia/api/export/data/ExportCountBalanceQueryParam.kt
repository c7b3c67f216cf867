/*
 * Holds one required string, pointType, sent as the balance query body.
 */
package ai.video.cyvevia.api.export.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExportCountBalanceQueryParam(val pointType: String)
