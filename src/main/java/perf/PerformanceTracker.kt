package perf

import android.os.SystemClock

/** Marks when the editor screen started, for timing how long the editor takes to come up. */
object PerformanceTracker {
    /** SystemClock.elapsedRealtime() at the last start(), or 0 before any. */
    var startTime = 0L
        private set

    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }
}
