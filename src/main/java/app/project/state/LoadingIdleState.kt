package app.project.state

import ai.cyvevia.video.home.model.LoadingProjectUiState

/**
 * A project is being loaded (migrations or the engine still running): Home shows its loading
 * dialog.
 */
object LoadingIdleState : LoadingProjectUiState {
    override fun toString(): String = "Loading"
}
