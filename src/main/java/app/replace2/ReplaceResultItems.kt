/*
 * Builds the lists the replace result screen shows. filterFailedItems picks a fixed icon, title
 * and description entry for each replace type that reported failures. It keeps the order in which
 * itemsByType declares the types, and adjusts the list when a replaced font carries animation.
 * build groups the media slots of the replace targets by layer, one group per replaceable layer,
 * and marks one slot as selected. toResourceUI turns each slot into its list item.
 */
package app.replace2

import ai.cyvevia.video.R
import ai.cyvevia.video.album.model.ReplaceResultFailedItem
import us.renbenix.cyvevia.repository.model.ReplaceType
import app.replace3.ReplaceResults
import app.replace.ReplaceItem
import app.replace.ReplaceResourceUI
import app.replace3.ReplaceMedia
import app.replace3.ReplaceTargets
import us.renbenix.cyvevia.repository.model.ReplaceResourceType

class ReplaceResultItems {
    /**
     * One failure entry per replace type, in declaration order; a failed type without an entry
     * here produces no item.
     */
    private val itemsByType = mapOf(
        ReplaceType.EFFECT to ReplaceResultFailedItem(
            iconId = R.drawable.icon_replace_result_effect,
            titleId = R.string.str_replace_result_effect_title,
            descriptionId = R.string.str_replace_result_effect_description,
        ),
        ReplaceType.FONT to ReplaceResultFailedItem(
            iconId = R.drawable.icon_replace_result_font,
            titleId = R.string.str_replace_result_font_title,
            descriptionId = R.string.str_replace_result_font_description,
        ),
        ReplaceType.DYNAMIC_MATERIAL to ReplaceResultFailedItem(
            iconId = R.drawable.icon_replace_result_material,
            titleId = R.string.str_replace_result_material_title,
            descriptionId = R.string.str_replace_result_material_description,
        ),
        ReplaceType.MEDIA to ReplaceResultFailedItem(
            iconId = R.drawable.icon_replace_result_media,
            titleId = R.string.str_replace_result_media_title,
            descriptionId = R.string.str_replace_result_media_description,
        ),
        ReplaceType.AUDIO to ReplaceResultFailedItem(
            iconId = R.drawable.icon_replace_result_audio,
            titleId = R.string.str_replace_result_audio_title,
            descriptionId = R.string.str_replace_result_audio_description,
        ),
        ReplaceType.MATTING to ReplaceResultFailedItem(
            iconId = R.drawable.icon_replace_result_matting,
            titleId = R.string.str_replace_result_matting_title,
            descriptionId = R.string.str_replace_result_matting_description,
        ),
        ReplaceType.PRERENDER to ReplaceResultFailedItem(
            iconId = R.drawable.icon_replace_result_prerender,
            titleId = R.string.str_replace_result_prerender_title,
            descriptionId = R.string.str_replace_result_prerender_description,
        ),
        ReplaceType.MODEL3D to ReplaceResultFailedItem(
            iconId = R.drawable.icon_replace_result_3d_model,
            titleId = R.string.str_replace_result_3d_model_title,
            descriptionId = R.string.str_replace_result_3d_model_description,
        ),
        ReplaceType.VECTOR_LINE to ReplaceResultFailedItem(
            iconId = R.drawable.icon_replace_result_vector_line,
            titleId = R.string.str_replace_result_vector_line_title,
            descriptionId = R.string.str_replace_result_vector_line_description,
        ),
    )

    fun filterFailedItems(results: ReplaceResults): List<ReplaceResultFailedItem> {
        // Only types with at least one failure are kept; null when the results carry no per-type
        // map.
        val filterReplaceResults =
            results.replaceResults?.filterValues { it.failCount > 0 }
        // Items of the types without failures, then the remaining ones: the items of the failed types
        val mapNotNull =
            filterReplaceResults?.let { replaceResults -> itemsByType - replaceResults.keys }
        // If FONT and AUDIO failed, the first subtraction leaves the seven other entries, and this
        // one leaves the FONT and AUDIO entries in declaration order.
        val filterNotNull = mapNotNull?.let { items -> itemsByType - items.keys }
        // No per-type results means no failure items, though a font animation can still add one
        // below.
        val replaceFailedItems = filterNotNull?.values?.toList() ?: emptyList()

        // The first font history with animation decides the result and returns at once; later
        // histories are not looked at.
        results.font?.items?.let { items ->
            items.values.forEach { history ->
                if (history.hasAnimation) {
                    // When fonts also failed, the font entry stays in place but gets the
                    // abnormal-font description.
                    if (filterReplaceResults?.containsKey(ReplaceType.FONT) == true) {
                        val failedItems = replaceFailedItems.toMutableList()
                        // The font entry is found by comparing with the entry from itemsByType,
                        // and it is replaced only when found.
                        val index = failedItems.indexOf(itemsByType[ReplaceType.FONT])
                        if (index >= 0) {
                            val fontFailedItem = failedItems[index]
                            failedItems[index] = ReplaceResultFailedItem(
                                iconId = fontFailedItem.iconId,
                                titleId = fontFailedItem.titleId,
                                descriptionId = R.string.str_replace_result_font_abnormal_description,
                            )
                        }
                        return failedItems.toList()
                    } else {
                        // With no font failures, the text animation entry is put in front of the
                        // other failures.
                        return listOf(textAnimationFailedItem) + replaceFailedItems
                    }
                }
            }
        }
        // Reached when there is no font history or none has animation.
        return replaceFailedItems
    }

    /**
     * The result list's groups: one per replaceable layer of [targets], holding that layer's media
     * slots; the slot at [position] (group index, index in the group) is the selected one.
     */
    fun build(targets: ReplaceTargets, position: Pair<Int, Int>): List<ReplaceItem> {
        // With no media target, every group is built with an empty slot list.
        val slots = targets.getMediaTarget()?.items?.values.orEmpty()
        // Groups follow the order of replaceLayerList, and each group holds the slots whose
        // layerGuid matches that layer, in slot order.
        return targets.replaceLayerList.mapIndexed { group, layer ->
            val items = slots.filter { it.layerGuid == layer.layerGuid }.mapIndexed { index, media ->
                media.toResourceUI(group == position.first && index == position.second)
            }
            // Group labels count from 1: the layer at index 0 is shown as "1".
            ReplaceItem(layer.type, layer.layerGuid, (group + 1).toString(), items)
        }
    }

    companion object {
        /**
         * Shown when an animated font was replaced and no font failures were reported; it reuses
         * the font icon.
         */
        private val textAnimationFailedItem = ReplaceResultFailedItem(
            iconId = R.drawable.icon_replace_result_font,
            titleId = R.string.str_replace_result_text_animation_title,
            descriptionId = R.string.str_replace_result_text_animation_description,
        )
    }
}

/** The list item of a media slot: replaced once it holds picked media, cut when it is a video. */
fun ReplaceMedia.toResourceUI(selected: Boolean): ReplaceResourceUI = ReplaceResourceUI(
    id = layerGuid,
    sourceId = groupId ?: layerGuid,
    duration = if (fps > 0) mediaFrameCount.toFloat() / fps else 0f,
    labels = emptyList(),
    isPhotoGrid = gridType == ReplaceResourceType.PHOTO,
    isSelected = selected,
    needCut = resourceType == ReplaceResourceType.VIDEO,
    isReplaced = mediaId != null,
    resourceUri = resourceUri,
)
