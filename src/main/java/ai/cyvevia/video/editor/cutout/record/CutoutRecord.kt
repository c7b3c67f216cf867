/*
 * Records one cutout change on one layer as an undo/redo history entry. Undo reapplies the cutout
 * info from before the change, and redo reapplies the info from after it. Both go through
 * editingActions.applyCutout with the same composition and layer ids. Two records combine through
 * plus into a pair built by AppUtils.
 */
package ai.cyvevia.video.editor.cutout.record

import ai.cyvevia.video.editor.history.IHistoryRecord
import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo
import java.io.Serializable
import app.editor.history.TrackUseCases
import app.cyvevia.util.AppUtils

data class CutoutRecord(
    /**
     * 合成Id
     */
    val compositionId: String,
    /**
     * 图层Id
     */
    val layerId: String,
    /**
     * 上一个版本的抠图信息
     */
    val lastCutoutInfo: CutoutInfo?,
    /**
     *这次操作之后最新版本的抠图信息
     */
    val currentCutoutInfo: CutoutInfo?
) : IHistoryRecord, Serializable {

    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

    /**
     * False only when applyCutout finds no composition or layer to restore the previous cutout on.
     */
    override suspend fun undo(useCases: TrackUseCases): Boolean {
        return useCases.editingActions.applyCutout(compositionId, layerId, lastCutoutInfo) != false
    }

    /**
     * Mirrors undo with the post-change cutout. Comparing with != false means only a false result
     * from applyCutout reports failure.
     */
    override suspend fun redo(useCases: TrackUseCases): Boolean {
        return useCases.editingActions.applyCutout(compositionId, layerId, currentCutoutInfo) != false
    }
}
