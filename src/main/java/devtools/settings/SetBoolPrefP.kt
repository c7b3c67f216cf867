package devtools.settings

import settings.LogTags
import androidx.datastore.preferences.core.MutablePreferences

// Edit transform that stores the value under its key.
class SetBoolPrefP(val value: Boolean) : suspend (MutablePreferences) -> Unit {
    /**
     * Matches the transform type DataStore edit takes; overwrites any earlier value.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LogTags.boolPrefP] = value
    }
}
