/*
 * Stores the sensor tag with "_mocked" appended, so "abc" becomes "abc_mocked".
 */
package devtools.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun SetMockedStringPreference(preferences: MutablePreferences, value: String) {
    preferences[QA_PERFORMANCE_TAG_SENSOR] = "${value}_mocked"
}
