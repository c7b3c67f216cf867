/*
 * Hands each record passed in to viewModel.effectService.pushRecord, suspending until that call
 * returns.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.history.IHistoryRecord

/**
 * 将操作记录插入历史栈（撤销/重做）。
 */
internal class HistoryRecordLambda(
    private val viewModel: EditorViewModel
) {

    /**
     * 将单条操作记录推入历史栈。
     */
    suspend operator fun invoke(record: IHistoryRecord) {
        viewModel.effectService.pushRecord(record)
    }
}
