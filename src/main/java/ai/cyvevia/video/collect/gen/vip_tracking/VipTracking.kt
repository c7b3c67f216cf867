/*
 * Holds one tracking record; three strings are required and vip_item_id and updata_id may be null.
 */
package ai.cyvevia.video.collect.gen.vip_tracking

import com.squareup.moshi.JsonClass

import us.renbenix.pgcollect.annotation.Collect

@JsonClass(generateAdapter = true)
@Collect
class VipTracking(
    val page_action: String,
    val source_page: String,
    val vip_item_id: String?,
    val updata_id: String?,
    val track_id: String,
)
