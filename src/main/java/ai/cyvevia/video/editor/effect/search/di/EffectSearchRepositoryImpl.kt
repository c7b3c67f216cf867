package ai.cyvevia.video.editor.effect.search.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.first

class EffectSearchRepositoryImpl(val dataStore: DataStore<Preferences>) :
    EffectSearchRepository {

    val searchKey: Preferences.Key<String> = stringPreferencesKey("search_key")
    private val moshi = Moshi.Builder().build()

    // Once the history holds 10 or more entries, the last one is dropped before the query is stored
    suspend fun addSearchQuery(query: String) {
        val history = readHistory()
        // With 10 entries, 9 are kept and the query is added, giving 10. If the query is among
        // those 9, it is only moved, leaving 9.
        val cursor = (if (history.size >= 10) history.dropLast(1) else history).toMutableList()
        storeHistory(query, cursor)
    }

    suspend fun saveSearchQuery(query: String) {
        // There is no cap here, so the history can grow past 10 entries.
        val cursor = readHistory().toMutableList()
        storeHistory(query, cursor)
    }

    suspend fun readHistory(): List<String> {
        // Reads only the current snapshot, not later updates.
        val preferences = dataStore.data.first()
        return preferences[searchKey]?.let { decodeHistory(it) }.orEmpty()
    }

    // Decodes the JSON-encoded history; a missing or empty value gives an empty list
    fun decodeHistory(encoded: String?): List<String> {
        if (encoded.isNullOrEmpty()) return emptyList()
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter = moshi.adapter<List<String>>(type)
        // A null result from fromJson becomes empty, but malformed JSON still throws.
        return adapter.fromJson(encoded).orEmpty()
    }

    // Removes the query from the history if present and puts it at the start,
    // then encodes the history in JSON format and stores it in the data store
    suspend fun storeHistory(query: String, history: MutableList<String>) {
        // Removing before inserting keeps each query once, newest first. This changes the caller's
        // list in place.
        history.removeIf { it == query }
        history.add(0, query)

        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter = moshi.adapter<List<String>>(type)
        val encoded = adapter.toJson(history)
        if (encoded != null) {
            dataStore.edit { preferences -> preferences[searchKey] = encoded }
        }
    }
}
