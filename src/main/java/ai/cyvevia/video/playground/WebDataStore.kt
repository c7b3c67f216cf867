/*
 * Saves one string under the key_h5_cache key of the web_cache store; the same key lets
 * PreferenceMapCollector read it back.
 */
package ai.cyvevia.video.playground

import android.app.Activity
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import log.AppLogger

class WebDataStore(private val activity: Activity) {
    val key = stringPreferencesKey("key_h5_cache")

    suspend fun saveH5Cache(pictureId: String) {
        try {
            activity.dataStore.edit { pref ->
                pref[key] = pictureId
            }
        } catch (e: Exception) {
            // A failed write is recorded and swallowed, so callers never see it.
            AppLogger.crashlytics().recordException(e)
        }
    }
}
