/*
 * Clears the pending selection by atomically setting its flow value to null.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update

/**
 * 变换类型重置器
 */
class TransformTypeResetter(private val viewModel: EditorViewModel) {

    fun reset() {
        viewModel.pendingSelectionFlow.update { null }
    }
}
