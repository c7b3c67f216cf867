/*
 * Holds one upload token record; its JSON adapter requires all seven fields, and none of them may
 * be null.
 */
package ai.video.cyvevia.api.project.data.cloud

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudProjectUploadToken(
    val supplierType: String,
    val token: String,
    val key: String,
    val name: String,
    val etag: String,

    val uploaded: Boolean,
    val status: String
)
