package log

/** The crash reporter under the name some callers use; the same Crashlytics as [AppLogger]. */
object CrashReporter {
    @JvmStatic
    fun getInstance() = AppLogger.getInstance()
}
