/*
 * Loads the presets of one remote category for the preset panel, with the category type, category
 * id and fps read from saved state. Type 0 fetches the whole category and maps each entity to a
 * PresetItemUIData with a frame count. Type 1 fetches a keyword-filtered UGC page and hands it to
 * the shared toPresetItemList conversion.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.preset.model.ShakePreset
import ai.cyvevia.video.editor.preset.model.AppearancePreset
import ai.cyvevia.video.editor.preset.model.EntrancePreset
import ai.cyvevia.video.editor.preset.model.CombinationPreset
import ai.video.cyvevia.api.preset.data.PresetQueryPageResult
import androidx.lifecycle.SavedStateHandle
import camera.CameraHolder
import cloud.rendalia.CloudRepositoryImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import math.MathUtils
import app.editor.timeline.PresetItemList
import app.editor.timeline.PresetItemUIData
import uidata.PresetSource
import us.renbenix.cyvevia.repository.preset.PresetRepository
import Y0.PresetLayerConverter

@HiltViewModel
class PresetPanelRemoteViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    presetRepository: PresetRepository,
    cloudRepository: CloudRepositoryImpl,
    presetEffectResolver: PresetLayerConverter,
    cameraHolder: CameraHolder,
) : AbstractPresetPageViewModel(
        savedStateHandle,
        presetRepository,
        cloudRepository,
        presetEffectResolver,
        cameraHolder,
    ) {
    /**
     * The !! throws at construction when the argument is missing. loadPreset accepts only 0 and 1.
     */
    val categoryType = savedStateHandle.get<Number>("key_category_type")!!.toInt()

    val categoryId = savedStateHandle.get<String>("key_category_id")!!

    override suspend fun loadPreset(
        page: Int,
        keyword: String,
    ): PresetItemList =
        when (categoryType) {
            // Type 0 ignores keyword and returns the category's full list.
            0 -> {
                loadRemotePresets()
            }

            1 -> {
                // The keyword filter and a page size of 20 are passed to the repository.
                val entry = presetRepository.fetchUgcCategoryPresets(categoryId, keyword, 20)
                // The cursor and items are wrapped as a PresetQueryPageResult so the common
                // conversion can be reused, with key_fps for frame counts.
                toPresetItemList(
                    PresetQueryPageResult(scrollID = entry.nextCursor, entities = entry.items),
                    jsonAdapter,
                    savedStateHandle.get<Number>("key_fps")!!.toFloat(),
                    PresetSource.REMOTE,
                )
            }

            else -> {
                // Any other type is rejected at load time, not at construction.
                throw IllegalArgumentException(
                    "type of PresetPanelRemoteFragment must be one of RemotePresetType",
                )
            }
        }

    /**
     * Entities whose type is none of the four known strings are dropped by mapNotNull instead of
     * failing the list.
     */
    suspend fun loadRemotePresets(): PresetItemList {
        val presets =
            presetRepository
                .fetchCategoryPresets(categoryId)
                .mapNotNull { entity ->
                    val type =
                        when (entity.type) {
                            "shake" -> ShakePreset.INSTANCE
                            "combination" -> CombinationPreset.INSTANCE
                            "appearance" -> AppearancePreset.INSTANCE
                            "entrance" -> EntrancePreset.INSTANCE
                            else -> return@mapNotNull null
                        }
                    // The frame count is duration × fps, rounded. For example, 0.5 × 30 gives 15,
                    // while 0.01 × 30 rounds to 0 and is raised to the floor of 1. A missing
                    // key_fps throws here, once per entity.
                    val duration =
                        MathUtils.roundToInt(
                            entity.duration *
                                savedStateHandle.get<Number>(
                                    "key_fps",
                                )!!.toFloat(),
                        ).takeIf { it >= 1 } ?: /* NOTE 默认值 */ 1
                    // Remote presets are never marked as free-limited. The JSON URL is kept so the
                    // preset can be loaded later.
                    PresetItemUIData(
                        id = entity.id,
                        name = entity.title,
                        type = type,
                        imageUrl = entity.cover,
                        minFrameCount = duration,
                        isFreeLimit = false,
                        url = entity.jsonUrl,
                    )
                }
        return PresetItemList(null, presets)
    }
}
