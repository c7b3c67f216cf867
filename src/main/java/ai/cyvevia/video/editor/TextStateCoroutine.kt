/*
 * Resolves a blend mode from the given text into the view model's blend mode state.
 */
package ai.cyvevia.video.editor

import app.blend.ui.IdleEditorState
import app.keyframe2.BlendModeNameResolver

class TextStateCoroutine(
    private val viewModel: EditorViewModel,
    private val text: String,
) {

    suspend fun run() {
        // The state is idle while the resolver runs, so it never shows the previous mode
        // meanwhile.
        viewModel.blendModeState.value = IdleEditorState
        viewModel.blendModeState.value = (
            viewModel.exportRepository.blendModeNameResolver.get() as BlendModeNameResolver
            ).resolveBlendMode(text)
    }
}
