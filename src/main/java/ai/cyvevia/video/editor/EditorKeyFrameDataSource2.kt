package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.LayerDetailedEditingKeyFrameDataSource
import androidx.lifecycle.viewModelScope
import coroutine.CoroutineLauncher
import track.TrackHelper
import us.renbenix.cyvevia.repository.curve.Curve

class EditorKeyFrameDataSource2(val target: EditorFragment) : LayerDetailedEditingKeyFrameDataSource {
    override fun getCurveItems(category: Curve.Category) = target.editorViewModel.buildCurveItems(category)


    override fun setZoom(zoom: Int) = target.editorViewModel.setTrackZoom(zoom)
    override fun autoSave() = target.editorViewModel.autoSaveIfEnabled()
    override fun refreshModel() {
        // Cleared synchronously, before the refresh coroutine starts.
        target.editorViewModel.clearSelectedLayerId()
        val model = target.editorViewModel
        CoroutineLauncher.launch(model.viewModelScope, block = ModelRefreshLambda(model))
    }
    /**
     * Built anew on each call with the timeline's current scale; labels are null when no label
     * state is set.
     */
    override fun getTrackHelper(): TrackHelper = target.editorViewModel.getRenderParams().apply {
        this.setScale(target.binding.timelineView.scale)
        this.labels = target.editorViewModel.labelState.flow.value?.labels
    }
}
