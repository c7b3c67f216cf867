package ai.cyvevia.video.editor

import app.editor.history2.EffectPropertyRecord2

fun LayerUpdateAction(item: EffectPropertyRecord2, viewModel: EditorViewModel) {
    viewModel.updateEntityParameter(item.layerGuid, item.effectGuid, true)
    // Processing is marked only for records whose flag is set.
    if (item.flag) {
        viewModel.setProcessing()
    }
}
