/*
 * Turns composition events into a nullable lock flag, emitted only when the event's composition
 * differs from the editor's current one.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.cyvevia.repository.project.CompositionEvent

class CompositionEventMapper(
    private val downstream: FlowCollector<Boolean?>,
    private val viewModel: EditorViewModel
) : FlowCollector<CompositionEvent?> {
    override suspend fun emit(value: CompositionEvent?) {
        val compositionChanged = value?.composition?.guid != viewModel.currentCompositionId
        // A null event, the same composition, or a null composition all emit null, since isLocked
        // is read through the composition.
        downstream.emit(if (compositionChanged && value != null) value.composition?.isLocked else null)
    }
}
