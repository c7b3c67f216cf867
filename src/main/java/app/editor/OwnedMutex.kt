package app.editor

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

/**
 * A coroutine mutex that keeps its owner beside it, so a cancelled waiter (DispatchLambda kind 0)
 * can clear the owner before unlocking.
 */
class OwnedMutex(private val mutex: Mutex = Mutex()) : Mutex by mutex {
    @Volatile
    @JvmField
    var owner: Any? = null

    companion object {
        val ownerUpdater: AtomicReferenceFieldUpdater<OwnedMutex, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(OwnedMutex::class.java, Any::class.java, "owner")
    }
}

/** A coroutine waiting to take an [OwnedMutex]. */
typealias MutexWaiter = CancellableContinuation<Unit>

/** The coroutine semaphore that DispatchLambda kind 1 releases. */
typealias SuspendSemaphore = Semaphore
