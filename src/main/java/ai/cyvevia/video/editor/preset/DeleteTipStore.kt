/*
 * Persists a single boolean flag in a preferences DataStore. Reading returns false until
 * saveDeleteTip has stored true. Both calls swallow exceptions, and only save failures are
 * reported to Crashlytics.
 */
package ai.cyvevia.video.editor.preset

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DeleteTipStore(private val context: Context) {
    private val deleteTipKey = booleanPreferencesKey("key_delete_tip")

    suspend fun readDeleteTip(): Boolean {
        return try {
            context.dataStore.data
                .first()[deleteTipKey] ?: false

        } catch (ignored: Exception) {
            // A read failure is treated the same as an unset flag.
            false
        }
    }

    suspend fun saveDeleteTip() {
        try {
            context.dataStore.edit {
                it[deleteTipKey] = true
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
