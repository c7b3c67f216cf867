/*
 * Supplies the create page's preset list by paging the account's presets from presetRepository and
 * converting each page with the base class's helpers. Init sets the load-more strategy, reloads
 * the list on each emission of the repository's preset state, and rewrites ids in loadedPresets
 * when a preset update arrives. loadPreset keeps each page's raw entities before converting them.
 * Frame counts come from the "key_fps" float in saved state, which must be present.
 */
package ai.cyvevia.video.editor.preset

import ai.video.cyvevia.api.preset.data.PresetQueryPageResult
import ai.video.cyvevia.api.preset.data.PresetQueryItem
import ai.video.cyvevia.api.preset.data.PresetResponse
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.editor.timeline.PresetItemList
import app.editor.timeline.PresetItemType
import app.editor.timeline.PresetItemUIData
import app.preset.PresetLoadMoreStrategy
import camera.CameraHolder
import cloud.rendalia.CloudRepositoryImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import Y0.PresetLayerConverter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import log.AppLogger
import math.MathUtils
import us.renbenix.cyvevia.repository.preset.PresetRepository

@HiltViewModel
class PresetPanelCreateViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    presetRepository: PresetRepository,
    cloudRepository: CloudRepositoryImpl,
    presetEffectResolver: PresetLayerConverter,
    cameraHolder: CameraHolder,
) : AbstractMutablePresetPageViewModel(
    savedStateHandle,
    presetRepository,
    cloudRepository,
    presetEffectResolver,
    cameraHolder,
) {

    // Raw responses of every page loaded so far
    val loadedPresets = ArrayList<PresetQueryItem>()

    init {
        presetLoader.loadMoreStrategy = PresetLoadMoreStrategy.NEGATED

        viewModelScope.launch {
            presetRepository.getPresetsState()
                .collectLatest {
                    reload()
                }
        }
        viewModelScope.launch {
            presetRepository.presetUpdateFlow
                .collectLatest { update ->
                    loadedPresets.replaceAll {
                        // Only entries whose id equals oldPresetId are replaced by a copy carrying
                        // newPresetId; all others stay as they are.
                        if (it.id != update.oldPresetId) it else it.copy(id = update.newPresetId)
                    }
                }
        }
    }

    private fun toPresetItem(response: PresetResponse): PresetItemUIData? {
        // Any exception, including a null parse result hitting !! or a missing "key_fps", is
        // recorded and yields null instead of an item.
        return try {
            val content = jsonAdapter.fromJson(response.jsonContent)!!
            val previewResource = content.base.previewResource
            val previewUrl = previewResource.url
            val durationInSeconds = content.base.shortestTime.toFloat() * savedStateHandle.get<Float>(
                "key_fps")!!
            // Seconds are scaled by fps and kept at least one frame: 2 s at 30 fps gives 60
            // frames, and a product rounding to 0 becomes 1.
            val durationInFrame = MathUtils.roundToInt(durationInSeconds).coerceAtLeast(1)

            PresetItemUIData(
                response.id,
                response.name,
                PresetItemType.ITEM,
                response.cover,
                durationInFrame,
                response.price > 0,
                previewUrl,
            )
        } catch (e: Exception) {
            AppLogger.instance().recordException(e)
            return null
        }
    }

    override suspend fun loadPreset(page: Int, signature: String): PresetItemList {
        val response = presetRepository.fetchPresetList(
            true,
            signature,
            page,
        ) as PresetQueryPageResult

        // A page with null entities adds nothing.
        response.entities?.let {
            loadedPresets.addAll(it)
        }

        // Unlike toPresetItem, a missing "key_fps" here throws out of loadPreset.
        val fps = savedStateHandle.get<Float>("key_fps")!!

        return toPresetItemList(response, jsonAdapter, fps, PresetItemType.ITEM)
    }

    override suspend fun deletePreset(presetId: String) = cloudRepository.deletePreset(presetId)
}
