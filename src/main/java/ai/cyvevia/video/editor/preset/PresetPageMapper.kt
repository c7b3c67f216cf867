package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.preset.model.PresetType
import ai.video.cyvevia.api.preset.data.PresetQueryPageResult
import app.editor.timeline.PresetItemList
import app.editor.timeline.PresetItemUIData
import com.squareup.moshi.JsonAdapter
import log.AppLogger
import math.MathUtils
import us.renbenix.cyvevia.repository.preset.model.PresetJsonContentModel

/**
 * One page of the preset search as list items of [type], with the page's scroll id as the next
 * cursor. Each item's length is its preset's shortest time in frames at [fps] (at least 1, so
 * 0.01 s at 30 fps is 1 frame), and its preview is the preset's preview resource; an item whose
 * preset JSON does not parse is recorded and left out.
 */
fun toPresetItemList(
    page: PresetQueryPageResult,
    adapter: JsonAdapter<PresetJsonContentModel>,
    fps: Float,
    type: PresetType,
): PresetItemList {
    val items = page.entities.orEmpty().mapNotNull { item ->
        try {
            val base = adapter.fromJson(item.jsonContent)!!.base
            PresetItemUIData(
                item.id,
                item.name,
                type,
                item.cover.orEmpty(),
                MathUtils.roundToInt(base.shortestTime.toFloat() * fps).coerceAtLeast(1),
                item.price > 0,
                base.previewResource.url,
            )
        } catch (e: Exception) {
            AppLogger.instance().recordException(e)
            null
        }
    }
    return PresetItemList(page.scrollID, items)
}
