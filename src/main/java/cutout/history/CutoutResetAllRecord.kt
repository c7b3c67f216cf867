/*
 * Records clearing every frame's mask. Undo restores the whole saved map into the shared
 * dataStore, and redo replaces it with an empty map.
 */
package cutout.history

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import com.renbenix.cyvevia.model.domain.cutout.MaskInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class CutoutResetAllRecord(
    val maskInfo: HashMap<Int, MaskInfo>,
    val dataStore: MutableStateFlow<HashMap<Int, MaskInfo>>
) : IHistoryRecord {
    override suspend fun undo(context: TrackUseCases): Boolean {
        dataStore.update {
            // Puts back the map instance captured when the record was made, ignoring whatever the
            // store holds now.
            maskInfo
        }
        return true
    }

    override suspend fun redo(context: TrackUseCases): Boolean {
        dataStore.update {
            HashMap()
        }
        return true
    }


    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

}
