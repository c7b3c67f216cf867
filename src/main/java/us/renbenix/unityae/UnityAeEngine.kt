/*
 * Exposes an engine facade whose public calls return at once and queue their work as coroutines on
 * one background thread, so calls start in the order they were made. Most calls hand their
 * arguments to a matching run function or build a message for UnityAeMessageSender. Several wrap
 * that work in a named stateManager gate, which init opens by setting the Running state.
 * EntityController groups the entity operations on the same scope, so they stay ordered with the
 * engine-level calls. Moshi only serializes the project size into a crash-log key, and the two
 * StateFlows give callers read-only views of frame counters.
 */
package us.renbenix.unityae

import com.squareup.moshi.Moshi
import settings.LogTags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import log.AppLogger
import app.timeline2.CompositionLayer
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * UnityAeEngine 框架 - 提供所有方法的异步外壳
 */
class UnityAeEngine {

    /**
     * The pool has a core size of 1, so every launched block runs on a single thread. Work is
     * queued in submission order, and a slow call delays every later one.
     */
    val unityScope: CoroutineScope =
        CoroutineScope(Executors.newScheduledThreadPool(1, threadPriority(AtomicInteger())).asCoroutineDispatcher())

    /**
     * Gates the work of renderFrame and of the calls that use running(name). Init must put it in
     * Running before those blocks are expected to act.
     */
    internal val stateManager = AeEngineState()

    internal val moshi = Moshi.Builder()
        .build()

    val entityController: EntityController = EntityController()

    /**
     * The private MutableStateFlow is the writable side, and the public StateFlow below hands
     * callers a view they cannot emit into. It starts at 0.
     */
    private val _frameCount = MutableStateFlow(0)
    val frameCount: StateFlow<Int> = _frameCount

    /**
     * Starts at 30 and follows the same writable-private, read-only-public split as the frame
     * count.
     */
    private val _currentFps = MutableStateFlow(30)
    val currentFps: StateFlow<Int> = _currentFps

    /**
     * Nullable and null until a caller assigns an implementation.
     */
    var onUnityMethodInvokedCallback: OnUnityEntityMethodInvokedCallback? = null

    ///region Public
    internal fun init() {
        stateManager.setState(AeEngineState.State.Running)
        LogTags.QA_PERFORMANCE_TAG
    }

    fun renderFrame(
        time: Double,
        isExport: Boolean = false,
        isBufferMode: Boolean = false,
    ): Boolean {
        // The Boolean comes from runningIgnore for "renderFrame". The lambda only launches a Job
        // and returns at once, so true does not mean the frame has been rendered.
        return stateManager.runningIgnore("renderFrame") {
            unityScope.launch {
                runRenderFrame(time, isExport, isBufferMode)
            }
        }
    }

    fun updateEngineTargetFrameRate(fps: Int) {
        unityScope.launch {
            runUpdateEngineTargetFrameRate(fps)
        }
    }

    private fun setPerformanceEnable(enable: Boolean) {
        unityScope.launch {
            runSetPerformanceEnable(enable)
        }
    }

    fun updateProjectSizeAndRenderSize(
        width: Int,
        height: Int,
        renderWidth: Int,
        renderHeight: Int,
        screenWidth: Int? = null,
        screenHeight: Int? = null
    ) {
        unityScope.launch {
            stateManager.running("UpdateProjectSizeAndRenderSize") {
                // Screen size is sent only when both dimensions are given. If just one is
                // non-null, both are dropped and the two-vector form is used.
                val contentSize = if (screenWidth != null && screenHeight != null) {
                    ProjectAndRenderSize(
                        Vector2I(width, height),
                        Vector2I(renderWidth, renderHeight),
                        Vector2I(screenWidth, screenHeight)
                    )
                } else {
                    ProjectAndRenderSize(
                        Vector2I(width, height),
                        Vector2I(renderWidth, renderHeight)
                    )
                }
                // The random UUID makes each call's log tag distinct, so repeated resizes with the
                // same numbers can still be told apart in logs.
                val responseId = UUID.randomUUID().toString()
                val logMsg = "UpdateProjectSizeAndRenderSize:$responseId"

                // Records the full size as JSON under a fixed key before the message is sent, so a
                // failure in the send still leaves the requested size in the crash log.
                AppLogger.instance().setCustomKey(
                    "UpdateProjectSizeAndRenderSize",
                    moshi.adapter(ProjectAndRenderSize::class.java).toJson(contentSize)
                )

                UnityAeMessageSender.UpdateProjectSizeAndRenderSize(contentSize, logMsg)
            }
        }
    }

