package settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

/** Log tags that QA filters on. */
object LogTags {
    /** Performance timings (load and render times) logged for QA. */
    const val QA_PERFORMANCE_TAG = "QA_PERFORMANCE"

    /** Dev-tools DataStore keys written by the SetBoolPref and SetIntPref edit transforms. */
    val boolPrefO: Preferences.Key<Boolean> = booleanPreferencesKey("bool_pref_o")
    val boolPrefP: Preferences.Key<Boolean> = booleanPreferencesKey("bool_pref_p")
    val boolPrefR: Preferences.Key<Boolean> = booleanPreferencesKey("bool_pref_r")
    val intPrefL: Preferences.Key<Int> = intPreferencesKey("int_pref_l")
    val intPrefM: Preferences.Key<Int> = intPreferencesKey("int_pref_m")
    val intPrefN: Preferences.Key<Int> = intPreferencesKey("int_pref_n")
    val intPrefQ: Preferences.Key<Int> = intPreferencesKey("int_pref_q")
}
