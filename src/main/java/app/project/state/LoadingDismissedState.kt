package app.project.state

import ai.cyvevia.video.home.model.LoadingProjectUiState

/** Loading has ended without a project to open: Home dismisses its loading dialog. */
object LoadingDismissedState : LoadingProjectUiState {
    override fun toString(): String = "Dismissed"
}
