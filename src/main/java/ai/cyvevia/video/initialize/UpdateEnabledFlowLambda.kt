package ai.cyvevia.video.initialize

import kotlinx.coroutines.flow.update

// 扩展 lambda：StateFlow 写
internal fun InitializeProjectViewModel.updateEnabledFlowLambda(enabled: Boolean) {
    // The enabled flag is written to the loading state.
    mutableLoading.update { enabled }
}
