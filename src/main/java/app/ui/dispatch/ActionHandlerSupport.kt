package app.ui.dispatch

import ai.cyvevia.video.editor.superresolution.SuperVideoResolutionFragment

// Names ActionHandler's branches use for members that stand under other names.

/** The super resolution page's own view model (the player's is [getPlayerViewModel]). */
internal fun SuperVideoResolutionFragment.getViewModel() = resolutionViewModel

internal fun SuperVideoResolutionFragment.getPlayerViewModel() = viewModel
