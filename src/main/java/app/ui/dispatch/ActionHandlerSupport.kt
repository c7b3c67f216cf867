package app.ui.dispatch

import ai.cyvevia.video.editor.superresolution.SuperVideoResolutionFragment
import ai.cyvevia.video.editor.rsmb.PlayViewModel

// Names ActionHandler's branches use for members that stand under other names.

/** The super resolution page's own view model (the player's is [getPlayerViewModel]). */
internal fun SuperVideoResolutionFragment.getViewModel() = resolutionViewModel

internal fun SuperVideoResolutionFragment.getPlayerViewModel() = viewModel

/** The fix screen's export: [frames] gives each frame the export asks for (FrameSelectHandler). */
internal fun PlayViewModel.exportVideo(url: String?, isHighFps: Boolean, isSizeFit: Boolean, frames: (Int) -> Unit) {
    exportFrameHandler = frames
    exportVideo(url, isHighFps, isSizeFit, null)
}
