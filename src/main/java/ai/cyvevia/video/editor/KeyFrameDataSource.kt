package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.LayerDetailedEditingKeyFrameDataSource
import keyframe.TrackHelper
import us.renbenix.cyvevia.repository.curve.Curve

class KeyFrameDataSource(val editorFragment: EditorFragment) : LayerDetailedEditingKeyFrameDataSource {
    override fun getCurvesByCategory(category: Curve.Category): ArrayList<Curve> =
        editorFragment.editorViewModel.buildCurveItems(category)

    override fun selectCurve(position: Int) {
        // The position is passed unchanged to setTrackZoom.
        editorFragment.editorViewModel.setTrackZoom(position)
    }

    override fun commitCurveEdit() {
        editorFragment.editorViewModel.autoSaveIfEnabled()
    }

    override fun dismissEditor() {
        // Dismissal goes through the fragment's back-press handling.
        editorFragment.consumeBackPress()
    }

    override fun buildKeyFrameState(): TrackHelper {
        // Scale is read from the track panel at call time; labels become null when no key-frame
        // state exists.
        val trackHelper = editorFragment.editorViewModel.renderParams
        trackHelper.setScale(editorFragment.binding.trackPanelView.scale)
        trackHelper.labels = editorFragment.editorViewModel.keyFrameUiState.state.value?.labels
        return trackHelper
    }

}
