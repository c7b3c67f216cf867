package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.preset.model.CreatePresetInfo

/** A request to open the "create preset" sheet with [info] (EditorViewModel.createPresetEvent). */
data class PresetCreation(val info: CreatePresetInfo)

/** Where a custom filter pick stands (EditorViewModel.customFilterState). */
sealed interface CustomFilterState

/** No custom filter is being made. */
object CustomFilterIdle : CustomFilterState

/** The engine is writing the LUT of a picked cube file. */
object CustomFilterLoading : CustomFilterState

/** The LUT of [cubeName] is written at [lutPath]; the custom filter made of it is stored under [filterKey]. */
data class CustomFilterReady(val cubeName: String, val lutPath: String, val filterKey: String? = null) : CustomFilterState

/** A group opened on the track panel; depth 0 is the outermost. */
data class GroupLevel(val compositionId: String, val depth: Int)

/** The groups opened on the track panel, outermost first. */
data class GroupNavigation(val levels: List<GroupLevel>) {
    val current: GroupLevel? get() = levels.lastOrNull()

    /** The levels down to [depth] (the deeper ones closed); null when none is left. */
    fun upTo(depth: Int): GroupNavigation? = levels.take(depth + 1).takeIf { it.isNotEmpty() }?.let(::GroupNavigation)
}
