package ai.cyvevia.video.editor

suspend fun collectLoginState(viewModel: EditorViewModel) {
    // The model selection is refreshed on every login state emission; the value itself is ignored.
    kotlinx.coroutines.flow.i_2.g(platform.PlatformFeatures.loginState) { isLoggedIn ->
        viewModel.refreshModelSelection()
    }
}
