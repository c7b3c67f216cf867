/*
 * Drives preview rendering and export of one video through its own GL thread. configureSurface
 * must run first: it stores the spec, makes a texture, an EGL window surface, the preview renderer
 * and a VideoFrameProvider, and marks the model active only at the end. Frame requests from
 * playback or the exporter go through enqueueFrame, which keeps at most one pending frame and
 * renders it on an IO coroutine; onFrameRendered either completes that frame or renders a newer
 * request. exportVideo reuses this path by preparing the EncodingSession with requestNextFrame and
 * swapping in a new frame provider, and release and onCleared tear down the GL objects on that
 * thread.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.interpolation.PlayViewModel
import ai.cyvevia.video.editor.rsmb.ReelSmartMotionBlurCallback
import android.opengl.EGL14
import android.opengl.EGLSurface
import android.opengl.Matrix
import android.util.Size
import android.view.Surface
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ArrayBlockingQueue
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.cyvevia.util.CommonUtils
import app.cyvevia.util.ClampUtils
import app.gl.EncodingSession
import app.gl.GlThreadManager
import app.gl.VideoSpecification
import app.gl2.MvpRenderer
import log.AppLogger
import app.player2.AudioPlayer
import app.player2.PlayController
import app.render2.VideoFrameProvider
import app.render2.OutputSurface

@HiltViewModel
@Suppress("unused")
open class BasePlayerViewModel @Inject constructor(val settings: PlayController) :
    ViewModel() {

    /**
     * The GL thread and its EGL context, which shares with no other context, exist from
     * construction; every texture, window surface and renderer below is made through it.
     */
    internal val surfaceEnv = GlThreadManager().apply {
        startThread()
        initContext(EGL14.EGL_NO_CONTEXT)
    }

    @Volatile
    @JvmField
    internal var track: MvpRenderer? = null

    private var renderer: ReelSmartMotionBlurCallback? = null
    var hasSurface: Boolean = false
        internal set
    /**
     * Stored by configureSurface; getRotation returns it unless a subclass overrides, and each
     * render receives it.
     */
    internal var defaultRotation = 0

    /**
     * Becomes true only at the end of a configureSurface call that got both a texture and an EGL
     * surface; release does nothing while it is false.
     */
    @Volatile
    internal var isActive: Boolean = false

    //输出--------------------------------------------------------------------------------
    internal var exportScale: Float = 0f

    /**
     * Each configureSurface replaces this with a new session; after release sets it to null,
     * exportVideo skips its prepare and start calls.
     */
    @Volatile
    @JvmField
    internal var exporter: EncodingSession? = null

    /**
     * Null until configureSurface runs; while it is null, enqueueFrame drops requests and the
     * frame readers return null.
     */
    @Volatile
    internal var exportSpec: VideoSpecification? = null

    internal val _exportCancelled = MutableStateFlow(false)
    internal val audioPlayer = AudioPlayer()

    /**
     * Starts at OutputStatusLoading.instance; exportVideo sets OutputStatusIdle while an export
     * runs, and the outcome replaces it afterwards.
     */
    private val _exporting = MutableStateFlow<OutputStatus>(OutputStatusLoading.instance)
    val exportStatus = _exporting.asStateFlow()

    private val _exportProgress = MutableStateFlow(0)
    val exportProgress = _exportProgress.asStateFlow()

    private val _exportSize = MutableStateFlow<Size?>(null)
    val exportSize = _exportSize.asStateFlow()

    internal val _busy = MutableStateFlow(false)
    private val _processing = MutableStateFlow(false)

    /** Set while the track is scrubbed (ViewModelTrackCallback); the screens hold their actions. */
    val exportCancelled: MutableStateFlow<Boolean> get() = _exportCancelled
    val busy: MutableStateFlow<Boolean> get() = _busy
    val pausedState: MutableStateFlow<Boolean> get() = _processing

    /** The screen's player start, run when a track drag ends (ViewModelTrackCallback); null: none. */
    var initPlayer: (() -> Unit)? = null
    var defaultFps: Int = 30

    //播放------------------------------------------------------------------------------------
    /** The player each surface set-up made (null once released); empty until the first one. */
    val playerFlow = MutableSharedFlow<VideoFrameProvider?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The decoder output surface the last surface set-up made, for screens that build their own player on it. */
    val surfaceRegistry = SurfaceRegistry()

    /** The play state the screens' renderers read (frame range, playhead). */
    val renderState: PlayController get() = settings

    /**
     * Every assignment, including null, is replayed to playerFlow; tryEmit cannot fail with replay
     * 1 and DROP_OLDEST, so late collectors always get the latest provider.
     */
    @Volatile
    internal var frameProvider: VideoFrameProvider? = null
        set(value) {
            field = value
            playerFlow.tryEmit(value)
        }

    internal var selectedTrack: Int = -1 // 初始值设置为-1，表示未关联纹理
    @JvmField
    internal var isPlaying = false
    val isPlayingFlow = settings.playingFlow
    val currentFrameFlow = settings.frameFlow
    /** The frame counter the screens watch: the current frame. */
    val frameCounterFlow get() = currentFrameFlow

    /**
     * Capacity one: it holds the frame being rendered, or only the newest request once a newer one
     * has arrived.
     */
    private val pendingFrames = ArrayBlockingQueue<Int>(1)
    /**
     * exportVideo swaps the frame provider under this lock.
     */
    internal val lock = Any()

    @JvmField
    internal var transformMatrix: FloatArray? = null
    var playbackSpeed: Float = 1.0f

    var isExporting = false

    var exportCompleteCallback: ((Any?) -> Unit)? = null

    /** Runs once, on the main thread, when the next frame has been rendered; then it is cleared. */
    @Volatile
    var onFirstFrameRendered: (() -> Unit)? = null

    /**
     * When the queue has room, the frame is queued and rendered; a missing spec, player or texture
     * polls it back out, so the queue stays empty. When the queue is full, the older frame is
     * replaced and no render starts here, because onFrameRendered picks up the replacement.
     * Example: 10 is rendering, then 11 and 12 arrive, and the queue ends up holding 12; when 10
     * reports, 12 is rendered and 11 never is.
     */
    @Synchronized
    open fun enqueueFrame(frame: Int) {
        if (pendingFrames.remainingCapacity() > 0) {
            pendingFrames.offer(frame)
            val fps = exportSpec?.fps ?: run {
                pendingFrames.poll()
                return
            }
            val player = this.getPlayer() ?: run {
                pendingFrames.poll()
                return
            }
            val totalFrames = settings.totalFrames
            if (selectedTrack == -1) {
                pendingFrames.poll()
                return
            }
            val rotation = getRotation()

            // fps, rotation, totalFrames and player are captured under the monitor, but
            // selectedTrack is read when the coroutine runs.
            viewModelScope.launch(Dispatchers.IO) {
                frameRenderLambda(frame, fps, rotation, totalFrames, player, selectedTrack)
            }
        } else {
            pendingFrames.poll()
            pendingFrames.offer(frame)
        }
    }

    /**
     * time is the frame that finished. A match polls the queue. Otherwise the queued, newer frame
     * is rendered now and stays queued until its own report arrives. An empty queue, no player or
     * no texture ends the chain.
     */
    fun onFrameRendered(gamma: Float, time: Int) {
        // The first frame after a set-up is reported once, on the main thread.
        onFirstFrameRendered?.let { callback ->
            onFirstFrameRendered = null
            viewModelScope.launch(Dispatchers.Main) { callback() }
        }
        // This is the same monitor as the @Synchronized enqueueFrame, so a report and a new
        // request cannot interleave their peek, poll and offer.
        synchronized(this) {
            val expected = pendingFrames.peek()
            if (expected == time) {
                pendingFrames.poll()
            } else {
                val player = this.getPlayer() ?: return
                val totalFrames = settings.totalFrames

                if (selectedTrack == -1 || expected == null) return
                viewModelScope.launch(Dispatchers.IO) {
                    frameRenderLambda(expected, gamma, getRotation(), totalFrames, player, selectedTrack)
                }
            }
        }
    }

    open fun isPlayMode(): Boolean = this is PlayViewModel

    open fun getRotation(): Int = defaultRotation

    fun getCurrentFrame(): Int {
        return settings.frameFlow.value
    }

    open fun getRenderer(frame: Int) = null as RenderContent?

    open fun getPlayer(): VideoFrameProvider? {
        return frameProvider
    }

    open fun onSurfaceCreated(egl: EGLSurface?) {}

    /**
     * Records the spec, scale and rotation, sets totalFrames and replaces the exporter before
     * anything can fail. A missing texture or EGL surface therefore leaves those fields changed
     * while isActive stays false. scale defaults to the spec's fps and is later used as the play
     * argument and as the export fps when isHighFps is false.
     */
    @Synchronized
    open fun configureSurface(
        spec: VideoSpecification,
        surface: Surface,
        width: Int,
        height: Int,
        rotation: Int,
        scale: Float = spec.fps.toFloat(),
        cropSize: (() -> Unit)? = null,
        isBottomLeft: Boolean = false,
        isBottomRight: Boolean = false
    ) {
        exportSpec = spec
        exportScale = scale
        defaultRotation = rotation
        settings.totalFrames = spec.videoFrameCount
        this.exporter = EncodingSession(true)
        val textureId = surfaceEnv.createTexture(spec.videoWidth, spec.videoHeight)
        if (textureId != null) {
            selectedTrack = textureId
            // 按视频与Surface的宽高比计算缩放矩阵
            val matrix: FloatArray? = if (isBottomRight) {
                val videoWidth = spec.videoWidth.toFloat()
                val videoHeight = spec.videoHeight.toFloat()
                val zoomX = videoWidth / width.toFloat()
                val zoomY = videoHeight / height.toFloat()
                val zoomXY: Float
                val zoomYY: Float
                if (zoomX == zoomY) {
                    zoomXY = 1f
                    zoomYY = 1f
                } else if (zoomX <= 1 && zoomY <= 1) {
                    if (zoomX > zoomY) {
                        zoomXY = 1f
                        zoomYY = zoomY / zoomX
                    } else {
                        zoomXY = zoomX / zoomY
                        zoomYY = 1f
                    }
                } else if (zoomX < 1 && zoomY > 1) {
                    zoomXY = videoWidth / videoHeight * height.toFloat() / width.toFloat()
                    zoomYY = 1f
                } else if (zoomX > 1 && zoomY < 1) {
                    zoomXY = 1f
                    zoomYY = videoHeight / videoWidth * width.toFloat() / height.toFloat()
                } else {
                    if (zoomX > zoomY) {
                        zoomXY = 1f
                        zoomYY = zoomY / zoomX
                    } else {
                        zoomXY = zoomX / zoomY
                        zoomYY = 1f
                    }
                }
                FloatArray(16).also {
                    Matrix.setIdentityM(it, 0)
                    Matrix.scaleM(it, 0, zoomXY, zoomYY, 1f)
                }
            } else {
                null
            }
            val eglSurface = surfaceEnv.createEglSurface(surface)
            // selectedTrack keeps the new texture, but no renderer or player is made and isActive
            // stays false.
            if (eglSurface == null) {
                AppLogger.getInstance().recordException(IllegalStateException("Create WindowSurface failed"))
                return
            }

            // 在OpenGL线程中执行初始化
            val outputSurface = Ref.ObjectRef<OutputSurface>()
            // The GL thread makes the decoder's output surface and the preview renderer (track),
            // and this call waits for it.
            surfaceEnv.runOnGlThread(RendererInitializer(outputSurface, this, eglSurface, width, height, matrix, isBottomLeft))
            // A player is made only if the GL thread set an output surface; otherwise
            // frameProvider keeps its previous value.
            outputSurface.element?.let {
                surfaceRegistry.surface = it
                frameProvider = VideoFrameProvider(spec.videoPath, it, surfaceEnv, defaultFps)
                    .also { provider -> provider.startPrefetch() }
            }
            cropSize?.invoke()
            onSurfaceCreated(eglSurface)
            isActive = true
        } else {
            AppLogger.getInstance().recordException(IllegalStateException("Create texture2D failed"))
        }
    }

    /**
     * exportVideo throws while this size has never been set.
     */
    fun setExportSize(size: Size) {
        _exportSize.update {
            size
        }
    }

    fun cancelExport() {
        AppLogger.getInstance().log("BasePlayerViewModel.cancelExport")
        exporter?.cancel()
    }

    /**
     * Exports at the size from setExportSize. A call while the status is OutputStatusIdle returns
     * at once, and a null size throws before the spec is checked. Without url, the file goes to
     * filesDir/temporary/export/tempporary.mp4. fps is the source's when isHighFps is true, else
     * exportScale.
     */
    @Synchronized
    fun exportVideo(
        url: String? = null,
        isHighFps: Boolean = false,
        isSizeFit: Boolean = false,
        complete: ((Any?) -> Unit)? = null
    ) {
        AppLogger.getInstance().log("BasePlayerViewModel.exportVideo")

        if (settings.playingFlow.value == true) {
            // The toggle is launched rather than awaited, so this method continues before it runs.
            viewModelScope.launch { PlaybackToggleLambda(this@BasePlayerViewModel)() }
        }
        if (_exporting.value == OutputStatusIdle) return
        val videoSpecification = exportSpec
        val size = _exportSize.value
            ?: throw IllegalArgumentException("_exportSize must NOT be null")

        videoSpecification ?: return
        _exportProgress.update {
            0
        }
        _exporting.update {
            OutputStatusIdle
        }

        exportCompleteCallback = complete
        val fileName = "tempporary.mp4"
        val folderName = "temporary/export"
        val mediaPath = if (url == null) {
            val folderRootDir = File(
                CommonUtils.getAppInstance().applicationContext.filesDir,
                folderName
            )
            if (!folderRootDir.exists()) {
                folderRootDir.mkdirs()
            }
            File(folderRootDir.path, fileName).path
        } else {
            url
        }
        // The branches differed only in which fields copy kept (its default mask, 1728 or 1735:
        // the size-fit copy did not keep the audio fields); the values it passed for them are not
        // known, so both keep the spec's audio.
        val spec = if (isSizeFit) {
            videoSpecification.copy(
                videoPath = mediaPath,
                videoWidth = size.width,
                videoHeight = size.height,
                fps = if (isHighFps) {
                    videoSpecification.fps
                } else {
                    exportScale
                }
            )
        } else {
            videoSpecification.copy(
                videoPath = mediaPath,
                videoWidth = size.width,
                videoHeight = size.height,
                fps = if (isHighFps) {
                    videoSpecification.fps
                } else {
                    exportScale
                }
            )
        }
        // The session pulls frames through requestNextFrame, the same enqueueFrame path that
        // preview uses, and reports through onExportFinished and onProgress.
        exporter?.prepare(
            spec, ::requestNextFrame, { path, canceled, _, _ -> onExportFinished(path, canceled) }, ::onProgress
        )
        // 在OpenGL线程中执行初始化
        var outputSurface: OutputSurface? = null
        // Like the RendererInitializer call, this relies on runOnGlThread having run the block by
        // the time it returns; if no surface was set, the status becomes OutputStatusSaved.
        surfaceEnv.runOnGlThread {
            outputSurface = OutputSurface()
        }
        if (outputSurface == null) {
            _exporting.update {
                OutputStatusSaved
            }
            return
        }

        // The preview provider is released and replaced by one that decodes the source into the
        // new surface, so the exporter's frame requests find this player once start is called.
        synchronized(lock) {
            frameProvider?.release()
            outputSurface?.let {
                frameProvider = VideoFrameProvider(
                    videoSpecification.videoPath,
                    it,
                    surfaceEnv,
                    4,
                ).also { provider -> provider.startPrefetch() }
                exporter?.start()
            }
        }
    }

    /** The pixels of frame [index] (see [getRecordingTime]). */
    fun readFrame(index: Int): ByteBuffer? = getRecordingTime(index)

    /**
     * Converts the frame to seconds with framesToSeconds at the spec's fps, then blocks the caller
     * in runBlocking until TimelinePreviewSeekLambda returns the pixels. Without a spec it logs
     * the problem and returns null.
     */
    fun getRecordingTime(id: Int): ByteBuffer? {
        val spec = this.exportSpec ?: run {
            AppLogger.getInstance().recordException(IllegalArgumentException("videoSpecification must NOT be null"))
            return null
        }

        val r = getRotation()
        val keyFrameTime = r + id
        val keyFrame = ClampUtils.framesToSeconds(keyFrameTime, spec.fps).toDouble()
        return runBlocking(EmptyCoroutineContext) { TimelinePreviewSeekLambda(this@BasePlayerViewModel, keyFrame, spec)() as ByteBuffer? }
    }

    fun getNextPreviewRecordingTime(frame: Int): ByteBuffer? {
        val spec = this.exportSpec ?: run {
            AppLogger.getInstance().recordException(IllegalArgumentException("videoSpecification must NOT be null"))
            return null
        }

        val r = getRotation()
        val keyFrameTime = r + frame
        val keyFrame = ClampUtils.framesToSeconds(keyFrameTime, spec.fps).toDouble()
        return runBlocking(EmptyCoroutineContext) { TimelinePreviewSeekLambda(this@BasePlayerViewModel, keyFrame, spec)() as ByteBuffer? }
    }

    open fun pausePlayback() {
        // Pauses only when the status is not OutputStatusIdle, the status an export in progress
        // holds.
        if (_exporting.value != OutputStatusIdle) {
            settings.pause()
        }
    }

    /** The exporter asks for [frame]: it is rendered like a preview frame, into the encoder's surface. */
    open fun requestNextFrame(frame: Int, isPlaying: Boolean) {
        enqueueFrame(frame)
    }

    /** Export progress, in percent. */
    fun onProgress(progress: Int) {
        _exportProgress.update { progress }
    }

    /**
     * The exporter ended: a cancelled export, one without a file, or the file at [path]. The
     * status says which, and the exportVideo caller's callback gets the path.
     */
    fun onExportFinished(path: String?, canceled: Boolean) {
        AppLogger.crashlytics().log("BasePlayerViewModel.onExportFinished path = $path, canceled = $canceled")
        _exporting.update {
            // canceled is checked before path, so a cancelled export that still reports a path
            // shows as OutputStatusCanceled.
            when {
                canceled -> OutputStatusCanceled
                path == null -> OutputStatusFailed
                else -> SuccessStatus(path)
            }
        }
        exportCompleteCallback?.invoke(path)
    }

    fun seekTo(frame: Int) {
        settings.setFrame(frame)
    }

    /** Pauses when playing, else plays on from the current frame. */
    fun toggleControl() {
        viewModelScope.launch { PlaybackToggleLambda(this@BasePlayerViewModel)() }
    }

    /** Plays on from the current frame; a call while playing does nothing. */
    fun resume() {
        // Before any configureSurface call, exportScale is 0.
        viewModelScope.launch { settings.play(exportScale) }
    }

    /** Decoding resumes with playback. */
    fun resumeDecode() = resume()

    fun releaseAudio() {
        audioPlayer.stop()
    }

    /**
     * isActive guards this method, so it runs at most once per successful configureSurface.
     * Clearing the queue leaves a late onFrameRendered nothing to render. The renderer is released
     * on the GL thread, where RendererInitializer made it.
     */
    @Synchronized
    open fun release() {
        if (!isActive) return
        AppLogger.getInstance().log("BasePlayerViewModel.release")
        isActive = false
        settings.pause()
        frameProvider?.release()
        frameProvider = null
        surfaceRegistry.surface = null

        exporter?.cancel()
        exporter?.release()
        exporter = null

        pendingFrames.clear()

        surfaceEnv.runOnGlThread {
            track?.release()
            track = null
        }
    }

    /**
     * release still needs the GL thread for its last block, so the thread is stopped and the
     * context destroyed only afterwards.
     */
    public override fun onCleared() {
        AppLogger.getInstance().log("BasePlayerViewModel.onCleared")
        release()
        surfaceEnv.stopThread()
        surfaceEnv.destroyContext()
    }
}

/** Holds the current decoder output surface. */
class SurfaceRegistry {
    @Volatile
    var surface: OutputSurface? = null

    /** Runs [block] with the current surface; nothing runs while there is none. */
    inline fun withSurface(block: (OutputSurface) -> Unit) {
        // The field is read once, so block gets one reference even if release clears the field
        // meanwhile.
        surface?.let(block)
    }
}
