/*
 * Handles an EffectIntValueRecord by moving the entity to the record's oldValue through the view
 * model's entity controller.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectIntValueRecord

    class MoveEntityCollector constructor(private val viewModel: EditorViewModel){
        suspend operator fun invoke(event: EffectIntValueRecord) {
            this@MoveEntityCollector.viewModel.entityController.moveEntity(event.effectGuid, event.layerGuid, event.oldValue, true)
        }
    }
