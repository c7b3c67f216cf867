package ai.cyvevia.video.collect.gen.project_layers_usage

import com.squareup.moshi.JsonClass

import us.renbenix.pgcollect.annotation.Collect

/**
 * The "project_layers_usage" event: one layer of a project. The property names are also the JSON
 * keys. The first eight properties and vip are required; the rest may be null or absent.
 */
@Collect
@JsonClass(generateAdapter = true)
class ProjectLayersUsage(
    val updata_id: String,
    val project_status: String,
    val layer_id: String,
    val section_num: Number,
    val order_num: Number,
    val frames_counts: Number,
    val start_time: Number,
    val type: String,
    val name: String?,
    val material_id: String?,
    val vip: String,
    val is3d: String?,
    val motion_blur: String?,
    val cutout: String?,
    val group_id: String?,
    val parent_layer_id_in_project: String?,
    val fx: String?,
    val fx_curve: String?,
    val preset: String?,
    val transform: String?,
    val transform_curve: String?,
    val speed: String?,
    val speed_curve: String?,
    val blend: String?,
    val blend_curve: String?,
    val interpolation_in_project: String?,
    val auto_beat: String?,
)
