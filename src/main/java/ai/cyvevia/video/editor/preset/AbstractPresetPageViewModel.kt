package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.preset.view.presetlist.PresetListController.LoadCallback
import ai.cyvevia.video.editor.preset.view.presetlist.PresetListController.PageSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cyvevia.action.BoundActionFunction
import app.editor.timeline.PresetItemList
import app.editor.timeline.PresetItemUIData
import app.preset.PresetListController
import app.preset.RefreshPresetsSuspend
import camera.CameraHolder
import cloud.rendalia.CloudRepositoryImpl
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import us.renbenix.cyvevia.repository.preset.PresetRepository
import us.renbenix.cyvevia.repository.preset.model.PresetData
import us.renbenix.cyvevia.repository.preset.model.PresetJsonContentModel
import Y0.PresetLayerConverter

/**
 * The model of one page of the preset panel: it pages the presets of its source through
 * [presetLoader] (the subclass's [loadPreset] gives one page), and hands the selected preset,
 * once it is stored and valid, to the page through [appliedPresetFlow].
 */
abstract class AbstractPresetPageViewModel(
    val savedStateHandle: SavedStateHandle,
    val presetRepository: PresetRepository,
    val cloudRepository: CloudRepositoryImpl,
    val presetEffectResolver: PresetLayerConverter,
    val cameraHolder: CameraHolder,
) : ViewModel(), PageSource, LoadCallback {

    val jsonAdapter: JsonAdapter<PresetJsonContentModel> =
        Moshi.Builder().build().adapter(PresetJsonContentModel::class.java)

    val presetLoader = PresetListController(viewModelScope, this).also { it.loadCallback = this }

    /** The category this page shows; BasePresetPageFragment puts it in the arguments. */
    val presetCategoryId: String?
        get() = savedStateHandle.get<String>("key_preset_category_id")

    /** The frames of the layer the preset goes on; presets needing more are not offered free. */
    val layerFrameCount: Int
        get() = savedStateHandle.get<Int>("key_layer_frame_count") ?: 0

    /** The selected item and its stored preset, once it validates. */
    val mutableDataList = MutableSharedFlow<Pair<PresetItemUIData, PresetData>>()
    val appliedPresetFlow = mutableDataList.asSharedFlow()

    /** A preset that could not be applied. */
    val abnormalFlow = MutableSharedFlow<Any>()

    /** The shown list: the loaded presets, checked against the layer's frame count. */
    @Suppress("UNCHECKED_CAST")
    val dataList: StateFlow<List<PresetItemUIData>> by lazy(
        BoundActionFunction(this, 0x17) as () -> StateFlow<List<PresetItemUIData>>
    )

    /** One page of presets after [cursor] ("" for the first page). */
    abstract suspend fun loadPreset(page: Int, keyword: String): PresetItemList

    override suspend fun fetchPresets(cursor: String?): Result<PresetItemList> =
        runCatching { loadPreset(PAGE_SIZE, cursor.orEmpty()) }

    /** The presets loaded so far; a page may narrow them. */
    open fun getLoadedPresets(): Flow<List<PresetItemUIData>> = presetLoader.presets

    /** The index of the selected item in the shown list, -1 when none is. */
    fun selectedPresetFlow(): Flow<Int> = dataList.map { items ->
        items.indexOfFirst { it.selectedState is ai.cyvevia.video.editor.preset.model.PresetSelectedState.Selected }
    }

    /** Loads the list again from its first page. */
    fun initPresetList() {
        presetLoader.refreshJob?.cancel()
        presetLoader.loadMoreJob?.cancel()
        presetLoader.stateListener?.invoke(true, false)
        presetLoader.refreshJob = viewModelScope.launch(block = RefreshPresetsSuspend(presetLoader))
    }

    fun onRetry() = initPresetList()

    /** The list shows after a load, the retry view after a failed one (PresetListView.updateLoadingState). */
    override fun onLoadFinished(success: Boolean, isEmpty: Boolean) {
        presetLoader.stateListener?.invoke(success, !success)
    }

    /**
     * The item at [index] is marked used when new and fetched (from the store, else downloaded);
     * with [forcePreview] the page gets it to apply.
     */
    fun onPresetSelected(index: Int, forcePreview: Boolean) {
        val item = dataList.value.getOrNull(index) ?: return
        if (item.isNew) {
            viewModelScope.launch(block = MarkPresetUsedTask(this, item))
        }
        viewModelScope.launch { downloadPreset(index, item, forcePreview) }
    }

    /** A preset can be applied when it has a primary track with a layer (convertPreset needs one). */
    fun validatePreset(preset: PresetData): PresetData? =
        preset.takeIf { data -> data.tracks.any { it.isPrimary && it.layers.isNotEmpty() } }

    companion object {
        const val PAGE_SIZE = 20
    }
}
