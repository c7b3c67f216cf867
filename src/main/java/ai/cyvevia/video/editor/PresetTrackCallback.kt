package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.callback.PresetTrackOperationCallback
import ai.cyvevia.video.editor.trackpanel2.preset.PresetSingleTrackPanel
import app.editor.model.LayerUI

/**
 * The preset track's callback (EditorFragment.effectLazy): it holds the [panel] that
 * TrackPanelUpdater adds under the play controls while the preset panel shows, and hands the
 * panel's gestures to the editor: a scroll or a knob let go moves the playhead (as the track
 * panel's callback does).
 */
class PresetTrackCallback(val fragment: EditorFragment) : PresetTrackOperationCallback {

    /** The preset track's panel while it shows; TrackPanelUpdater creates and clears it. */
    var panel: PresetSingleTrackPanel? = null

    override fun onPresetApplied(trackPosition: Int, range: IntRange) {
        fragment.editorViewModel.setTrackZoom(trackPosition)
    }

    override fun onPositionChanged(position: Int) {
        fragment.editorViewModel.setTrackZoom(position)
    }

    override fun onTrackSelected(layer: LayerUI?) = Unit
    override fun onDragStart() = Unit
    override fun onDragEnd() = Unit
    override fun onUndo() = Unit
    override fun onRedo() = Unit
    override fun onClose() = Unit
}
