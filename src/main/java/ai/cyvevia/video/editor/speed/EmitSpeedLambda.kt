package ai.cyvevia.video.editor.speed

import kotlinx.coroutines.CoroutineScope

/** Pushes [speed] into the view model's speed events. */
class EmitSpeedLambda(
    private val viewModel: LinearSpeedViewModel,
    private val speed: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each call emits once, passing the value on without mapping or clamping.
        viewModel.events.emit(speed)
    }
}
