/*
 * Records removing the mask of one frame. Redo deletes that frame's key and undo writes the saved
 * mask back, leaving every other frame's entry untouched.
 */
package cutout.history

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import com.renbenix.cyvevia.model.domain.cutout.MaskInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class CutoutResetCurrentRecord(
    val frameIndex: Int,
    val currentMaskInfo: MaskInfo,
    val dataStore: MutableStateFlow<HashMap<Int, MaskInfo>>
) : IHistoryRecord {
    override suspend fun undo(context: TrackUseCases): Boolean {
        dataStore.update {
            HashMap(it).apply {
                set(frameIndex, currentMaskInfo)
            }
        }
        return true
    }

    override suspend fun redo(context: TrackUseCases): Boolean {
        dataStore.update {
            HashMap(it).apply {
                // Removing an absent key leaves the copy unchanged, so redo on a frame with no
                // mask still returns true.
                remove(frameIndex)
            }
        }
        return true
    }

    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

}
