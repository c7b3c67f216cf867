/*
 * Parameters for creating a cloud project with its resource list; version defaults to 1 and type
 * to "project" when they are not passed.
 */
package ai.video.cyvevia.api.project.data.cloud

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateCloudProjectParam(
    val name: String,

    val cover: String,
    val active: Boolean,
    val author: String,
    val duration: Int,
    val frameSize: String,
    val fps: Int,

    val version: Int = 1,
    val guid: String,
    val type: String = "project",
    val resource: List<CloudResource>,
)
