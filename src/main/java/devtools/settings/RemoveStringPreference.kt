/*
 * Clears the file name tag entry from preferences being edited.
 */
package devtools.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun RemoveStringPreference(preferences: MutablePreferences) {
    preferences.remove(QA_PERFORMANCE_TAG_FILE_NAME)
}
