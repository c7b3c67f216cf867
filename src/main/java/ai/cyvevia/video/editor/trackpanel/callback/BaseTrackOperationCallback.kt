/*
 * Events a track panel reports to its host: selection, drags, undo, redo, playhead position,
 * closing.
 */
package ai.cyvevia.video.editor.trackpanel.callback

import app.editor.model.LayerUI

interface BaseTrackOperationCallback {
    fun onTrackSelected(layer: LayerUI?)
    fun onDragStart()
    fun onDragEnd()
    fun onUndo()
    fun onRedo()
    fun onPositionChanged(position: Int)
    fun onClose()
}
