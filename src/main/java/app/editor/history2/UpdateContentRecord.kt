/*
 * Records a clip content change: undo writes prevContent and redo writes newContent, and each
 * returns setClipContent's success flag.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import com.renbenix.cyvevia.model.domain.Content

class UpdateContentRecord(
    val compositionId: String,
    val layerGuid: String,
    private val prevContent: Content,
    private val newContent: Content
) : IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord? = AppUtils.newHistoryPair(this, record)

    /**
     * Both directions use one call, so undo and redo differ only in which content snapshot they
     * write.
     */
    override suspend fun undo(useCases: TrackUseCases): Boolean =
        useCases.trackEditor.setClipContent(compositionId, layerGuid, prevContent)

    override suspend fun redo(useCases: TrackUseCases): Boolean =
        useCases.trackEditor.setClipContent(compositionId, layerGuid, newContent)
}
