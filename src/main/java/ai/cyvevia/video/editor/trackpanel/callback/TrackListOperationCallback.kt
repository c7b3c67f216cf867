package ai.cyvevia.video.editor.trackpanel.callback

import app.editor.model.LayerUI
import app.editor.model.TrackUI

interface TrackListOperationCallback: BaseTrackOperationCallback {
    /**
     * itemHeightPx is nullable, so implementations must handle a move reported without a height.
     */
    fun onTrackMoved(fromPosition: Int, toPosition: Int, itemHeightPx: Int?)
    fun onTrackPropertyChanged(track: LayerUI, propertyName: Pair<Float, Float>, newValue: Int?)
    fun onTrackRemoved(track: LayerUI)
    fun onTrackLocked(track: LayerUI)
    fun onTrackRenamed(track: String, newName: String)
    fun onClipSelected(clip: TrackUI)
    fun onClipRemoved(clip: TrackUI)

    /**
     * A pinch on the track list and a tap on it, in panel pixels. The editor's callback takes
     * neither, so both do nothing unless an implementation overrides them.
     */
    fun onScale(scale: Float) {}
    fun onTap(x: Float, y: Float) {}
}