    fun updateProjectBackgroundColor(r: Float, g: Float, b: Float, a: Float) {
        unityScope.launch {
            stateManager.running("updateProjectBackgroundColor") {
                // Float string concatenation builds the tag. For example, (1.0, 0.5, 0.0, 1.0)
                // gives "updateProjectBackgroundColor:1.0,0.5,0.0,1.0".
                UnityAeMessageSender.UpdateProjectBackgroundColor(
                    UnityColor(r, g, b, a),
                    "updateProjectBackgroundColor:" + r + "," + g + "," + b + "," + a
                )
            }
        }
    }

    fun setPerformanceInfo(enabled: Boolean) {
        unityScope.launch {
            stateManager.running("SetPerformanceInfoEnable") {
                UnityAeMessageSender.SetPerformanceInfoEnable(enabled)
            }
        }
    }

    fun removeLayerBoundingObserver(guid: String) {
        unityScope.launch {
            runRemoveLayerBoundingObserver(guid)
        }
    }

    fun addLayerBoundingObserver(guid: String) {
        unityScope.launch {
            runAddLayerBoundingObserver(guid)
        }
    }

    fun removeAllLayerBoundingObserver() {
        unityScope.launch {
            runRemoveAllLayerBoundingObserver()
        }
    }

    fun getUnityCachedEntityData() {
        unityScope.launch {
            runGetUnityCachedEntityData()
        }
    }

    fun addParameterObserver(guid: String, parameterName: String) {
        unityScope.launch {
            runAddParameterObserver(guid, parameterName)
        }
    }

    fun removeAllParameterObserver() {
        unityScope.launch {
            runRemoveAllParameterObserver()
        }
    }

    fun bindEntity(guids: Set<String>, toEntity: String?) {
        unityScope.launch {
            runBindEntity(guids, toEntity)
        }
    }

    fun generateLutFile(cubePath: String, savePath: String) {
        unityScope.launch {
            runGenerateLutFile(cubePath, savePath)
        }
    }

    fun getScreenColorByOffset(x: Float, y: Float) {
        unityScope.launch {
            stateManager.running("GetScreenColorByOffset") {
                UnityAeMessageSender.GetScreenColorByOffset(
                    x,
                    y,
                    "getScreenColorByOffset:$x,$y"
                )
            }
        }
    }

    fun fetchProjectAuxiliaryData(param: Map<Int, String>, renderTime: Double) {
        unityScope.launch {
            stateManager.running("FetchProjectAuxiliaryData") {
                // Each map entry becomes one EntityAuxiliaryData with the same renderTime. For
                // example, {1:"a", 2:"b"} with 2.5 yields two items, both at 2.5. An empty map
                // still sends an empty list.
                val data = param.map {
                    EntityAuxiliaryData(
                        it.key,
                        renderTime,
                        it.value
                    )
                }
                UnityAeMessageSender.FetchProjectAuxiliaryData(data)
            }
        }
    }

    fun captureEffectsTemp(pathDir: String) {
        unityScope.launch {
            runCaptureEffectsTemp(pathDir)
        }
    }

