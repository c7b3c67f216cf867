/*
 * Connects the key-frame editing panel to the fragment's editorViewModel. Key-frame queries, zoom
 * changes and menu confirmation are all forwarded to the view model. When the menu is dismissed,
 * the selected layer id is cleared before a model refresh is launched in viewModelScope.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.LayerDetailedEditingKeyFrameDataSource
import androidx.lifecycle.viewModelScope
import coroutine.CoroutineLauncher
import track.TrackHelper
import us.renbenix.cyvevia.repository.curve.Curve

class EffectKeyFrameDataSource(val target: EditorFragment) : LayerDetailedEditingKeyFrameDataSource {
    override fun keyFramesFor(category: Curve.Category) = target.editorViewModel.buildCurveItems(category)


    override fun onFrameChanged(zoom: Int) = target.editorViewModel.setTrackZoom(zoom)
    override fun onMenuConfirm() = target.editorViewModel.autoSaveIfEnabled()
    override fun onMenuDismiss() {
        target.editorViewModel.clearSelectedLayerId()
        val model = target.editorViewModel
        CoroutineLauncher.launch(model.viewModelScope, block = ModelRefreshLambda(model))
    }
    /**
     * The render params object is changed in place and then returned, carrying the track panel's
     * current scale.
     */
    override fun provideTrackHelper(): TrackHelper = target.editorViewModel.getRenderParams().apply {
        this.scale = target.binding.trackPanel.getScale()
    }
}
