/*
 * Handles layer parameter changes: it updates the entity parameter, marks the model as processing
 * for curve changes, and on a blend mode change writes the resolved blend into editor state.
 */
package ai.cyvevia.video.editor

import blend.BlendModeResolver
import dagger.Lazy
import events.LayerParameterChange
import kotlinx.coroutines.flow.FlowCollector

class SelectionChangeCollector(private val viewModel: EditorViewModel) : FlowCollector<LayerParameterChange> {
    override suspend fun emit(update: LayerParameterChange) {
        val model = viewModel
        val editorState = model.editorStateFlow
        val compositionId = update.compositionId
        val layerGuid = update.layerGuid
        model.updateEntityParameter(compositionId, layerGuid, false)
        if (update.isUpdateCurve && editorState.value != null) {
            model.setProcessing()
        }
        if (update.blend.mode != update.updatedBlend.mode && editorState.value != null) {
            val compositionRenderer = model.exportRepository.resolverLazy as Lazy<*>
            val blend = (compositionRenderer.get() as BlendModeResolver).resolveBlendMode(layerGuid)
            while (true) {
                val old = editorState.value
                // Runs only if editorState was non-null at the check; the loop retries until
                // compareAndSet succeeds, and the resolved blend replaces the whole state value.
                if (editorState.compareAndSet(old, blend)) {
                    break
                }
            }
        }
    }
}
