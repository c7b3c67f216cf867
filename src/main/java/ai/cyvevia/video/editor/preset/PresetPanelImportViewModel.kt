/*
 * Supplies the preset panel page for imported presets on top of
 * AbstractMutablePresetPageViewModel. Repository changes enter through presetFlow, which drops
 * repeated lists before init hands it to collectPresetList on viewModelScope. Pages come from
 * loadPreset, which tags each item IMPORTED. getLoadedPresets keeps only the loader items whose
 * ids are still imported, and deletion runs on the IO dispatcher.
 */
package ai.cyvevia.video.editor.preset

import ai.video.cyvevia.api.preset.data.PresetQueryPageResult
import app.editor.timeline.PresetItemList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import camera.CameraHolder
import cloud.rendalia.CloudRepositoryImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import Y0.PresetLayerConverter
import app.data.entity.ImportPresetEntity
import app.editor.timeline.PresetItemUIData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.preset.PresetLoadMoreStrategy
import app.editor.timeline.PresetItemType
import us.renbenix.cyvevia.repository.preset.PresetRepository

@HiltViewModel
class PresetPanelImportViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    presetRepository: PresetRepository,
    cloudRepository: CloudRepositoryImpl,
    effectResolver: PresetLayerConverter,
    cameraHolder: CameraHolder
) : AbstractMutablePresetPageViewModel(
    savedStateHandle,
    presetRepository,
    cloudRepository,
    effectResolver,
    cameraHolder,
) {

    /**
     * Holds the last list presetFlow delivered and stays null until the first one, so the first
     * list always passes. Lists compare by equality, so [a, b] arriving after [a, b] is dropped,
     * but [b, a] passes.
     */
    var lastPresets: List<ImportPresetEntity>? = null

    /** First preset list a FilterCollector (TaggedFlow kind 7) saw; later lists pass through. */
    var pagedPresets: List<PresetItemUIData>? = null

    // Skips a list equal to the one delivered last and remembers each delivered list.
    val presetFlow: Flow<List<ImportPresetEntity>> = presetRepository.observeImportPresets().map { it.orEmpty() }
        .filter { it != lastPresets }
        .transform { presets ->
            lastPresets = presets
            emit(presets)
        }

    init {
        presetLoader.loadMoreStrategy = PresetLoadMoreStrategy.NEGATED
        viewModelScope.launch {
            presetFlow.collectPresetList()
        }
    }

    /**
     * Emits again whenever either source emits, once both have emitted at least once. For example,
     * loader ids a, b, c with imported ids a, c give [a, c], and a null import list empties the
     * result.
     */
    override fun getLoadedPresets(): Flow<List<PresetItemUIData>> = combine(
        presetLoader.presets,
        presetRepository.observeImportPresets().map { it.orEmpty() }
    ) { list, importedPresets ->
        val importedIds = importedPresets.mapTo(HashSet()) { it.id }
        list.filter { it.id in importedIds }
    }

    override suspend fun loadPreset(pageSize: Int, currentPage: String): PresetItemList {
        val result = presetRepository.fetchPresetList(false, currentPage, pageSize)
        // Throws when the saved state lacks "key_fps", and the cast below throws if the repository
        // returns any other result type.
        val fps = savedStateHandle.get<Float>("key_fps")!!
        return toPresetItemList(
            result as PresetQueryPageResult,
            jsonAdapter,
            fps,
            PresetItemType.IMPORTED
        )
    }

    override suspend fun deletePreset(presetId: String) =
        withContext(Dispatchers.IO) { presetRepository.deletePreset(presetId) }

}
