/*
 * Holds one operational activity decoded from JSON; it is open so ConfigActivity can extend it.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Activity(
        val id: String,
        val pid: String?,
        val rootId: String,
        val trackId: String,
        val fieldCode: String,
        val name: String,
        val period: Period,
        val tag: List<String>?
)
