package app.io

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * A node of the watchdog's timeout queue, ordered by [timeoutAt]. VideoHelper.scheduleTimeout
 * inserts nodes and VideoHelper.awaitTimeout takes them off; the watchdog (PriorityThread mode 1)
 * calls [timedOut] on each node that expires.
 */
open class AsyncTimeout : okio.Timeout() {
    @JvmField var next: AsyncTimeout? = null
    @JvmField var timeoutAt: Long = 0L
    @JvmField var state: Int = 0

    /** Called on the watchdog thread when this node's time has run out. */
    open fun timedOut() {}

    companion object {
        @JvmField val lock: ReentrantLock = ReentrantLock()
        @JvmField val condition: Condition = lock.newCondition()
        @JvmField var head: AsyncTimeout? = null
        const val IDLE_TIMEOUT_MILLIS = 60_000L
        @JvmField val IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)
    }
}
