/*
 * Pushes one cutout record into the effect service, pairing it with a handler and a rollback
 * lambda that both act on the same view model.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.cutout.record.CutoutRecord

class CutoutRecordCollectLambda(
    val viewModel: EditorViewModel,
    val record: CutoutRecord,
) {
    suspend operator fun invoke() {
        viewModel.effectService.pushRecordWithLambdas(
            record = record,
            handler = CutoutRecordHandlerLambda(viewModel),
            rollback = CutoutRecordRollbackLambda(viewModel),
        )
    }
}