    /**
     * Used only as the ThreadFactory for unityScope's pool. The counter is shared across threads
     * this factory creates.
     */
    private class threadPriority(private val threadCount: AtomicInteger) : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            // addAndGet starts from a fresh counter, so the first thread is named
            // "Unity-AE-Thread-1". Priority becomes 4, one below Thread.NORM_PRIORITY (5).
            return Thread(r, "Unity-AE-Thread-" + threadCount.addAndGet(1)).apply {
                // 优先级
                priority = Thread.NORM_PRIORITY - 1
            }
        }
    }

    fun updateProjectFrameRate(fps: Int) {
        unityScope.launch {
            runUpdateProjectFrameRate(fps)
        }
    }

    /**
     * Declared inner so each method can pass the owning engine as this@UnityAeEngine. Its work
     * launches on the engine's unityScope and shares the single thread with it.
     */
    inner class EntityController {

        fun deleteEntity(vararg entityGuids: String) {
            unityScope.launch {
                // The spread copies the vararg into a new array, so later changes to a caller's
                // array do not reach the queued job. With no guids, an empty array is passed.
                runDeleteEntity(this@UnityAeEngine, arrayOf(*entityGuids))
            }
        }

        fun insertEntity(
            parentGuid: String,
            entity: AeEngineEntity,
            index: Int,
            isChildEffect: Boolean = false
        ) {
            unityScope.launch {
                // The run function takes index before entity, which is the reverse of this
                // method's parameter order.
                runInsertEntity(this@UnityAeEngine, parentGuid, index, entity, isChildEffect)
            }
        }

        fun loadEntity(entity: AeEngineEntity, preloadAllLayer: Boolean) {
            unityScope.launch {
                runLoadEntity(this@UnityAeEngine, entity, preloadAllLayer)
            }
        }

        fun loadProject(composition: CompositionLayer, preloadAllLayer: Boolean, fps: Int) {
            unityScope.launch {
                // fps is passed before preloadAllLayer, which differs from this method's parameter
                // order. Keep the positions matched if either signature changes.
                runLoadProject(this@UnityAeEngine, composition, fps, preloadAllLayer)
            }
        }

        fun moveEntity(
            sourceEntityGuid: String,
            targetEntityGuid: String,
            targetInsertIndex: Int,
            isChildEffect: Boolean = false
        ) {
            unityScope.launch {
                runMoveEntity(
                    this@UnityAeEngine,
                    sourceEntityGuid,
                    targetEntityGuid,
                    targetInsertIndex,
                    isChildEffect
                )
            }
        }

        fun updateEntitiesEnable(params: List<Pair<String, Boolean>>, isRecursive: Boolean = false) {
            unityScope.launch {
                runUpdateEntities(this@UnityAeEngine, params, isRecursive)
            }
        }

        fun updateEntity(aeEngineEntity: AeEngineEntity, isRecursive: Boolean = false) {
            unityScope.launch {
                // Unlike the insert, load and move calls, the engine is passed last here and in
                // the other update calls that take it.
                runUpdateEntity(aeEngineEntity, isRecursive, this@UnityAeEngine)
            }
        }

        fun updateEntity3d(
            guid: String,
            enable3D: Boolean,
            isRecursive: Boolean = false
        ) {
            unityScope.launch {
                runUpdateEntity3d(guid, enable3D, isRecursive, this@UnityAeEngine)
            }
        }

        fun updateEntityEnable(
            guid: String,
            enable: Boolean,
            isRecursive: Boolean = false
        ) {
            unityScope.launch {
                runUpdateEntityEnable(guid, enable, isRecursive, this@UnityAeEngine)
            }
        }

        fun updateEntityParameter(aeEngineEntity: AeEngineEntity, isRecursive: Boolean = false) {
            unityScope.launch {
                runUpdateEntityParameter(aeEngineEntity, isRecursive, this@UnityAeEngine)
            }
        }

        fun updateEntityParameterCurve(
            entityJson: String,
            paramKey: String,
            curveString: String?
        ) {
            unityScope.launch {
                // curveString is passed before paramKey, swapped from this method's parameter
                // order. A null curveString is forwarded unchanged.
                runUpdateEntityParameterCurve(
                    entityJson,
                    curveString,
                    paramKey
                )
            }
        }

        fun updateEntityTime(
            guid: String,
            start: Double,
            duration: Double,
            isRecursive: Boolean = false
        ) {
            unityScope.launch {
                runUpdateEntityTime(guid, start, duration, isRecursive)
            }
        }

        fun updateRootEntity(rootEntityId: String) {
            unityScope.launch {
                runUpdateRootEntity(rootEntityId)
            }
        }
    }

    fun getEntityAnchorPointInParameterCurveTransformation(guid: String) {
        unityScope.launch {
            runGetEntityAnchorPointInParameterCurveTransformation(guid)
        }
    }

    fun setDefaultResourcePath(path: String) {
        unityScope.launch {
            runSetDefaultResourcePath(path)
        }
    }

    fun getTextSizeFunc(entity: AeEngineEntity) {
        unityScope.launch {
            // Unlike most entity operations, this goes through the state gate and straight to the
            // sender rather than through a run function.
            stateManager.running("getTextSizeFunc") {
                // The sender tags the call as "getTextSizeFunc:<guid>".
                UnityAeMessageSender.GetTextSizeFunc(entity)
            }
        }
    }

    ///endregion
    ///region data
    interface OnUnityEntityMethodInvokedCallback {
        /**
         * @param methodName 调用的方法名
         */
        fun onUnityEntityMethodInvoked(methodName: String)
    }
    ///endregion
}
