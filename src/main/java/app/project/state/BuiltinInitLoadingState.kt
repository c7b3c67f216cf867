package app.project.state

import ai.cyvevia.video.home.model.BuiltinInitUiState

/** The built-in resources are still being prepared. */
object BuiltinInitLoadingState : BuiltinInitUiState {
    override val isInitialized: Boolean
        get() = false
}
