/*
 * Forwards true downstream only for emitted indexes equal to the fragment's pageIndex, otherwise
 * false.
 */
package ai.cyvevia.video.editor.preset

import kotlinx.coroutines.flow.FlowCollector

class PresetIndexMatchCollector(
    private val collector: FlowCollector<Boolean>,
    private val fragment: BaseFixedPresetPageFragment,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // pageIndex is read again on each emission, not captured once.
        collector.emit(value == fragment.pageIndex)
    }
}
