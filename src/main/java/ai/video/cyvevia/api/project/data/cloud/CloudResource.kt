/*
 * One cloud resource entry; its JSON adapter requires all four fields.
 */
package ai.video.cyvevia.api.project.data.cloud

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudResource(
    val name: String,
    val size: Long,
    val etag: String,
    val type: String,
)
