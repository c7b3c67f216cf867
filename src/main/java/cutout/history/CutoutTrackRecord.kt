/*
 * Records a change that may touch many frames at once by keeping full before and after snapshots
 * of the mask map. Undo and redo each install one snapshot wholesale into the shared dataStore.
 */
package cutout.history

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import com.renbenix.cyvevia.model.domain.cutout.MaskInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class CutoutTrackRecord(
    val lastMaskInfo: HashMap<Int, MaskInfo>,
    val currentMaskInfo: HashMap<Int, MaskInfo>,
    val dataStore: MutableStateFlow<HashMap<Int, MaskInfo>>
) : IHistoryRecord {
    override suspend fun undo(context: TrackUseCases): Boolean {
        dataStore.update { lastMaskInfo }
        return true
    }

    override suspend fun redo(context: TrackUseCases): Boolean {
        dataStore.update { currentMaskInfo }
        return true
    }

    /**
     * Combining is left to AppUtils.newHistoryPair, with this record as the first element.
     */
    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

}
