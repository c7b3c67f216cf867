/*
 * Queues callbacks until the lifecycle resumes: onResume sets resumed, runs every queued callback
 * in order, then clears the list; onPause clears resumed, and onDestroy drops queued callbacks
 * without running them.
 */
package ai.cyvevia.video.editor.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PendingPresenterUtil(val owner: LifecycleOwner) : DefaultLifecycleObserver {

    interface PendingOperationCallback {

        fun execute()
    }

    val pendingCallbacks = ArrayList<PendingOperationCallback>()

    /**
     * Changed only by onResume and onPause.
     */
    var resumed: Boolean = false
        private set

    override fun onDestroy(owner: LifecycleOwner) {
        pendingCallbacks.clear()
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true

        pendingCallbacks.forEach { it.execute() }
        pendingCallbacks.clear()
    }
}
