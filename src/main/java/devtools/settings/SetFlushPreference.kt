/*
 * Writes the flush flag into preferences the caller is currently editing.
 */
package devtools.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun SetFlushPreference(preferences: MutablePreferences, value: Boolean) {
    preferences[QA_PERFORMANCE_TAG_FLUSH] = value
}
