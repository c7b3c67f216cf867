/*
 * Writes the recent flag into preferences the caller is currently editing.
 */
package devtools.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun SetRecentPreference(preferences: MutablePreferences, value: Boolean) {
    preferences[QA_PERFORMANCE_TAG_RECENT] = value
}
