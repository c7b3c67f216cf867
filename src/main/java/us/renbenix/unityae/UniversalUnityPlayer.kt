/*
 * Wraps the Unity player as one process-wide instance that other code reaches through companion
 * flows. init builds the player on the calling thread. It then moves to an IO coroutine and,
 * holding instanceLock, runs the GL handler's native setup, registers the player for status
 * callbacks, publishes it and calls complete. onEngineInitialized sets up unityAeEngine and then
 * raises the shared ready flag. Callers wait either by suspending in awaitEngineReady or by
 * blocking in getInstanceSyncAfterInit.
 */
package us.renbenix.unityae

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.opengl.EGLContext
import com.unity3d.player.UnityPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import us.renbenix.unityae.api.UnityAeGLCallback
import us.renbenix.unityae.api.UnityAeGLHandler
import us.renbenix.unityae.api.UnityStatusCallbackApi
import us.renbenix.unityae.api.UnityStatusMethodCallback

/**
 * The companion keeps this player, built with an Activity as its context, in a static flow for the
 * life of the process.
 */
@SuppressLint("StaticFieldLeak")
class UniversalUnityPlayer private constructor(context: Context) : UnityPlayer(context),
    UnityStatusCallbackApi {
    private val glHandler = UnityAeGLHandler()
    val unityAeEngine = UnityAeEngine()
    /**
     * These are the handler's own flow objects, so collectors see its updates directly.
     */
    val glContext: StateFlow<EGLContext?> = glHandler.unityGlContext
    val glExtensionString: StateFlow<String> = glHandler.glExtensionStr

    override fun destroy() {
        super.destroy()
    }


    /**
     * Returns false on every call, whatever state the Activity is in.
     */
    override fun isFinishing(): Boolean {
        return false
    }


    override fun kill() {
        super.kill()
    }


    override fun onEngineInitialized() {
        val unityAeEngine = this.unityAeEngine
        // The engine is set up before the flag flips, so anyone woken by isEngineReady finds init
        // already returned.
        unityAeEngine.init()
        _isEngineReady.update { true }
    }

    fun setAeGLCallback(callback: UnityAeGLCallback?) {
        glHandler.setAeGLCallback(callback)
    }

    /** Clears the GL callback while it is still [callback]: a page that goes leaves the one another page has set since. */
    fun clearAeGLCallback(callback: UnityAeGLCallback) = glHandler.clearAeGLCallback(callback)

    companion object {

        // The flag lives in the companion, so it is shared by the whole process and not held per
        // player.
        private val _isEngineReady = MutableStateFlow<Boolean>(false)
        val isEngineReady: StateFlow<Boolean> = _isEngineReady.asStateFlow()


        internal val _instanceFlow: MutableStateFlow<UniversalUnityPlayer?> = MutableStateFlow(null)
        var instanceFlow: StateFlow<UniversalUnityPlayer?> = _instanceFlow.asStateFlow()

        internal val instanceLock = Mutex()

        // This is read and written only inside the synchronized init, so a second call is refused
        // even before the coroutine publishes the player.
        private var initStarted = false

        /** Suspends until an instance exists and the engine reports that it is ready. */
        suspend fun awaitEngineReady() {
            // The instance is awaited first, then the flag; if the flag is already true, this
            // returns as soon as an instance exists.
            _instanceFlow.dropWhile { it == null }.take(1).collect()
            _isEngineReady.dropWhile { !it }.take(1).collect()
        }

        fun getInstanceSyncAfterInit(): UniversalUnityPlayer {
            // This blocks the calling thread, polling every 100 ms, and keeps looping until some
            // init call publishes a player.
            return instanceFlow.value ?: runBlocking {
                while (instanceFlow.value == null) {
                    delay(100)
                }
                // Taking the lock holds a polled result until complete has returned; a value
                // already present on entry skips this wait.
                return@runBlocking instanceLock.withLock {
                    val value = instanceFlow.value
                    value.toString()
                    value!!
                }
            }
        }


        /**
         * A second call after the first has started returns without invoking complete.
         */
        @Synchronized
        fun init(activity: Activity, complete: (UniversalUnityPlayer) -> Any?) {
            if (_instanceFlow.value != null || initStarted) {
                _instanceFlow.toString()
                return
            }
            initStarted = true
            Thread.currentThread().name
            val player = UniversalUnityPlayer(activity)


            // init returns before this body runs, so complete is called later on an IO thread.
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    instanceLock.withLock {
                        Thread.currentThread().name
                        // Native setup and registration happen before the player is published, so
                        // anyone seeing the instance sees them done.
                        player.glHandler.nativeInit(activity.applicationContext)
                        UnityStatusMethodCallback.registerImpl(player)
                        _instanceFlow.value = player
                        complete(player)
                    }
                }
            }
            Thread.currentThread().name
        }
    }
}
