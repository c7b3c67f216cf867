/*
 * Collects the model's presetFlow into a StateCollector built on the same model, and the call
 * suspends while collection continues.
 */
package ai.cyvevia.video.editor.preset

import app.collect.StateCollector

import kotlinx.coroutines.CoroutineScope

internal class PresetFlowCollectTask(private val model: PresetPanelImportViewModel): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.presetFlow.collect(StateCollector(model, 4))
    }
}
