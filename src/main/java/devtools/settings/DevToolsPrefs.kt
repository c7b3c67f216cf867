package devtools.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

// The dev tools page keeps all of its switches in the single "dev-configs" DataStore
// (DevConfigStore.kt); every accessor below hands out that same store.
val Context.devToolsDataStore: DataStore<Preferences>
    get() = dataStore

object DevConfigStore {
    fun getDataStore2(context: Context): DataStore<Preferences> = context.dataStore
}

object DataStoreProvider {
    fun getDataStore2(context: Context): DataStore<Preferences> = context.dataStore
}

/** Keys of the dev tools debug switches, session ids and test values. */
object TestPreferencesKeys {
    val FLAG_EDIT_A: Preferences.Key<Boolean> = booleanPreferencesKey("flag_edit_a")
    val FLAG_EDIT_B: Preferences.Key<Boolean> = booleanPreferencesKey("flag_edit_b")
    val FLAG_EDIT_D: Preferences.Key<Boolean> = booleanPreferencesKey("flag_edit_d")
    val FLAG_EDIT_G: Preferences.Key<Boolean> = booleanPreferencesKey("flag_edit_g")
    val FLAG_EDIT_H: Preferences.Key<Boolean> = booleanPreferencesKey("flag_edit_h")
    val CLASS_ID_SETS: Preferences.Key<Boolean> = booleanPreferencesKey("class_id_sets")
    val CONVERSION_REFERENCE: Preferences.Key<Boolean> = booleanPreferencesKey("conversion_reference")
    val COLLECT_CONTINUATION: Preferences.Key<Boolean> = booleanPreferencesKey("collect_continuation")
    val EFFECT_PACKAGE_INSERT_ADAPTER: Preferences.Key<String> = stringPreferencesKey("session_id_one")
    val BINDING_FACTORY: Preferences.Key<String> = stringPreferencesKey("session_id_two")
    val IMPORT_ERROR: Preferences.Key<Int> = intPreferencesKey("import_error")
    val IMPORT_LOADING: Preferences.Key<Int> = intPreferencesKey("import_loading")

    val OPS_URL_REGION: Preferences.Key<Int> = intPreferencesKey("ops_url_region")
    val OPS_URL_ENV: Preferences.Key<Int> = intPreferencesKey("ops_url_env")
    val OPS_ENV: Preferences.Key<Int> = intPreferencesKey("ops_env")
    val VIRTUAL_VIP_STATE: Preferences.Key<Int> = intPreferencesKey("virtual_vip_state")
    val RADIO_GROUP_ENABLED: Preferences.Key<Boolean> = booleanPreferencesKey("radio_group_enabled")
    val PROJECTS_DEBUG: Preferences.Key<Boolean> = booleanPreferencesKey("projects_debug")
    val TRACK_RECORDER_LOG: Preferences.Key<Boolean> = booleanPreferencesKey("track_recorder_log")
}

fun MutablePreferences.SetOpsUrlRegionPref(region: Int) {
    this[TestPreferencesKeys.OPS_URL_REGION] = region
}

fun MutablePreferences.SetOpsUrlEnvPref(env: Int) {
    this[TestPreferencesKeys.OPS_URL_ENV] = env
}

fun MutablePreferences.SetVirtualVipStatePref(state: Int) {
    this[TestPreferencesKeys.VIRTUAL_VIP_STATE] = state
}

fun MutablePreferences.SetRadioGroupEnabledPref(enabled: Boolean) {
    this[TestPreferencesKeys.RADIO_GROUP_ENABLED] = enabled
}

/** QA performance-log settings read by the dev tools page and the library adapters. */
object PerfLogConfig {
    const val QA_PERFORMANCE_TAG = settings.LogTags.QA_PERFORMANCE_TAG

    /** Ops server environment chosen on the dev tools page (0 = default, 1..4). */
    @Volatile
    var env: Int = 0

    /** Ops URL environment chosen on the dev tools page (0 = default, 1..3). */
    @Volatile
    var urlEnv: Int = 0
}
