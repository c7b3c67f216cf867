package app.blend.ui

import ai.cyvevia.video.databinding.FragmentEditorLayoutBinding
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.LayerDetailedEditingKeyFrameDataSource
import app.track.TrackHelper
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * Forwards key-frame data source calls to the view model and fragment.
 */
internal class EditorKeyFrameSource(
    private val viewModel: EditorViewModel,
    private val binding: FragmentEditorLayoutBinding,
    private val fragment: EditorFragment
) : LayerDetailedEditingKeyFrameDataSource {

    override fun keyFramesFor(category: Curve.Category) =
        viewModel.buildCurveItems(category)

    override fun selectKeyFrame(index: Int) =
        viewModel.setTrackZoom(index)

    override fun commitChanges() =
        viewModel.autoSaveIfEnabled()

    override fun onKeyFramesChanged() =
        fragment.consumeBackPress()

    override fun createTrackHelper(): TrackHelper {
        val helper = viewModel.getRenderParams()
        // Uses the track panel's scale at creation time.
        helper.b(binding.trackPanel.scale)
        // labels is null while the frame label state holds no value.
        helper.labels = viewModel.frameLabelFlow.stateFlow.value?.labels
        return helper
    }
}
