package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.album.model.ResourcePickerResult
import ai.cyvevia.video.collect.gen.editpanelaction.GenOverlayPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenSoundPanelAction
import androidx.lifecycle.viewModelScope
import app.cyvevia.util.CommonUtils
import app.effect.util.EffectUtils
import app.effects.BLPackageCategoryUI
import app.material.ui.AudioLibUi
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.Lazy
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import L0.MediaImporter
import us.renbenix.cyvevia.repository.material.audioMaterialsTransform
import us.renbenix.cyvevia.repository.material.dynamicMaterialsTransform

/** The material library is closed: DynamicMaterialPanelCollector hides its panel. */
object DynamicMaterialPanelShown : DynamicMaterialPanelUiState

/** The material library lists nothing yet and no sync failed: the panel shows its loading overlay. */
object DynamicMaterialPanelEmptyState : DynamicMaterialPanelUiState

/** The material library lists nothing and the sync failed with [message]: the panel shows its network error. */
data class DynamicMaterialPanelErrorState(val message: String) : DynamicMaterialPanelUiState

/**
 * The material library's state (CombinedFlow 0, getEnabledDynamicMaterialPanelUiState): closed
 * while [EditorViewModel.dynamicMaterialPanelVisible] is off; open, the material library's
 * categories that hold packages, the sync's error, the chosen category, the package added last,
 * the one downloading and those that failed, as DynamicMaterialPanelCombiner makes them a state.
 */
@OptIn(ExperimentalCoroutinesApi::class)
val EditorViewModel.enabledDynamicMaterialPanelUiState: Flow<DynamicMaterialPanelUiState>
    get() = dynamicMaterialPanelVisible.flatMapLatest { open ->
        if (!open) {
            flowOf<DynamicMaterialPanelUiState>(DynamicMaterialPanelShown)
        } else {
            val flows: List<Flow<Any?>> = listOf(
                flow { dynamicMaterialsTransform(materialRepository.getDynamicMaterials()) },
                materialRepository.getProgressFlow(),
                selectedCategoryId,
                materialSelection,
                presetKeyFlow,
                markedMaterialIds,
            )
            combineTransform<Any?, DynamicMaterialPanelUiState>(flows) { values -> DynamicMaterialPanelCombiner(this@enabledDynamicMaterialPanelUiState)(this, values) }
        }
    }

/**
 * The sound-effect library's state, as the audio panel's loader (EffectListLoader2 0, not built)
 * makes it: closed ([AudioPanelLoadedUiState]) while [EditorViewModel.soundPanelVisible] is off;
 * open and empty, loading or the sync's error; else the categories that hold sounds, the chosen
 * one (the first when none is chosen) with its sounds, each marked downloaded when its file is
 * there and playing while it is pre-listened.
 */
@OptIn(ExperimentalCoroutinesApi::class)
val EditorViewModel.soundPanelUiState: Flow<AudioPanelLoadUiState>
    get() = soundPanelVisible.flatMapLatest { open ->
        if (!open) {
            flowOf<AudioPanelLoadUiState>(AudioPanelLoadedUiState.INSTANCE)
        } else {
            combine(
                flow { audioMaterialsTransform(materialRepository.getAudioMaterials()) },
                materialRepository.getStateFlow(),
                selectedCategoryId,
                previewSoundId,
            ) { groups, error, categoryId, playing -> soundPanelState(groups, error, categoryId, playing) }
        }
    }

/**
 * The open sound-effect library's state of the categories [groups], the sync's [error], the chosen
 * [categoryId] and the [playing] sound.
 */
