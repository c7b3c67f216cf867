/*
 * Clears the sensor tag entry from preferences the caller is editing.
 */
package devtools.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun RemoveMockedStringPreference(preferences: MutablePreferences) {
    preferences.remove(QA_PERFORMANCE_TAG_SENSOR)
}
