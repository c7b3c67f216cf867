/*
 * Re-syncs the record's layer and effect, then refreshes the preview only when flag is true.
 */
package ai.cyvevia.video.editor

import app.editor.history2.ReplaceEffectRecord

fun ApplyResultLambda(receiver: EditorViewModel, args: ReplaceEffectRecord) {
    receiver.syncLayer(args.layerGuid, args.effectGuid, true)
    if (args.flag) {
        receiver.refreshPreview()
    }
}
