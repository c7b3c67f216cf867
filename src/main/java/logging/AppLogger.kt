package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The crash reporter that the code logs breadcrumbs, custom keys and non-fatal exceptions to:
 * Firebase Crashlytics of the default Firebase app. Every accessor gives the same instance.
 */
object AppLogger {
    @JvmStatic
    fun getInstance(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    @JvmStatic
    fun instance(): FirebaseCrashlytics = getInstance()

    @get:JvmName("instanceValue")
    @JvmStatic
    val instance: FirebaseCrashlytics
        get() = getInstance()

    @JvmStatic
    fun crashlytics(): FirebaseCrashlytics = getInstance()

    @get:JvmName("crashlyticsValue")
    @JvmStatic
    val crashlytics: FirebaseCrashlytics
        get() = getInstance()

    @JvmStatic
    fun get(): FirebaseCrashlytics = getInstance()

    @JvmStatic
    fun getLogger(): FirebaseCrashlytics = getInstance()

    @JvmStatic
    fun getCrashlytics(): FirebaseCrashlytics = getInstance()

    @JvmStatic
    fun reporter(): FirebaseCrashlytics = getInstance()
}
