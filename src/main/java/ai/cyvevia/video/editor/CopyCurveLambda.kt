/*
 * Copies the easing of the keyframe segment around a frame of the selected layer's transform
 * property into the editor's curve clipboard, then shows a confirmation toast. The layer is looked
 * up again in the repository using the current composition's guid and the selected layer's guid.
 * If any of these is missing, the call returns silently and the clipboard is left untouched.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import ai.cyvevia.video.App
import clipboard.CacheEntry
import uitransform.toTransformTypes

class CopyCurveLambda(
    val viewModel: EditorViewModel,
    val transformType: TransformUiType,
    val frameIndex: Int
) {
    suspend operator fun invoke() {
        val model = viewModel
        val selectedLayer = model.selectedLayerState.value ?: return
        val composition = model.projectEditingRepository
            .getCurrentComposition() ?: return
        val compositionId = composition.guid

        val layer = model.projectEditingRepository
            .findComposition(compositionId)
            ?.findLayer(selectedLayer.guid)
            ?: return

        // Keyframe indices count from the layer's start, so the absolute frame is shifted; e.g.
        // frameIndex 40 on a layer starting at 10 gives 10.
        val relativeFrame = frameIndex - layer.startFrame

        // Only the first transform type that the UI type maps to is read.
        val keyFrames = layer.transform.getProperty(
            transformType.toTransformTypes().first()
        ).keyFrames

        val frameIndices = keyFrames.map { it.frameIndex }
        // Indices of the keyframes surrounding the relative frame.
        val indices = org.apache.tika.fork.CompositeHelper.binarySearchRange(frameIndices, relativeFrame)
        val startIdx = indices.first
        val endIdx = indices.second

        // If either index falls outside the list, nothing is copied and no toast is shown.
        if (startIdx in keyFrames.indices && endIdx in keyFrames.indices) {
            val startKeyFrame = keyFrames[startIdx]
            val endKeyFrame = keyFrames[endIdx]

            // The entry pairs the start keyframe's type and outgoing control with the end
            // keyframe's incoming control.
            model.curveClipboard.value = (
                CacheEntry(
                    startKeyFrame.type,
                    startKeyFrame.outControl,
                    endKeyFrame.inControl
                )
            )

            ToastUtils.showToast(
                App.instance,
                getStringRes(R.string.str_copy_curve, App.instance)
            )
        }
    }
}
