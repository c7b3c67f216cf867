package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.editor.BasePlayerViewModel
import ai.cyvevia.video.editor.interpolation.EglInitializer
import android.opengl.EGLSurface
import dagger.hilt.android.lifecycle.HiltViewModel
import app.gl.VideoSpecification
import javax.inject.Inject
import ai.cyvevia.video.editor.OutputStatusCanceled
import ai.cyvevia.video.editor.OutputStatusFailed
import ai.cyvevia.video.editor.OutputStatusSaved
import kotlinx.coroutines.flow.filter
import kotlin.jvm.internal.Ref
import app.player2.PlayController
import app.render2.OutputSurface
import app.render2.VideoFrameProvider

@HiltViewModel
class PlayViewModel @Inject constructor(
    player: PlayController,
) : BasePlayerViewModel(player) {

    @Volatile
    var sourceInfo: VideoSpecification? = null

    @Volatile
    var frameRenderer: VideoFrameProvider? = null
    internal var currentFrameIndex = 0
    internal var badFrameList: HashSet<Int>? = null
    internal var badFrameStartIndex = 0

    /** The frame under the playhead, as the fix-rolling-shutter click listener reads it. */
    internal val positionFlow get() = currentFrameFlow
    internal val currentFrame get() = getCurrentFrame()

    fun stopPlayback() = pausePlayback()

    /**
     * The running export's frame source: each frame the exporter asks for goes to it, and it hands
     * that frame's pixels to the encoder through UnityNativeBridge. Null: the player draws frames.
     */
    @Volatile
    var exportFrameHandler: ((Int) -> Unit)? = null

    override fun requestNextFrame(frame: Int, isPlaying: Boolean) {
        val handler = exportFrameHandler
        if (handler != null) handler(frame) else super.requestNextFrame(frame, isPlaying)
    }

    /**
     * An export ended without a result (cancelled, failed, no output surface): the export took the
     * preview's player, so it is set up again. A finished export leaves for the fixing screen.
     */
    internal val surfaceReady =
        exportStatus.filter { it == OutputStatusCanceled || it == OutputStatusFailed || it == OutputStatusSaved }

    override fun isPlayMode(): Boolean = true

    /**
     * Returns badFrameStartIndex instead of defaultRotation only while the shown frame is marked.
     * Without a surface it checks currentFrame, with one currentFrameIndex. A null list always
     * gives defaultRotation.
     */
    override fun getRotation(): Int {
        when (val badFrames = badFrameList) {
            null -> return defaultRotation
            else -> {
                when (hasSurface) {
                    false -> return if (badFrames.contains(getCurrentFrame())) badFrameStartIndex else defaultRotation
                    else -> return if (badFrames.contains(currentFrameIndex)) badFrameStartIndex else defaultRotation
                }
            }
        }
    }

    /**
     * Falls back to frameProvider until both sourceInfo and frameRenderer are set. After that the
     * renderer is used when there is no bad-frame list or the current frame is marked, and
     * frameProvider otherwise.
     */
    override fun getPlayer(): VideoFrameProvider? {
        val renderer = frameRenderer
        val info = sourceInfo
        val player = frameProvider
        if (info == null || renderer == null) {
            return player
        } else {
            val badFrames = badFrameList
            if (badFrames == null || badFrames.contains(getCurrentFrame())) {
                return renderer
            }
        }
        return player
    }
    override fun onSurfaceCreated(surface: EGLSurface?) {
        // EglInitializer runs to completion on surfaceEnv and fills ref. If it leaves ref empty,
        // no renderer is built and getPlayer keeps using frameProvider.
        val info = sourceInfo ?: return
        settings.totalFrames = info.videoFrameCount
        val ref = Ref.ObjectRef<OutputSurface>()
        surfaceEnv.runOnGlThread(EglInitializer(ref, 1))
        ref.element?.let {
            val renderer = VideoFrameProvider(
                path = info.videoPath,
                surface = it,
                surfaceEnv = surfaceEnv,
                80
            )
            renderer.startPrefetch()
            frameRenderer = renderer
        }
    }
    override fun release() = synchronized(this) {
        super.release()
        synchronized(this) {
            // The field is nulled after release, so getPlayer falls back to frameProvider from
            // then on.
            frameRenderer?.release()
            frameRenderer = null
        }
    }
}
