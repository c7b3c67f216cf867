package camera

import ai.cyvevia.video.editor.text.usecase.textSizeFlowLambda
import app.player2.UnityEffectBridge
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.KeyFrame
import us.renbenix.unityae.asAeEngineEntity

/**
 * The editor's dependency holder: the activity graph makes one for the text use cases (holding the
 * player session, a UnityEffectBridge, in [bridge]), one for the curve/remap use cases, and the
 * preset pages and media collectors get one around their repository or tag cache. Each role reads
 * the object it was made with. [kind] is the role the graph names when it makes one with a number
 * (2: the effect panel's list loader, around the clipboard owner); 0 otherwise.
 */
class CameraHolder @JvmOverloads constructor(val bridge: Any?, val kind: Int = 0) {

    /** The media tag cache this holder was made with (MediaResourceCollector role). */
    val mediaTagCache: Any?
        get() = bridge

    /** The same object under the name the composition syncer reads it by (its pre-render assist). */
    val assist: Any?
        get() = bridge

    /**
     * Asks the engine for the size of the text [layer] (sent as an entity at [fps]) and waits for
     * its answer as an "(x, y)" pair; null when the answer does not parse.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun computeOffset(layer: Layer2, fps: Int): Pair<Float, Float>? {
        (bridge as UnityEffectBridge).unityAeEngine.getTextSizeFunc(layer.asAeEngineEntity(fps))
        return textSizeFlowLambda(this) as Pair<Float, Float>?
    }

    /**
     * The keyframes on either side of [currentFrame] in the sorted [keyFrames]: the last one before
     * it and the first one after it (null where there is none).
     */
    fun findSurroundingKeyFrames(currentFrame: Int, keyFrames: List<KeyFrame>): Pair<KeyFrame?, KeyFrame?> =
        keyFrames.lastOrNull { it.frameIndex < currentFrame } to keyFrames.firstOrNull { it.frameIndex > currentFrame }

    /**
     * The player listener of the share page's preview (kind 18, around the share page): a preview
     * that ends starts again from its beginning, so a tap on it (play/pause) always has a video.
     */
    fun playerListener(player: com.renbenix.cyvevia.uiwidgetModule.player.CyveviaVideoPlayer) =
        object : com.renbenix.cyvevia.uiwidgetModule.player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == androidx.media3.common.Player.STATE_ENDED) player.seekTo(0)
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {}

            override fun onPlayingChanged(isPlaying: Boolean) {}

            override fun onPositionChanged(position: Long) {}
        }
}
