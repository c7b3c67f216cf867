/*
 * Callback contract for key frame track actions, each tagged with a TransformUiType, plus a final
 * notice that the operation has finished.
 */
package ai.cyvevia.video.editor.keyframe

import ai.cyvevia.video.editor.TransformUiType

interface IKeyFrameOperationListener<T> {

  fun onKeyFrameRangeChanged(type: TransformUiType, start: Int, end: Int)

  fun onKeyFrameSelected(type: TransformUiType, frameIndex: Int)

  fun onTrackSelected(type: TransformUiType)

  fun onKeyFrameMoved(type: TransformUiType, frame: Int)

  fun onOperationFinished()
}
