package app.ui.dispatch

import ai.cyvevia.video.editor.superresolution.SuperVideoResolutionFragment
import ai.cyvevia.video.editor.BasePlayerViewModel

// Names ActionHandler's branches use for members that stand under other names.

/** The super resolution page's own view model (the player's is [getPlayerViewModel]). */
internal fun SuperVideoResolutionFragment.getViewModel() = resolutionViewModel

internal fun SuperVideoResolutionFragment.getPlayerViewModel() = viewModel

/**
 * The fix screen's export with its frame handler: the handler takes the frame indexes (Int) the
 * export's callback is given; the finished export's path needs nothing here, since the marked frames
 * are drawn by the player's frame renderer (PlayViewModel.getPlayer) and the status flow reports the
 * end.
 */
internal fun BasePlayerViewModel.exportVideo(url: String?, isHighFps: Boolean, isSizeFit: Boolean, frames: (Int) -> Unit) =
    exportVideo(url, isHighFps, isSizeFit) { (it as? Int)?.let(frames) }
