package app.encoder

import app.collect.StateCollector
import cloud.rendalia.CloudRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take

class EncoderFlowLambda constructor(
    private val encoder: CloudRepositoryImpl,
    private val parameter: EncoderParameter
) : (suspend CoroutineScope.() -> Unit) {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // consumeAsFlow can be collected only once; take stops after frameCount frames and needs
        // frameCount above zero, and catch swallows upstream errors.
        encoder.channel.consumeAsFlow()
            .take(parameter.frameCount)
            .map {
                it
            }
            .onStart {

            }
            .catch { throwable ->

            }
            .onCompletion {

            }
            .collect(StateCollector(encoder, parameter))
    }
}