private suspend fun EditorViewModel.soundPanelState(
    groups: List<app.model.MaterialPackageGroups>,
    error: String?,
    categoryId: String,
    playing: String?,
): AudioPanelLoadUiState {
    if (groups.isEmpty()) return error?.let { AudioPanelErrorUiState(it) } ?: AudioPanelLoadingUiState.INSTANCE
    val selected = categoryId.ifEmpty { groups.first().id }
    val categories = groups.map { group ->
        val sounds = if (group.id != selected) emptyList() else group.packages.map { sound ->
            val path = materialRepository.fetchMaterial(sound.id)
            AudioLibUi(
                id = sound.id,
                isPlaying = playing == sound.id,
                isDownloaded = path != null && ActivityUtils.fileExists(path),
                categoryId = sound.categoryId,
                displayName = sound.displayName,
                time = null,
                isVip = sound.isVip,
            )
        }
        BLPackageCategoryUI(group.id, group.title, sounds, group.id == selected)
    }
    return AudioPanelShownUiState(ArrayList(categories))
}

/**
 * A package of the material or sound-effect library added to the project, as the material
 * library's add (EffectDownloadCoroutine, not built) does it: the package's file is the one the
 * library holds, else it is downloaded from its CDN url (reported as the download's begin, end or
 * failure; a failure shows the download error and marks the package failed); the file is prepared
 * as media (L0.MediaImporter, the material layer's importer) and the media is added as a new layer
 * the way a picked media is (MediaLayerInserter): an overlay's picture or video, or a sound.
 */
class AddLibraryMaterial(
    private val viewModel: EditorViewModel,
    private val categoryId: String,
    private val materialId: String,
) {
    /** The material library's package: an overlay layer, then the package shows as the one added. */
    suspend fun addMaterial() {
        report(false, "CLICK")
        val path = localOrDownloaded(false) ?: return
        viewModel.presetKeyFlow.update { materialId }
        val added = addAsLayer(path)
        viewModel.presetKeyFlow.update { if (it == materialId) null else it }
        if (added) viewModel.materialSelection.value = SelectedPackageInfo(materialId, false)
    }

    /** The sound-effect library's sound (pre-listening reported its click): an audio layer. */
    suspend fun addSound() {
        addAsLayer(localOrDownloaded(true) ?: return)
    }

    /** The library's event [step] (the overlay or, [sound], the sound panel's action of that name). */
    private fun report(sound: Boolean, step: String) {
        if (sound) {
            CommonUtils.reportSoundPanelAction(GenSoundPanelAction.Source.LAYER, categoryId, materialId, GenSoundPanelAction.Action.valueOf(step))
        } else {
            EffectUtils.reportOverlayPanelAction(GenOverlayPanelAction.Source.LAYER, categoryId, materialId, GenOverlayPanelAction.Action.valueOf(step))
        }
    }

    /** The package's file: the library's copy, else downloaded; null (error shown) when the download fails. */
    private suspend fun localOrDownloaded(sound: Boolean): String? {
        val repository = viewModel.materialRepository
        val local = repository.fetchMaterial(materialId)
        if (local != null && ActivityUtils.fileExists(local)) return local
        report(sound, "DOWNLOADBEGIN")
        val downloaded = repository.removeMaterial(materialId)
        if (downloaded.isNullOrEmpty() || !ActivityUtils.fileExists(downloaded)) {
            viewModel.markedMaterialIds.update { it + materialId }
            viewModel.showError(ContextUtils.getStringRes(R.string.str_download_error, App.context), ai.cyvevia.video.ErrorLevel.MEDIUM)
            report(sound, "DOWNLOADFAILED")
            return null
        }
        viewModel.markedMaterialIds.update { it - materialId }
        report(sound, "DOWNLOADED")
        return downloaded
    }

    /** Prepares [path] as media and adds it as a new layer; false when it could not be prepared. */
    private suspend fun addAsLayer(path: String): Boolean {
        @Suppress("UNCHECKED_CAST")
        val importer = (viewModel.editorState.trackUseCases.trackLayerController.preprocessingMaterialUseCaseLazy as Lazy<MediaImporter>).get()
        val medias = importer.importMedia(path, materialId, null)?.filterIsInstance<String>()
        if (medias.isNullOrEmpty()) return false
        MediaLayerInserter(viewModel, ResourcePickerResult.Media(materialId, null, medias, explain = false), "-1")()
        return true
    }
}
