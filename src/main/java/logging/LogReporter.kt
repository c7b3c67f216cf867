package logging

import log.AppLogger
/** The crash reporter under the name some callers use; the same Crashlytics as [AppLogger]. */
object LogReporter {
    @JvmStatic
    fun getInstance() = AppLogger.getInstance()
}
