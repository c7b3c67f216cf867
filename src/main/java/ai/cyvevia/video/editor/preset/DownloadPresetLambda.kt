/*
 * Selects the preset for the tapped panel item. It resets that slot's selection state, then reuses
 * the stored preset if validatePreset accepts it, or else fetches it from the item's url and
 * validates the result. On success the slot is marked pending, and when emitSelectedFlow is true
 * the item and preset are emitted as a pair. A failed fetch or validation marks the slot as having
 * no preset, and analytics actions are sent only on the download path.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.collect.gen.editpanelaction.GenPresetPanelAction
import ai.cyvevia.video.editor.preset.model.NoPresetSelected
import ai.cyvevia.video.editor.preset.model.PresetSelectionCleared
import ai.cyvevia.video.editor.preset.model.PresetSelectionPending
import analytics.PresetPanelEvents
import app.editor.timeline.PresetItemUIData
import us.renbenix.cyvevia.repository.preset.model.PresetData

// Uses the stored preset when it validates, otherwise downloads it and reports the download actions
internal suspend fun AbstractPresetPageViewModel.downloadPreset(
    selectedIndex: Int,
    selectedItem: PresetItemUIData,
    emitSelectedFlow: Boolean,
) {
    val selectedId = selectedItem.id
    // The slot at selectedIndex is reset before any lookup, and every later path replaces this
    // state.
    presetLoader.updateSelection(selectedIndex, PresetSelectionCleared.INSTANCE)
    val existingPreset = presetRepository.buildPresetJson(selectedId) as PresetData?
    val validPreset = existingPreset?.let { validatePreset(it) }
    if (validPreset != null) {
        presetLoader.updateSelection(selectedIndex, PresetSelectionPending.INSTANCE)
        if (emitSelectedFlow) {
            mutableDataList.emit(selectedItem to validPreset)
        }
        return
    }
    PresetPanelEvents.trackPresetAction(
        presetCategoryId,
        selectedId, GenPresetPanelAction.Action.DOWNLOADBEGIN
    )
    @Suppress("UNCHECKED_CAST")
    val software = presetRepository.parsePresetJson(
        selectedId,
        selectedItem.url,
    ) as Result<PresetData>
    // getOrNull turns a failed Result into null, so a download error and a preset rejected by
    // validatePreset both reach the same failure branch.
    val result: PresetData? = software.getOrNull()
    val downloadedPreset = result?.let { validatePreset(it) }
    if (downloadedPreset == null) {
        presetLoader.updateSelection(selectedIndex, NoPresetSelected.INSTANCE)
        PresetPanelEvents.trackPresetAction(
            presetCategoryId,
            selectedId, GenPresetPanelAction.Action.DOWNLOADFAILED
        )
        return
    }
    presetLoader.updateSelection(selectedIndex, PresetSelectionPending.INSTANCE)
    if (emitSelectedFlow) {
        mutableDataList.emit(selectedItem to downloadedPreset)
    }
    PresetPanelEvents.trackPresetAction(
        presetCategoryId,
        selectedId, GenPresetPanelAction.Action.DOWNLOADED
    )
}
