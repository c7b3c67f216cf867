package L0

import app.curve.transform.LayerEditUseCase
import app.timeline2.Layer2

/**
 * Thin coroutine wrapper that passes a layer change for a composition on to the
 * project editing repository held by [useCase].
 */
class CompositionEditCoroutine(private val useCase: LayerEditUseCase, private val compositionId: String, private val layerChangeRequest: Layer2) {
    /**
     * Returns whatever updateLayerOrder returns; nothing is checked here.
     */
    suspend fun invoke(): Any {
        return useCase.repository.updateLayerOrder(compositionId, layerChangeRequest)
    }
}
