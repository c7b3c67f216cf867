package app.gl

import ai.cyvevia.video.avcodec.EncoderInputMode
import ai.cyvevia.video.avcodec.FrameEncoder
import ai.cyvevia.video.avcodec.VideoColorRange
import ai.cyvevia.video.hardwarecodec.VideoEncoder as HwVideoEncoder
import ai.cyvevia.video.unitynativebridge.UnityNativeBridge
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import app.dispatch2.LambdaDispatcher
import log.AppLogger
import us.renbenix.unityae.UniversalUnityPlayer
import java.io.BufferedInputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * One export to a file: the encoder that [VideoCodecFactory] makes for a [VideoSpecification], fed
 * one step at a time on its own GL thread ([glTask], an [EncoderTask]). Each step hands the
 * current frame and a chunk of the spec's PCM audio (44.1 kHz, stereo, 16 bit) to the encoder and
 * asks the renderer for the next frame ([requestFrame]); the step after it is posted when that
 * frame is ready ([onFrameReady]): Unity's final texture ([textureId]) or, in buffer mode, the RGBA
 * bytes that UnityNativeBridge receives.
 *
 * [bufferMode] makes the encoder take frames as bytes, as every caller hands them over (the
 * exports through UnityNativeBridge, VideoTransformer's decoded frames too); [colorRange] is the
 * range the frames are handed over with. After [maxHardwareFailures] failed exports the next one uses the software
 * encoder.
 */
class EncodingSession @JvmOverloads constructor(
    val bufferMode: Boolean = true,
    val colorRange: VideoColorRange = VideoColorRange.MPEG,
    val maxHardwareFailures: Int = 1,
) {
    @JvmField
    var spec: VideoSpecification? = null
    @JvmField
    var encoder: FrameEncoder? = null

    @Volatile
    @JvmField
    var canceled = false

    /** The audio has ended (or there is none left to read). */
    @JvmField
    var finished = false

    /** The index of the frame the next step feeds. */
    @JvmField
    var frameIndex = 0

    @JvmField
    var glThread: HandlerThread = HandlerThread("EncoderGLThread")
    @JvmField
    var glHandler: Handler? = null
    @JvmField
    val glTask: Runnable = EncoderTask(this, 1)

    /** The texture the frame is taken from; -1 while there is none. */
    @Volatile
    @JvmField
    var textureId = -1

    /** The source id of the export (a layer or record), handed back with the result. */
    @JvmField
    var prerenderId: String? = null

    /** The presentation time of the next video frame, in µs. */
    @JvmField
    var lastAudioPts = 0.0

    /** The presentation time of the next audio chunk, in µs. */
    @JvmField
    var lastVideoPts = 0.0
    @JvmField
    var frameIntervalUs = 0.0
    @JvmField
    var sampleIntervalUs = 0.0
    @JvmField
    var audioBuffer: ByteArray? = null
    @JvmField
    var inputStream: BufferedInputStream? = null

    /** The hardware encoder's input surface, in surface mode. */
    @JvmField
    var extraConfig: CodecInputSurface? = null

    @JvmField
    var onStateChanged: ((Int) -> Any?)? = null
    @JvmField
    var requestFrame: ((Int, Boolean) -> Any?)? = null

    /** (output path or null, canceled, source id, error message) when the export ends. */
    var finishCallback: ((String?, Boolean, String?, String?) -> Any?)? = null
    var failureCount = 0

    /** How the current encoder takes its frames; before one is made, what this session asks for. */
    @JvmField
    @Volatile
    var inputMode: EncoderInputMode =
        if (bufferMode) EncoderInputMode.BUFFER_MODE else EncoderInputMode.SURFACE_MODE

    /**
     * Makes and starts the encoder for [videoSpecification]. [drawBlock] renders a frame (index,
     * first frame); [exportProgressCallback] gets 0..99 as frames are fed.
     */
    fun prepare(
        videoSpecification: VideoSpecification,
        drawBlock: (Int, Boolean) -> Any?,
        finishCallback: (String?, Boolean, String?, String?) -> Any?,
        exportProgressCallback: (Int) -> Any?,
        exportSrcId: String? = null,
    ) = synchronized(this) {
        AppLogger.getInstance().log("Encoder.prepare.begin")
        spec = videoSpecification
        requestFrame = drawBlock
        this.finishCallback = finishCallback
        onStateChanged = exportProgressCallback
        prerenderId = exportSrcId
        reset()
        textureId = -1
        val fps = if (videoSpecification.fps > 0f) videoSpecification.fps else 30f
        frameIntervalUs = 1_000_000.0 / fps
        // One video frame's worth of audio, in whole 4-byte samples.
        val chunk = (BYTES_PER_SECOND / fps).toInt() / 4 * 4
        sampleIntervalUs = chunk * 1_000_000.0 / BYTES_PER_SECOND
        audioBuffer = if (videoSpecification.audioPath.isNullOrEmpty()) null else ByteArray(chunk)
        inputStream = null

        glThread = HandlerThread("EncoderGLThread").also { it.start() }
        val handler = Handler(glThread.looper)
        glHandler = handler

        val newEncoder = VideoCodecFactory.createEncoder(
            videoSpecification, videoSpecification.videoPath, bufferMode,
            failureCount >= maxHardwareFailures, true
        )
        encoder = newEncoder
        inputMode = newEncoder.inputMode
        newEncoder.prepare()
        if (newEncoder is HwVideoEncoder && newEncoder.inputMode == EncoderInputMode.SURFACE_MODE) {
            val surface = newEncoder.getInputSurface()
            val size = Size(videoSpecification.videoWidth, videoSpecification.videoHeight)
            handler.post {
                createEglContext()
                extraConfig = CodecInputSurface(surface, size)
            }
        }
        // The program's finished callback of the session (the GIF encoder takes no other kind).
        newEncoder.registerFinishedCallback(LambdaDispatcher(28, this, File(videoSpecification.videoPath)))
        newEncoder.start()
        if (newEncoder.inputMode == EncoderInputMode.BUFFER_MODE) {
            UnityNativeBridge.sBufferCallback = UnityNativeBridge.OnFrameBufferAvailableCallback { onFrameReady() }
        }
    }

    /** Asks the renderer for the first frame; the steps follow as frames arrive. */
    fun start() {
        requestFrame?.invoke(frameIndex, true)
    }

    /** The frame asked for is ready: the next step runs on the GL thread. */
    fun onFrameReady() {
        glHandler?.post(glTask)
    }

    /** Ends the export: the next step ends both streams instead of feeding them. */
    fun cancel() {
        canceled = true
        glHandler?.post(glTask)
    }

    /** Frees the texture, surface and GL thread. */
    fun release() {
        val handler = glHandler ?: return
        handler.post(EncoderTask(this, 0))
        glHandler = null
    }

    /**
     * The session's part when its bridge's page goes (the replace page's clear): back to the first
     * frame. Unity's GL callback stays as it is: the page's bridge no longer takes frames, and the
     * editor opened after it has set its own.
     */
    fun reconfigureGlCallback() = reset()

    /** Back to the first frame, for a new run of the same encoder. */
    fun reset() {
        frameIndex = 0
        lastAudioPts = 0.0
        lastVideoPts = 0.0
        finished = false
        canceled = false
    }

    /** The frame bytes UnityNativeBridge holds, taken once. */
    fun readFrameData(): ByteArray? {
        val data = UnityNativeBridge.sTextureData
        UnityNativeBridge.sTextureData = null
        return data
    }

    /** A hardware frame: drawn into the encoder's surface when it has one, else read back as bytes. */
    fun hardwareFrame(): Pair<ByteArray, VideoColorRange>? {
        val surface = extraConfig
        if (surface != null) {
            surface.drawFrame(textureId, lastAudioPts.toLong())
            return null
        }
        return readTexture()?.let { Pair(it, colorRange) }
    }

    /** A software frame: the bytes in buffer mode, the texture read back otherwise. */
    fun softwareFrame(): Pair<ByteArray, VideoColorRange>? {
        val bytes = if (inputMode == EncoderInputMode.BUFFER_MODE) readFrameData() else readTexture()
        return bytes?.let { Pair(it, colorRange) }
    }

    /** Makes this thread's EGL context current, sharing textures with Unity's context when it has one. */
    fun createEglContext() {
        if (eglContext != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglMakeCurrent(eglDisplay, pbuffer, pbuffer, eglContext)
            return
        }
        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw RuntimeException("unable to initialize EGL14")
        }
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        EGL14.eglChooseConfig(
            display, intArrayOf(
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT or EGL14.EGL_WINDOW_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
            ), 0, configs, 0, 1, count, 0
        )
        checkEglError("eglChooseConfig")
        val config = configs[0] ?: throw RuntimeException("no RGBA8888 recordable EGL config")
        val shared = UniversalUnityPlayer.instanceFlow.value?.glContext?.value ?: EGL14.EGL_NO_CONTEXT
        val context = EGL14.eglCreateContext(
            display, config, shared, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
        )
        checkEglError("eglCreateContext")
        val surface = EGL14.eglCreatePbufferSurface(
            display, config, intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0
        )
        checkEglError("eglCreatePbufferSurface")
        EGL14.eglMakeCurrent(display, surface, surface, context)
        eglDisplay = display
        eglConfig = config
        eglContext = context
        pbuffer = surface
    }

    /** Deletes the texture made for buffer frames, on the GL thread. */
    fun deleteTextureIfNeeded() {
        if (textureId != -1 && inputMode == EncoderInputMode.BUFFER_MODE) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        }
        textureId = -1
    }

    private fun readTexture(): ByteArray? {
        val videoSpec = spec ?: return null
        if (textureId == -1) return null
        val width = videoSpec.videoWidth
        val height = videoSpec.videoHeight
        val fbo = IntArray(1)
        GLES20.glGenFramebuffers(1, fbo, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0])
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0
        )
        val buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glDeleteFramebuffers(1, fbo, 0)
        return ByteArray(width * height * 4).also { buffer.get(it) }
    }

    companion object {
        /** PCM bytes per second: 44100 samples of two 16-bit channels. */
        const val BYTES_PER_SECOND = 176400

        // Nullable: the EGL14 constants are null where EGL has no native side (the JVM tests).
        private var eglDisplay: EGLDisplay? = EGL14.EGL_NO_DISPLAY
        private var eglContext: EGLContext? = EGL14.EGL_NO_CONTEXT
        private var pbuffer: EGLSurface? = EGL14.EGL_NO_SURFACE
        internal var eglConfig: EGLConfig? = null

        /** The same as [EncodingSession.prepare], for callers that hold the session apart. */
        @JvmStatic
        fun prepare(
            session: EncodingSession,
            videoSpecification: VideoSpecification,
            drawBlock: (Int, Boolean) -> Any?,
            finishCallback: (String?, Boolean, String?, String?) -> Any?,
            exportProgressCallback: (Int) -> Any?,
        ) = session.prepare(videoSpecification, drawBlock, finishCallback, exportProgressCallback)

        /** Releases the encoding GL context of the calling (GL) thread. */
        @JvmStatic
        fun destroyGLContext() {
            if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                if (pbuffer != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(eglDisplay, pbuffer)
                if (eglContext != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(eglDisplay, eglContext)
            }
            eglDisplay = EGL14.EGL_NO_DISPLAY
            eglContext = EGL14.EGL_NO_CONTEXT
            pbuffer = EGL14.EGL_NO_SURFACE
        }

        /** A new RGBA texture with linear filtering, edges clamped. */
        @JvmStatic
        fun createTexture2D(): Int {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            return ids[0]
        }

        @JvmStatic
        fun checkEglError(msg: String) {
            val error = EGL14.eglGetError()
            if (error != EGL14.EGL_SUCCESS) {
                throw RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error))
            }
        }
    }
}
