/*
 * Imports the items under sourceId as an entity named by outputName, sends that entity's
 * parameters to the engine, and copies a disabled state back into the model. It then publishes a
 * success status for the output. The steps run in order within one suspend call.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update
import us.renbenix.unityae.asAeEngineEntity

class ApplyEffectUpdateJob(
    private val model: EditorViewModel,
    private val sourceId: String,
    private val outputName: String,
    private val items: List<Any>
) {
    suspend operator fun invoke() {
        val entity =
            model.editorState.importVideoUseCase.get().importVideo(
                sourceId,
                outputName,
                items
            )
        model.entityController.updateEntityParameter(
            entity.asAeEngineEntity(model.aeEntityContext())
        )
        // The enabled state is touched only when the entity is disabled.
        if (!entity.enabled) {
            model.setEntityEnabled(
                outputName,
                false
            )
        }
        model.outputStatusFlow.update {
            SuccessStatus(outputName)
        }
    }
}
