/*
 * Holds one project record with six required and seven nullable fields, read and written as JSON
 * through ProjectBasicJsonAdapter.
 */
package ai.cyvevia.video.collect.gen.project_basic

import com.squareup.moshi.JsonClass

import us.renbenix.pgcollect.annotation.Collect

/**
 * With generateAdapter = true, Moshi looks up ProjectBasicJsonAdapter in this package by name and
 * builds it through its Moshi constructor.
 */
@Collect
@JsonClass(generateAdapter = true)
class ProjectBasic(
    val project_id: String,
    val project_name: String,
    val updata_id: String,
    val project_type: String,
    val project_status: String,
    val update_timestamp: Number,
    val share_id: String?,
    val current_edit_time: Number?,
    val resolution: String?,
    val export_resolution: Number?,
    val project_fps: String?,
    val video_duration: Number?,
    val canvas: String?,
)
