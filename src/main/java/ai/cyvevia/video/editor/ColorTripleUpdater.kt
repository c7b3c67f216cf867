/*
 * Holds the project mutex while reading the selected layer's color. For vector content only, it
 * publishes that color as the second value of the color state triple.
 */
package ai.cyvevia.video.editor

import app.cyvevia.convert.ColorResolver
import kotlinx.coroutines.flow.update
import app.timeline2.VectorContent

/**
 * 颜色变更态更新。
 */
class ColorTripleUpdater(private val viewModel: EditorViewModel) {

    suspend fun update() {
        val editViewModel = viewModel
        val mutex = editViewModel.projectMutex
        // The finally block releases the lock even on the early returns below.
        mutex.lock()
        try {
            val layer = editViewModel.selectedLayer.value ?: return
            val content = layer.content
            if (content !is VectorContent) {
                return
            }
            val colorInt: Int = content.color.toColor().toArgb()
            editViewModel.colorState.update {
                Triple(false, ColorResolver.fromArgb(colorInt), null)
            }
        } finally {
            mutex.unlock()
        }
    }
}
