/*
 * Refreshes the layer named by a cutout record, passing false as updateEntityParameter's third
 * argument.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.cutout.record.CutoutRecord

class CutoutRecordLambda(val viewModel: EditorViewModel) {

    suspend operator fun invoke(record: CutoutRecord) {
        viewModel.updateEntityParameter(
            record.compositionId,
            record.layerId,
            false
        )
    }
}
