/*
 * Adapts the editor to the keyframe data source used by the detailed layer editing view,
 * forwarding each request to the editor view model, the layout binding or the fragment.
 */
package app.blend.ui

import ai.cyvevia.video.databinding.FragmentEditorLayoutBinding
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.LayerDetailedEditingKeyFrameDataSource
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import track.TrackHelper
import us.renbenix.cyvevia.repository.curve.Curve

internal class EditorKeyFrameSource(
    private val viewModel: EditorViewModel,
    private val binding: FragmentEditorLayoutBinding,
    private val fragment: EditorFragment
) : LayerDetailedEditingKeyFrameDataSource {

    override fun keyFramesFor(category: Curve.Category) =
        viewModel.buildCurveItems(category)

    override fun onFrameChanged(frameDelta: Int) =
        viewModel.setTrackZoom(frameDelta)

    override fun onMenuConfirm() =
        viewModel.autoSaveIfEnabled()

    override fun onMenuDismiss() {
        fragment.consumeBackPress()
    }

    override fun provideTrackHelper(): TrackHelper {
        // The helper from the view model is filled in with the track panel's current scale and the
        // frame labels before it is returned. Labels are null when the label state holds no value.
        val helper = viewModel.getRenderParams()
        helper.scale = binding.trackPanel.getScale()
        @Suppress("UNCHECKED_CAST")
        helper.labels = viewModel.frameLabelState.value?.labels as List<FrameLabelModel>?
        return helper
    }
}
