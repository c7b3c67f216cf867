/*
 * Declares the preference keys of the dev tools page's QA performance-log switches: seven boolean
 * keys and two string keys, each named "qa_performance_" plus its property's suffix in lowercase,
 * and all internal to this module.
 */
package devtools.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

// Keys of the QA performance-log switches that the dev tools page writes into its DataStore.
internal val QA_PERFORMANCE_TAG_FLUSH: Preferences.Key<Boolean> = booleanPreferencesKey("qa_performance_flush")
internal val QA_PERFORMANCE_TAG_LIGHT: Preferences.Key<Boolean> = booleanPreferencesKey("qa_performance_light")
internal val QA_PERFORMANCE_TAG_LOWER: Preferences.Key<Boolean> = booleanPreferencesKey("qa_performance_lower")
internal val QA_PERFORMANCE_TAG_PREFIX: Preferences.Key<Boolean> = booleanPreferencesKey("qa_performance_prefix")
internal val QA_PERFORMANCE_TAG_RECENT: Preferences.Key<Boolean> = booleanPreferencesKey("qa_performance_recent")
internal val QA_PERFORMANCE_TAG_SEARCH: Preferences.Key<Boolean> = booleanPreferencesKey("qa_performance_search")
internal val QA_PERFORMANCE_TAG_SENDER: Preferences.Key<Boolean> = booleanPreferencesKey("qa_performance_sender")
/**
 * These last two keys hold text rather than on/off flags, and reading either one before it is
 * written gives null.
 */
internal val QA_PERFORMANCE_TAG_FILE_NAME: Preferences.Key<String> = stringPreferencesKey("qa_performance_file_name")
internal val QA_PERFORMANCE_TAG_SENSOR: Preferences.Key<String> = stringPreferencesKey("qa_performance_sensor")
