/*
 * Copies the tint of the selected layer's vector content into the background color state while
 * holding the view model's state mutex, so the selected-layer read and the state update happen
 * under one lock.
 */
package ai.cyvevia.video.editor

import app.cyvevia.convert.ColorResolver
import app.timeline2.VectorContent

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * Under the view model's mutex, publishes the color of the selected layer's vector content
 * to [EditorViewModel.backgroundColorState].
 */
internal class EditorBackgroundColorSync(private val viewModel: EditorViewModel) {

    suspend fun sync() {
        viewModel.stateMutex.withLock {
            // These returns leave withLock without touching the state when no layer is selected or
            // its content is not VectorContent.
            val record = viewModel.selectedLayer.value ?: return
            val audioContent = record.content as? VectorContent ?: return
            val color = audioContent.tint.toColor()
            viewModel.backgroundColorState.update { current ->
                current.copy(
                    first = false,
                    second = ColorResolver.fromArgb(color.toArgb()),
                    third = null
                )
            }
        }
    }

}
