/*
 * Lazily creates one shared FirebaseAnalytics instance bound to the default FirebaseApp's
 * application context, using double-checked locking so that concurrent first reads create it only
 * once.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.FirebaseApp

object FirebaseAnalyticsHolder {
    /**
     * Volatile so that a thread skipping the lock sees the instance another thread published.
     */
    @Volatile
    private var instance: FirebaseAnalytics? = null

    private val lock = Any()

    const val LIBRARY_NAME: String = "fire-analytics-ktx"

    val analytics: FirebaseAnalytics
        get() {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        // applicationContext checks that the app was not deleted.
                        val firebaseApp = FirebaseApp.getInstance()
                        instance = FirebaseAnalytics.getInstance(firebaseApp.applicationContext)
                    }
                }
            }
            return instance!!
        }
}
