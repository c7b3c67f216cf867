/*
 * Writes the light flag into preferences the caller is currently editing.
 */
package devtools.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun SetLightPreference(preferences: MutablePreferences, value: Boolean) {
    preferences[QA_PERFORMANCE_TAG_LIGHT] = value
}
