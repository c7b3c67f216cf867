/*
 * Coroutine body that calls the repository's updatePresetFlag with the captured item's id and
 * true; the passed-in scope is ignored.
 */
package ai.cyvevia.video.editor.preset

import kotlinx.coroutines.CoroutineScope

import app.editor.timeline.PresetItemUIData

internal class MarkPresetUsedTask(
    private val model: AbstractPresetPageViewModel,
    private val item: PresetItemUIData
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.presetRepository.updatePresetFlag(item.id, true)
    }
}
