/*
 * Updates the screen for the selected super-resolution type. It highlights the tile for the chosen
 * scale, gives the other tile the plain background, and sets the view model's target size. The
 * target size is computed from the source video's width and height with a factor of 2 or 4.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import android.util.Size
import kotlinx.coroutines.flow.FlowCollector

private class SuperResolutionTypeCollector(private val f: SuperVideoResolutionFragment) :
    FlowCollector<SuperResolutionType> {

    override suspend fun emit(value: SuperResolutionType) {
        // Only ResolutionX2 takes the 2x branch, and every other type is treated as 4x.
        if (value == SuperResolutionType.ResolutionX2) {
            f.binding.twoTimesLayout.setBackgroundResource(R.drawable.super_resolution_bg)
            f.binding.fourTimesLayout.setBackgroundResource(R.drawable.shape_bg)
            // The scale factor goes to calculateTargetSize together with the original dimensions
            // from videoInfo, not from any previously scaled size.
            f.viewModel.setTargetSize(
                f.superResolutionViewModel.calculateTargetSize(
                    Size(f.videoInfo.videoWidth, f.videoInfo.videoHeight),
                    2
                )
            )
        } else {
            f.binding.twoTimesLayout.setBackgroundResource(R.drawable.shape_bg)
            f.binding.fourTimesLayout.setBackgroundResource(R.drawable.super_resolution_bg)
            f.viewModel.setTargetSize(
                f.superResolutionViewModel.calculateTargetSize(
                    Size(f.videoInfo.videoWidth, f.videoInfo.videoHeight),
                    4
                )
            )
        }
    }
}
