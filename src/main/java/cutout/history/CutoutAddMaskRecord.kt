/*
 * Records one mask change on a single frame so the cutout history can step it back and forth, by
 * swapping that frame's entry in the shared dataStore map.
 */
package cutout.history

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import com.renbenix.cyvevia.model.domain.cutout.MaskInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class CutoutAddMaskRecord(
    val frameIndex: Int,
    val lastMaskInfo: MaskInfo?,
    val currentMaskInfo: MaskInfo,
    val dataStore: MutableStateFlow<HashMap<Int, MaskInfo>>
) : IHistoryRecord {
    override suspend fun undo(context: TrackUseCases): Boolean {
        // Copies the map instead of mutating it, so the StateFlow gets a value unequal to the old
        // one and emits.
        dataStore.update { old ->
            HashMap(old).apply {
                // A null lastMaskInfo means the frame had no mask before, so undo deletes the key
                // rather than storing a value.
                if (lastMaskInfo != null) {
                    set(frameIndex, lastMaskInfo)
                } else {
                    remove(frameIndex)
                }
            }
        }
        return true
    }

    override suspend fun redo(context: TrackUseCases): Boolean {
        dataStore.update { old ->
            HashMap(old).apply {
                set(frameIndex, currentMaskInfo)
            }
        }
        return true
    }

    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

}
