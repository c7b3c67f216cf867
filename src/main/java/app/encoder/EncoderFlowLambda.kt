/*
 * Runs as a suspend function that reads bitmaps from the Channel in the encoder's third slot and
 * stops after frameCount frames or when that channel closes. Each frame is added to the
 * BurstLinker held lazily in second and is then recycled. When the flow ends, whether normally, by
 * error or by cancellation, finishEncoder receives the completion cause.
 */
package app.encoder

import ai.cyvevia.video.gifencoder.burstlinker.BurstLinker
import android.graphics.Bitmap
import ai.cyvevia.video.editor.preset.finishEncoder
import cloud.rendalia.CloudRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take

/**
 * Because it implements suspend (CoroutineScope) -> Unit, an instance can be passed wherever such
 * a function is expected.
 */
class EncoderFlowLambda constructor(
    private val encoder: CloudRepositoryImpl,
    private val parameter: EncoderParameter
) : (suspend (CoroutineScope) -> Unit) {

    /**
     * consumeAsFlow lets the channel be collected only once, so invoke must run once per encoder,
     * and take requires frameCount to be positive.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: CoroutineScope) {
        (encoder.third as Channel<Bitmap>).consumeAsFlow()
            .take(parameter.frameCount)
            .map {
                it
            }
            .onStart {

            }
            .catch { throwable ->

            }
            .onCompletion { cause ->
                encoder.finishEncoder(this, cause)
            }
            .collect(FlowCollector { frame ->
                // Each frame goes to the encoder's linker (held lazily in second) and is recycled
                // even when adding it throws, so it must not be used afterwards.
                try {
                    (encoder.second as Lazy<BurstLinker>).value.addFrame(frame)
                } finally {
                    frame.recycle()
                }
            })
    }
}
