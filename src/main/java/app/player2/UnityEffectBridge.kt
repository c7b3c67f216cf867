/*
 * Bridges a Unity effect engine to the app. It registers itself as the engine's GL and method
 * callbacks, turns the engine's completion reports into state flows, channels and resumed
 * coroutines, and owns the decoder pool and encoder session that those callbacks feed. Completion
 * strings reach onMethodCompleted as "name:arg", are split and routed by name, and every one is
 * then passed to onMethodCompletedAsync, which is how callers suspended in awaitMethodCompleted
 * are resumed. Video metadata is served to the engine from a JSON cache when one matches, and by
 * probing the file otherwise. initUnityCallbacks has to run once the engine is ready, or none of
 * these callbacks are wired.
 */
package app.player2

import ai.cyvevia.video.avcodec.EncoderInputMode
import ai.cyvevia.video.avcodec.VideoColorRange
import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.EGLContext
import android.opengl.GLES20
import capture.FrameCapture
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.cyvevia.convert.CommonUtils.Companion.md5OfFile as fileDigest
import app.gl.EncodingSession
import app.gl.GlThreadManager
import app.io.FileUtils.md5OfFile as cacheKeyOf
import appcontext.AppContext
import common.toVideoProbeResult
import decoder.DecoderPool
import videoinfo.VideoProbe
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import media.MediaInfoStore
import us.renbenix.unityae.UnityAeEngine
import us.renbenix.unityae.UniversalUnityPlayer
import us.renbenix.unityae.api.UnityAeCallbackApi
import us.renbenix.unityae.api.UnityAeGLCallback
import us.renbenix.unityae.api.UnityAeMethodCallback
import videoinfo.VideoInfo
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ArrayBlockingQueue

/**
 * 管理 Unity 引擎生命周期、编码器会话、解码器池，
 * 以及所有 UnityAeGLCallback / UnityAeCallbackApi 回调实现。
 */
