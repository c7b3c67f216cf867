/*
 * Wraps a downstream collector: a list that arrives while the model's pagedPresets is null is
 * stored there and not forwarded, and once that field is set, later lists pass through to the
 * wrapped collector.
 */
package ai.cyvevia.video.editor.preset

import kotlinx.coroutines.flow.FlowCollector

import app.editor.timeline.PresetItemUIData

internal class FilterCollector(
    private val collector: FlowCollector<Any?>,
    private val model: PresetPanelImportViewModel
): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        value as List<PresetItemUIData>
        if (model.pagedPresets == null) {
            model.pagedPresets = value
        } else {
            collector.emit(value)
        }
    }
}
