package ai.cyvevia.video.playground

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * The page's own cache (the web bridge's getH5Cache/setH5Cache): one text value kept in the
 * "web_cache" store under the key that WebDataStore writes too.
 */
class StorageHelper(private val context: Context) {
    private val key = stringPreferencesKey("key_h5_cache")

    /** The stored text, or null when nothing was stored. */
    suspend fun getUserPageBody(): String? = context.dataStore.data.first()[key]

    /** Replaces the stored text with [body]. */
    suspend fun setUserPageBody(body: String) {
        context.dataStore.edit { it[key] = body }
    }
}
