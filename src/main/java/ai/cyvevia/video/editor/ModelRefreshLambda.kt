package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope

/** Loads the current composition into the engine again once a key frame menu closed (EffectKeyFrameDataSource). */
class ModelRefreshLambda(private val viewModel: EditorViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.reloadComposition()
    }
}
