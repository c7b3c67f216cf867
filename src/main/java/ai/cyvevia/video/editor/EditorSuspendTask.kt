/*
 * Moves a keyframe to a new frame, then sets the track zoom to that frame.
 */
package ai.cyvevia.video.editor

import androidx.lifecycle.viewModelScope
import keyframe.KeyframeUi
import kotlinx.coroutines.launch

class EditorSuspendTask(
    val editorFragment: EditorFragment,
    val keyframe: KeyframeUi,
    val moveTo: Int
) {
    suspend fun editorSuspendTask() {
        val model = editorFragment.editorViewModel
        val cl = model.viewModelScope.launch(
            block = MoveEvnoLiaKeyFrameTask(keyframe.frameIndex, moveTo, model, null)
        )
        // join makes the zoom wait for the move to finish; the move itself belongs to
        // viewModelScope, not to the caller.
        cl.join()
        editorFragment.editorViewModel.setTrackZoom(moveTo)
    }
}
