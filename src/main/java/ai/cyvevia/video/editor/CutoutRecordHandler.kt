/*
 * Replays a cutout record by passing its composition and layer IDs to updateEntityParameter with
 * false.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.cutout.record.CutoutRecord

/** 按抠图记录中的合成与图层调用 [EditorViewModel.updateEntityParameter] */
class CutoutRecordHandler(
    private val viewModel: EditorViewModel,
) : suspend (CutoutRecord) -> Unit {

    override suspend fun invoke(record: CutoutRecord) {
        // The call is awaited, so invoke finishes only after the update returns.
        viewModel.updateEntityParameter(record.compositionId, record.layerId, false)
    }
}
