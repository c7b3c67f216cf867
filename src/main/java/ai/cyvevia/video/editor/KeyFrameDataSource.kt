/*
 * Serves the layer editing keyframe UI from an EditorFragment. Curves come from the view model per
 * category, frame changes set the track zoom, confirm triggers auto save and dismiss consumes a
 * back press.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.LayerDetailedEditingKeyFrameDataSource
import track.TrackHelper
import us.renbenix.cyvevia.repository.curve.Curve

class KeyFrameDataSource(val editorFragment: EditorFragment) : LayerDetailedEditingKeyFrameDataSource {
    override fun keyFramesFor(category: Curve.Category): ArrayList<Curve> =
        editorFragment.editorViewModel.buildCurveItems(category)

    override fun onFrameChanged(position: Int) {
        editorFragment.editorViewModel.setTrackZoom(position)
    }

    override fun onMenuConfirm() {
        editorFragment.editorViewModel.autoSaveIfEnabled()
    }

    override fun onMenuDismiss() {
        editorFragment.consumeBackPress()
    }

    override fun provideTrackHelper(): TrackHelper {
        val trackHelper = editorFragment.editorViewModel.getRenderParams()
        // The scale is set on whatever object getRenderParams returns, so the helper matches the
        // track panel's current zoom.
        trackHelper.scale = editorFragment.binding.trackPanel.getScale()
        return trackHelper
    }

}
