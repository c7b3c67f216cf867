/*
 * Stores the file name tag value unchanged in the preferences being edited.
 */
package devtools.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun SetStringPreference(preferences: MutablePreferences, value: String) {
    preferences[QA_PERFORMANCE_TAG_FILE_NAME] = value
}
