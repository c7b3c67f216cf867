package crash

import log.AppLogger

/** The crash reporter (Crashlytics) under the names these callers use; see [AppLogger]. */
object CrashReporter {
    @JvmStatic
    fun get() = AppLogger.getInstance()

    @JvmStatic
    fun getInstance() = AppLogger.getInstance()
}

object CrashLogger {
    @JvmStatic
    fun get() = AppLogger.getInstance()
}

object CrashlyticsProvider {
    @JvmStatic
    fun get() = AppLogger.getInstance()
}
