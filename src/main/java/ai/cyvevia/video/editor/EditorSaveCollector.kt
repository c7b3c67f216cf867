/*
 * Forwards an AddLayerRecord to the view model's layer-added handler, passing its composition id,
 * layer guid and needSelect flag.
 */
package ai.cyvevia.video.editor

import app.editor.history2.AddLayerRecord

    class EditorSaveCollector constructor(private val viewModel: EditorViewModel){
        suspend operator fun invoke(record: AddLayerRecord) {
            viewModel.layerAddedHandler.invoke(
                record.compositionId,
                record.layer.guid,
                record.needSelect
            )
        }
    }
