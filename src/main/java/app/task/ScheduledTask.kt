/*
 * Gives NamedTask three behaviours selected by kind: run a stored lambda once, sweep a
 * CacheManager's connections for expired idle ones, or ping an Http2Connection. The result follows
 * NamedTask's contract of a delay or -1L for no further run. The sweep returns 0L to ask for an
 * immediate rerun after it closes one connection. The secondary constructor fixes kind to 2, which
 * goes to the ping branch.
 */
package app.task

import adjust.CacheManager
import adjust.ClassIdFactory
import app.task2.Http2Connection
import app.util.IoUtils
import java.io.IOException

class ScheduledTask(
    @JvmField val target: Any,
    name: String,
    @JvmField val kind: Int
) : NamedTask(name, true) {
    constructor(name: String, target: Http2Connection) : this(target, name, 2)

    override fun runAndGetDelay(): Long {
        return when (kind) {
            0 -> {
                (target as () -> Unit)()
                -1L
            }
            1 -> {
                val manager = target as CacheManager
                val now = System.nanoTime()
                var inUse = 0
                var idle = 0
                var longestIdleDuration = Long.MIN_VALUE
                var longestIdleConnection: ClassIdFactory? = null
                // Each connection is checked under its own lock, and only the idle one with the
                // longest idle time is kept as the eviction candidate.
                for (connection in manager.connections) {
                    synchronized(connection) {
                        if (manager.activeCallCount(connection, now) > 0) {
                            inUse++
                        } else {
                            idle++
                            val idleDuration = now - connection.idleAtNanos
                            if (idleDuration > longestIdleDuration) {
                                longestIdleConnection = connection
                                longestIdleDuration = idleDuration
                            }
                        }
                    }
                }
                when {
                    // Nothing is evicted while every idle time is under keep-alive and the idle
                    // count is within the limit. For example, with 300 s keep-alive and a longest
                    // idle of 100 s, the next sweep comes in 200 s.
                    longestIdleDuration < manager.keepAliveDurationNs &&
                        idle <= manager.maxIdleConnections -> when {
                        idle > 0 -> manager.keepAliveDurationNs - longestIdleDuration
                        inUse > 0 -> manager.keepAliveDurationNs
                        else -> -1L
                    }
                    else -> {
                        val eligibleConnection = longestIdleConnection!!
                        synchronized(eligibleConnection) {
                            // The candidate is rechecked under its lock. If it gained calls or its
                            // idle time moved since the scan, 0L makes the sweep run again at
                            // once.
                            if (!eligibleConnection.calls.isEmpty()) return 0L
                            if (eligibleConnection.idleAtNanos + longestIdleDuration != now) return 0L
                            eligibleConnection.noNewExchanges = true
                            manager.connections.remove(eligibleConnection)
                        }
                        IoUtils.closeQuietly(eligibleConnection.socket!!)
                        // Once the pool is empty, pending cleanup runs are cancelled, because
                        // there is nothing left to sweep.
                        if (manager.connections.isEmpty()) {
                            manager.cleanupQueue.cancelAll()
                        }
                        0L
                    }
                }
            }
            else -> {
                val connection = target as Http2Connection
                // A successful ping returns -1L straight from the try. Only an IOException reaches
                // onFailure, and then -1L is returned.
                val failed = try {
                    with(connection) { writer.ping(2, 0, false) }
                    return -1L
                } catch (e: IOException) {
                    e
                }
                connection.onFailure(failed)
                -1L
            }
        }
    }
}
