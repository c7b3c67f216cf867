package ai.cyvevia.video.editor

import app.editor.history2.EffectPropertyRecord2

fun ApplyResultLambda(receiver: EditorViewModel, args: EffectPropertyRecord2) {
    receiver.syncLayer(args.layerGuid, args.effectGuid, true)
    // The layer is always synced; the preview refreshes only when flag is set.
    if (args.flag) {
        receiver.refreshPreview()
    }
}
