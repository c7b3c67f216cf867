/*
 * Suspends for as long as the login state is collected, refreshing the model selection on each
 * emission.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.collectLatest

suspend fun collectLoginState(viewModel: EditorViewModel) {
    platform.PlatformFeatures.loginState.collectLatest { isLoggedIn ->
        viewModel.refreshModelSelection()
    }
}
