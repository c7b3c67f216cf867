/*
 * Pushes a new bounding-box state to the fragment's box view, but drops it entirely while the
 * color absorber is visible.
 */
package ai.cyvevia.video.editor

import android.view.View

fun ColorAbsorberBoundingBoxLambda(
    receiver: EditorFragment,
    bUiUiState: LayerBoundingBoxUiState,
) {
    val colorAbsorberLayoutBinding = receiver.binding.colorAbsorber
    if (colorAbsorberLayoutBinding.visibility == View.VISIBLE) {
        return
    }
    receiver.binding.boundingBoxView.setLayerBoundingBoxUiState(bUiUiState)
}
