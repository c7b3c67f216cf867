/*
 * Passes each emitted frame list to the track panel as an int array, but only while busyFlow is
 * true.
 */
package ai.cyvevia.video.editor.cutout

import kotlinx.coroutines.flow.FlowCollector

class MaskListCollector(private val fragment: CutoutFragment) : FlowCollector<ArrayList<Int>> {
    override suspend fun emit(value: ArrayList<Int>) {
        if (fragment.viewModel.busyFlow.value) {
            fragment.trackPanel.updateFrames(value.toIntArray())
        }
    }
}
