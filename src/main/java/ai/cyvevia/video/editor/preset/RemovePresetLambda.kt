/*
 * Deletes a preset and reports the outcome through mutableFlow, emitting Idle first and then
 * Failure or Success carrying the id, and updates the presets flow only after Success.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.state.Failure
import ai.cyvevia.video.state.Idle
import ai.cyvevia.video.state.Success

internal suspend fun AbstractMutablePresetPageViewModel.removePreset(presetId: String) {
    val state = mutableFlow
    state.emit(Idle.INSTANCE)
    // When deletePreset fails, only Failure is emitted and the preset list stays unchanged.
    if (deletePreset(presetId).not()) {
        state.emit(Failure())
        return
    }
    state.emit(Success(presetId))
    val presetsFlow = presetLoader.presetsFlow
    val items = presetsFlow.value
    val removedPreset = items.find { it.id == presetId }
    // An id that is not in the list leaves the flow untouched, and minus removes only the first
    // element equal to the found item.
    if (removedPreset != null) {
        presetsFlow.value = items.minus(removedPreset)
    }
}