class UnityEffectBridge(
    private val fileMover: MediaInfoStore,
    private val barcodeScanner: VideoProbe,
) : UnityAeCallbackApi, UnityAeGLCallback, UnityAeEngine.OnUnityEntityMethodInvokedCallback {

    /**
     * IO-dispatched scope on which onMethodCompleted launches its follow-up work, so that work
     * never runs inside the engine's callback thread.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    val eglContextHolder = GlThreadManager()
    /**
     * Set by a capture request; glReportFinalTexture reads its pending flag, size and texture id,
     * and onTextureRenderEnd keeps its texture id current.
     */
    var imageState: FrameCapture? = null

    val decoderPool = DecoderPool(
        eglContextHolder,
        AppContext.get().applicationContext
    )

    /**
     * unityEngine below is only another getter for the same engine instance.
     */
    val unityPlayer = UniversalUnityPlayer.getInstanceSyncAfterInit()
    val unityAeEngine = unityPlayer.unityAeEngine
    val unityEngine get() = unityAeEngine
    /**
     * Parent folder of the video-info JSON cache. While it is null, java.io.File treats the cache
     * name as a path relative to the working directory.
     */
    var cacheDirPath: String? = null

    // ------------------------------------------------------------------
    // 编码器会话管理
    // ------------------------------------------------------------------
    val encoderSession = EncodingSession(
        false,
        VideoColorRange.JPEG,
        3
    )

    // ------------------------------------------------------------------
    // Unity 回调向外的响应式数据流
    // ------------------------------------------------------------------
    private val _lastEntityState = MutableStateFlow("")
    val lastEntityState: StateFlow<String> = _lastEntityState.asStateFlow()
    private val _screenColorState = MutableStateFlow("")
    val screenColorState: StateFlow<String> = _screenColorState.asStateFlow()
    /**
     * Each of these channels has capacity 1, so a second send suspends until a collector has taken
     * the first item.
     */
    val frameRequests = Channel<Any>(1)
    val frameRequestFlow: Flow<Any> = frameRequests.receiveAsFlow()

    val textSizeRequests = Channel<Any>(1)
    val textSizeFlow: Flow<Any> = textSizeRequests.receiveAsFlow()

    val lutRequests = Channel<Any>(1)
    val lutFlow: Flow<Any> = lutRequests.receiveAsFlow()

    /**
     * Continuations suspended in suspendUntilMethodCompleted, keyed by method name. Every access
     * goes through waitersLock, because callers add entries while the timeout path removes them.
     */
    val pendingWaiters = ArrayList<Pair<String, CancellableContinuation<Unit>>>()
    val waitersLock = Any()

    private val _entityLoading = MutableStateFlow(false)
    /**
     * Exposed as the mutable flow itself, so holders can also write it. It goes true on a
     * LoadEntity or UpdateRootEntityForWork completion and false in onUnityEntityMethodInvoked.
     */
    val entityLoading: MutableStateFlow<Boolean> = _entityLoading

    val busyFlag = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = busyFlag.asStateFlow()

    /**
     * Completions whose name is in this list copy their argument into lastEntityState.
     */
    val entityMethodNames = arrayOf(
        "LoadEntity", "UpdateRootEntityForWork", "InsertEntity", "UpdateEntity",
        "UpdateEntityRecursively", "DeleteEntity", "MoveEntity",
        "UpdateFullFrameSizeAndRenderRatio", "UpdateProjectSizeAndRenderSize",
    )

    // 等待 Unity 处理的 renderFrame 时间戳，最多保留一个
    val pendingRenderTimes = ArrayBlockingQueue<Double>(1)

    // ==================================================================
    // 视频信息解析
    // ==================================================================

    suspend fun resolveVideoInfo(file: File): VideoInfo? {
        // The cache is tried first, so a file is probed only when no cached JSON exists or the
        // cache could not be decoded.
        var result: VideoInfo? = loadCachedVideoInfo(file)
        if (result != null) {
            return result
        }

        result = barcodeScanner.probe(file)?.info
        return result
    }

    suspend fun loadCachedVideoInfo(origin: File): VideoInfo? {
        // The cache file is named after cacheKeyOf(origin) plus ".json". The digest read below
        // from fileDigest is passed to toVideoProbeResult together with the JSON.
        val jsonPath =
            File(cacheDirPath, "${cacheKeyOf(origin)}.json")
        if (!jsonPath.exists()) {
            return null
        }

        val digest = fileDigest(origin.path)
        // A null or empty digest counts as a cache miss, and resolveVideoInfo falls back to
        // probing.
        if (digest.isNullOrEmpty()) {
            return null
        }

        val information = fileMover.read(jsonPath) ?: return null
        return toVideoProbeResult(information, digest)?.info
    }

    // ==================================================================
    // 等待 Unity 方法完成
    // ==================================================================

    suspend fun awaitMethodCompleted(methodName: String, timeoutMillis: Long) {
        // A zero or negative timeout means waiting with no limit.
        if (timeoutMillis <= 0L) {
            suspendUntilMethodCompleted(methodName)
            return
        }
        val result = withTimeoutOrNull(timeoutMillis) {
            suspendUntilMethodCompleted(methodName)
        }
        // A null result means the timeout fired. withTimeoutOrNull cancelled the continuation, so
        // the entry still listed for this name is the one to drop, recognized by isCancelled.
        if (result == null) {
            // 超时后移除仍在等待的条目
            synchronized(waitersLock) {
                val waiter = pendingWaiters.firstOrNull { it.first == methodName && it.second.isCancelled }
                if (waiter != null) {
                    pendingWaiters.remove(waiter)
                }
            }
        }
    }

    suspend fun suspendUntilMethodCompleted(methodName: String) {
        // The coroutine stays suspended until something resumes the registered continuation; this
        // function itself only registers it.
        suspendCancellableCoroutine<Unit> { continuation ->
            synchronized(waitersLock) {
                pendingWaiters.add(Pair(methodName, continuation))
            }
        }
    }

    // ==================================================================
    // 解码器池生命周期
    // ==================================================================

    fun initUnityCallbacks() {
        // When the engine is not ready yet, nothing is registered, and the call has to be repeated
        // later.
        if (UniversalUnityPlayer.isEngineReady.value) {
            // The GL thread is started and given the engine's root context before this object is
            // installed as the GL callback.
            unityPlayer.glContext.value?.let { rootContext ->
                eglContextHolder.startThread()
                eglContextHolder.initContext(rootContext)
            }
            unityPlayer.setAeGLCallback(this)
            UnityAeMethodCallback.registerImpl(this)
            unityAeEngine.onUnityMethodInvokedCallback = this
        }
    }

    /** Releases the decoders this bridge holds (the resource-replace page calls it when cleared). */
    fun release() = releaseDecoders()

    /** Pauses the Unity player (the replace page does this when it pauses). */
    fun pause() = unityPlayer.pause()

    fun releaseDecoders() {
        // Locks on the pool, like releaseDecoder, so the two never touch the decoder map at the
        // same time.
        synchronized(decoderPool) {
            decoderPool.decoders.values.forEach { linkedRequests ->
                linkedRequests.decoder.release()
                // The release listener is told once for each decoder released.
                decoderPool.releaseListener.onReleased()
            }
            decoderPool.decoders.clear()
        }
        FirebaseCrashlytics.getInstance().setCustomKey("DecoderCount", 0)
    }

    fun releaseDecoder(resourceId: String, layerId: String) {
        // The pool's own keyOf builds the map key from resource and layer ids.
        val key = decoderPool.keyOf(resourceId, layerId)
        synchronized(decoderPool) {
            decoderPool.decoders[key]?.let { state ->
                state.decoder.release()
            }
            decoderPool.decoders.remove(key)
            decoderPool.releaseListener.onReleased()
        }
        // Reports to Crashlytics how many decoders remain after the removal.
        FirebaseCrashlytics.getInstance().setCustomKey("DecoderCount", decoderPool.decoders.size)
    }

    // ==================================================================
    // 编码器会话重置
    // ==================================================================

    fun reconfigureGlCallback() {
        // In BUFFER_MODE no GL callback is installed. In any other mode an EncoderGlCallback
        // wrapping this bridge takes the slot, and the session is reset afterwards.
        val mode = encoderSession.inputMode
        unityPlayer.setAeGLCallback(
            if (mode == EncoderInputMode.BUFFER_MODE) null
            else EncoderGlCallback(this)
        )
        encoderSession.reset()
    }

    // ==================================================================
    //  UnityAeGLCallback / UnityAeCallbackApi 接口方法
    // ==================================================================

    override fun getGLExtensionString(): String = unityPlayer.glExtensionString.value

    override fun getVideoSourceDescription(effectID: String, param: String, fileValue: String): String {
        // runBlocking keeps the engine's calling thread waiting until the cache lookup or probe
        // ends; an unresolved file returns an empty string.
        val info = runBlocking(EmptyCoroutineContext) {
            resolveVideoInfo(File(fileValue))
        } ?: return ""
        // The JSON holds duration, frameRate, a frameSize with x as width and y as height, and a
        // videoID made of the EFFECT_VIDEO_RESOURCE_PREFIX text, a colon and the file path.
        return """
            {
                "duration": ${info.duration},
                "frameRate": ${info.frameRate},
                "frameSize":
                {
                    "x": ${info.width},
                    "y": ${info.height}
                },
                "videoID": "effect_video_resource:$fileValue"
            }
        """.trimIndent()
    }

    override fun glInitSharedContext(eglContext: EGLContext) {
        // The interface's default handling runs first, then the GL thread holder adopts the shared
        // context.
        super<UnityAeGLCallback>.glInitSharedContext(eglContext)
        eglContextHolder.initContext(eglContext)
    }

    /**
     * Reads the finished texture back only when a capture is pending, and clears the flag first so
     * later frames do not capture again. It issues raw GL calls, so it depends on the engine's GL
     * context being current on the calling thread.
     */
    override fun glReportFinalTexture() {
        imageState?.let { state ->
            if (state.pending) {
                state.pending = false
                val renderTask = state.width
                val pollSize = state.height
                val oldTextureBinding = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, oldTextureBinding, 0)
                val oldFramebufferBinding = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, oldFramebufferBinding, 0)

                // RGBA at one byte per channel: for example, 1080 by 1920 gives 1080*1920*4 =
                // 8,294,400 bytes.
                val bufferSize = renderTask * pollSize * 4
                val fbo = IntArray(1)
                GLES20.glGenFramebuffers(1, fbo, 0)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0])
                // Attaching the texture to a temporary framebuffer is what lets glReadPixels read
                // it.
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, state.textureId, 0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, state.textureId)
                val buffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.LITTLE_ENDIAN)
                GLES20.glReadPixels(0, 0, renderTask, pollSize, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
                GLES20.glDeleteFramebuffers(1, fbo, 0)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFramebufferBinding[0])
                // The earlier framebuffer and 2D texture bindings are restored so the renderer's GL
                // state is as it was before the readback.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, oldTextureBinding[0])
                // ARGB_8888 stores each pixel as four bytes in RGBA order, which matches the
                // buffer read with GL_RGBA and GL_UNSIGNED_BYTE, so the bytes copy across
                // unchanged.
                state.bitmap = Bitmap.createBitmap(renderTask, pollSize, Bitmap.Config.ARGB_8888)
                state.bitmap?.copyPixelsFromBuffer(buffer)
                state.callback?.invoke(state.bitmap)
            }
        }
    }

    override fun onLayerBoundingObserverCallback(boundingInfo: String) {}
    override fun onParameterObserverCallback(parameterInfo: String) {}
    override fun onTextureRenderEnd(textureId: Long) {
        // The latest rendered texture id is passed to both the encoder session and any capture.
        encoderSession.textureId = textureId.toInt()
        imageState?.textureId = textureId.toInt()
    }

    override fun onEngineError(errorMsg: String) {
        FirebaseCrashlytics.getInstance().recordException(IllegalStateException("onEngineError: $errorMsg"))
    }
    override fun onMethodCompleted(method: String, args: String, async: Boolean) {
        // Only the first colon splits, so "LoadEntity:a:b" gives name "LoadEntity" and argument
        // "a:b". Without a colon the argument is null, and only the final onMethodCompletedAsync
        // launch runs.
        val methodName = method.split(":", limit = 2).getOrNull(0)
        val methodArg = method.split(":", limit = 2).getOrNull(1)
        if (methodArg != null){
            if (methodName == "LoadEntity" || methodName == "UpdateRootEntityForWork") {
                _entityLoading.update { true }
            }

            if (methodName in entityMethodNames) {
                _lastEntityState.update { methodArg }
            } else if (methodName == "renderFrame") {
                val timestamp = methodArg.toDouble()
                // The one pending timestamp is cleared when this completion reports it. Any other
                // reported time asks the engine to render the pending one again; for example, with
                // 2.5 pending, "renderFrame:2.0" calls renderFrame(2.5), while "renderFrame:2.5"
                // empties the queue.
                synchronized(this) {
                    val size = pendingRenderTimes.peek()
                    if (size != null) {
                        if (size.toDouble() == timestamp) {
                            pendingRenderTimes.poll()
                        } else {
                            unityAeEngine.renderFrame(size)
                        }
                    }
                }
            } else if (methodName == "getScreenColorByOffset") {
                // 颜色按 RRGGBBAA 十六进制编码
                val encodedColor = args
                // Reads the colour from args, not from the method's argument. For example,
                // "FF000080" gives red 255, green 0, blue 0 and alpha 128, that is Color.argb(128,
                // 255, 0, 0). Any other shape yields null, and the state is left as it was.
                val colorInt = if (encodedColor.matches("^([A-Fa-f0-9]{2}){4}$".toRegex())) {
                    val red = encodedColor.substring(0, 2).toInt(16)
                    val green = encodedColor.substring(2, 4).toInt(16)
                    val blue = encodedColor.substring(4, 6).toInt(16)
                    val alpha = encodedColor.substring(6, 8).toInt(16)
                    Color.argb(alpha, red, green, blue)
                } else {
                    null
                }
                if (colorInt != null) {
                    // The timestamp makes each value distinct, so StateFlow, which drops a value
                    // equal to the current one, still emits when the same colour is read twice.
                    _screenColorState.update { "$colorInt:${System.currentTimeMillis()}" }
                }
            } else if (methodName == "FetchProjectAuxiliaryData") {
                // These handlers are launched on scope rather than run inline, because they
                // suspend.
                scope.launch {
                    fetchProjectAuxiliaryData(args)
                }
            } else if (methodName == "getTextSizeFunc") {
                scope.launch { getTextSizeFunc(args) }
            } else if (methodName == "BindEntity") {
                scope.launch { bindEntity(args) }
            } else if (methodName == "CalConvertCubeToLocalLut64Func") {
                scope.launch { calConvertCubeToLocalLut64() }
            }
        }

        // Runs for every completion, whatever its name and even without an argument, so waiters in
        // awaitMethodCompleted are resumed.
        scope.launch {
            onMethodCompletedAsync(methodName)
        }
    }

    // The answers of the engine's asynchronous calls go to the flows that their readers collect:
    // text sizes to frameRequestFlow, layer auxiliary data to lutFlow, bound entities' property
    // snapshots to textSizeFlow.
    suspend fun getTextSizeFunc(args: String) = sendFrameRequest(this, args)(scope)

    /**
     * Receives the raw args string from onMethodCompleted.
     */
    suspend fun fetchProjectAuxiliaryData(args: String) = sendLutRequest(this, args)(scope)

    /**
     * Receives the raw args string from onMethodCompleted.
     */
    suspend fun bindEntity(args: String) = sendTextSizeRequest(this, args)(scope)

    /**
     * The engine ended a cube-to-LUT conversion (its LUT image is written, unless the cube could not
     * be read): the editor's render controller hears it through [lutConverted].
     */
    suspend fun calConvertCubeToLocalLut64() = lutConverted.emit(Unit)

    /** One item per ended cube-to-LUT conversion (CalConvertCubeToLocalLut64Func). */
    val lutConverted = kotlinx.coroutines.flow.MutableSharedFlow<Unit>(extraBufferCapacity = 8)

    /** Resumes the coroutine waiting for [methodName] to complete, if one is. */
    suspend fun onMethodCompletedAsync(methodName: String?) = requestStop(this, methodName)(scope)

    /**
     * This is the counterpart of the loading flag set in onMethodCompleted; other method names are
     * ignored.
     */
    override fun onUnityEntityMethodInvoked(methodName: String) {
        if (methodName == "LoadEntity" || methodName == "UpdateRootEntityForWork") {
            _entityLoading.update { false }
        }
    }

    companion object {
        /**
         * Holds the same text that getVideoSourceDescription puts before the colon of a videoID.
         */
        const val EFFECT_VIDEO_RESOURCE_PREFIX =
            "effect_video_resource"
    }
}
