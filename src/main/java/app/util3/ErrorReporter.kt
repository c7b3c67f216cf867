package app.util3

import log.AppLogger

/** Hands the failures that the preference and statistics helpers swallow to the crash reporter. */
object ErrorReporter {
    @JvmStatic
    fun report(error: Throwable) {
        AppLogger.crashlytics().recordException(error)
    }
}
