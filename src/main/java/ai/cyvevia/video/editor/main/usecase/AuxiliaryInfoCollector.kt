/*
 * Turns each JSON string from upstream into a list of LayerAuxiliaryInfo and passes only parsed,
 * non-null lists on to the delegate.
 */
package ai.cyvevia.video.editor.main.usecase

import kotlinx.coroutines.flow.FlowCollector

class AuxiliaryInfoCollector(
    private val delegate : FlowCollector<Any?>,
    private val fetchLayerAuxiliaryInfoUseCase: FetchLayerAuxiliaryInfoUseCase
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast is outside runCatching, so a non-String value throws instead of being dropped.
        value as String
        // JSON that fails to parse is dropped silently, and the delegate receives nothing for it.
        runCatching {
            fetchLayerAuxiliaryInfoUseCase.listAdapter.value.fromJson(value)
        }.onSuccess {
            if (it != null) {
                delegate.emit(it)
            }
        }
    }
}
