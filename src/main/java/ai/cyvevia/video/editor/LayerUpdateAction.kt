/*
 * Updates the record's layer and effect with true, then calls setProcessing only when flag is set.
 */
package ai.cyvevia.video.editor

import app.editor.history2.ReplaceEffectRecord

fun LayerUpdateAction(item: ReplaceEffectRecord, viewModel: EditorViewModel) {
    viewModel.updateEntityParameter(item.layerGuid, item.effectGuid, true)
    if (item.flag) {
        viewModel.setProcessing()
    }
}
