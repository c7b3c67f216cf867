/*
 * Makes a preset tool action on one Layer2 scope undoable. Redo rebuilds the layer bundle from the
 * selection and stores it in state. Undo removes the clip that state describes and keeps the
 * removed layers in lastResult.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import app.editor.timeline.MainLayerNotifyInfo
import app.editor.timeline.PresetMainLayers
import app.editor.timeline.RemovedLayers
import app.timeline2.Layer2
import log.AppLogger

class ToolActionRecord(
    private val scope: Layer2,
    var state: MainLayerNotifyInfo,
    private val selection: PresetMainLayers,
) : IHistoryRecord {

    var lastResult: RemovedLayers? = null
    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

    override suspend fun redo(editor: TrackUseCases): Boolean {
        try {
            // Any exception, including a failed cast of the bundle, is logged and makes redo
            // return false, leaving state as it was.
            state =
                editor.presetUseCases.timeHelper.buildLayerBundle(selection, scope) as MainLayerNotifyInfo
        } catch (ex: Exception) {
            AppLogger.instance().recordException(ex)
            return false
        }
        return true
    }

    override suspend fun undo(editor: TrackUseCases): Boolean {
        return editor.presetUseCases.trackEditor.removeClip(scope, state).apply {
            // Each undo overwrites lastResult, and a failed removal sets it to null, so it never
            // holds layers from an earlier undo.
            lastResult = getOrNull()
        }.isSuccess
    }
}
