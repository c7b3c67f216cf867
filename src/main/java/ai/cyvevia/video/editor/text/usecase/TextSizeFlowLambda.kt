/*
 * Waits for the bridge's first frame request and parses it into an (x, y) float pair. It returns
 * null when that value does not parse.
 */
package ai.cyvevia.video.editor.text.usecase

import camera.CameraHolder
import app.player2.UnityEffectBridge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.flow.take

suspend fun textSizeFlowLambda(holder: CameraHolder): Any? {
    val source = (holder.bridge as UnityEffectBridge).frameRequestFlow.take(1)
    return flow<Pair<Float, Float>> { source.collect(TextSizeFlowCollector(this)) }.singleOrNull()
}
