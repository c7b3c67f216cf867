package ai.cyvevia.video.editor.preset

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import app.editor.timeline.PresetItemUIData
import us.renbenix.cyvevia.repository.preset.PresetRepository
import Y0.PresetImporter
import Y0.SharedProjectFetcher
import app.model.OperationActivity
import ai.cyvevia.video.editor.preset.model.PresetImportState

@HiltViewModel
class PresetPanelViewModel @Inject constructor(
    val presetRepository: PresetRepository,
    val fetchPresetPanelMore: SharedProjectFetcher,
    val presetImporter: PresetImporter,
) : ViewModel() {
    /**
     * Must be assigned before first use, or access throws UninitializedPropertyAccessException.
     */
    lateinit var presetPanelCallback: PresetPanelCallback

    @JvmField
    var selectedItem: PresetItemUIData? = null

    /** The panel's tabs (create, import, then the remote categories) as last laid out. */
    var loadedPresets: List<PresetTab> = emptyList()

    val presetCategories =
        listOf(
            CreateTab.CREATE,
            ImportTab.IMPORT,
        )

    /**
     * Repository errors get one retry and are then swallowed, which ends that source. If either
     * source ends without emitting, the combined flow emits nothing.
     */
    val panelState =
        combine(
            presetRepository
                .observePresetResources()
                .map { result ->
                    if (result.isEmpty()) {
                        // With no groups, the builder gets no categories.
                        PresetPanelUIData.Builder(operation = null)
                    } else {
                        PresetPanelUIData.Builder(categories = result, operation = null)
                    }
                }.retry(1L) { true }
                .catch { }
                .map { builder -> builder.build() },
            flow { emit(fetchPresetPanelMore.fetchSharedProject()) }
                .catch { }
                .map { more -> more },
        ) { panel, more -> panel to more }

    /**
     * Null until a load result has been set.
     */
    val moreLoadState = MutableStateFlow<OperationActivity?>(null)
    val moreLoadStateFlow = moreLoadState.asStateFlow()

    /**
     * With no replay or buffer, values emitted while nothing collects are dropped.
     */
    val presetEvents = MutableSharedFlow<PresetImportState>()
    val presetEventsFlow = presetEvents.asSharedFlow()
    val tabEvents = MutableSharedFlow<Int>()
    val tabEventsFlow = tabEvents.asSharedFlow()

    /** Imports preset [presetId] from [source] (again, after a login), reporting through presetEvents. */
    suspend fun importPresetData(presetId: String, source: String) = ImportPresetLambda(this, presetId, source)

    init {
        // Runs in viewModelScope, so it stops when the ViewModel is cleared.
        viewModelScope.launch {
            presetImporter.observeIndex(defaultCameraParams = null)
        }
    }

    @JvmField
    val categoryIndex = MutableStateFlow<Int?>(null)
    val categoryIndexFlow = categoryIndex.asStateFlow()

    /** The import events under the name the pages read them by (PresetPanelCreateFragment). */
    val eventFlow get() = presetEventsFlow

    /**
     * An imported preset ([response]) is listed on the import tab: the pager goes to that tab
     * (PresetPanelFragment collects [tabEvents]). The create and import tabs lead every tab list.
     */
    suspend fun setCategoryIndex(response: ai.video.cyvevia.api.preset.data.PresetResponse) {
        val idx = presetCategories.indexOfFirst { it.javaClass == ImportTab::class.java }
        require(idx != -1) { "category not found" }
        tabEvents.emit(idx)
    }

    /**
     * The panel's UGC tabs: the server's preset sub-categories (PresetCategoryCollector, through
     * MappedFlow 1, which keeps those with a parent); none when the server does not answer.
     */
    @Suppress("UNCHECKED_CAST")
    val ugcCategories: kotlinx.coroutines.flow.Flow<List<PresetUgcCategoryItem>> =
        (MappedFlow(flow<List<Any>> { PresetCategoryCollector(this@PresetPanelViewModel, this) }, 1) as kotlinx.coroutines.flow.Flow<List<PresetUgcCategoryItem>>)
            .catch { emit(emptyList()) }
}

/** The server's preset categories (PresetCategoryCollector reads their items). */
internal suspend fun PresetRepository.fetchCategories(): ai.video.cyvevia.api.preset.data.PresetUgcCategory =
    fetchUgcCategories() as ai.video.cyvevia.api.preset.data.PresetUgcCategory
