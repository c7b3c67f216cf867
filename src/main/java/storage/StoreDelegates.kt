/*
 * Declares two Preferences DataStores on Context, one for detainment info and one for search
 * history words, each under its own name.
 */
package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.detainmentDataStore: DataStore<Preferences> by preferencesDataStore("detainment_info")
val Context.searchHistoryDataStore: DataStore<Preferences> by preferencesDataStore("search_history_words")
