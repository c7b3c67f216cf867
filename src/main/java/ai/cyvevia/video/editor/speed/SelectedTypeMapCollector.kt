package ai.cyvevia.video.editor.speed

import kotlinx.coroutines.flow.FlowCollector

/** Maps a selected index to the list of built-in curve items with the matching one flagged as selected. */
class SelectedTypeMapCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: CurveSpeedViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(it: Int) {
        val sel = it
        // One item is flagged when sel is in range, none otherwise. For example, sel 1 of three
        // gives false, true, false.
        downstream.emit(viewModel.curveSpeedItems.mapIndexed { i, item ->
            item.copy(selected = i == sel)
        })
    }
}
