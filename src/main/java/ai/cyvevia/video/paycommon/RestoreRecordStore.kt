/*
 * Keeps a list of RestoreData records as one JSON string under a single key in the
 * pay_restore_record preferences DataStore. observeRecords turns each DataStore emission into the
 * decoded list. saveRecord adds a record to the front of that list inside an edit transaction, so
 * the newest record comes first.
 */
package ai.cyvevia.video.paycommon

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import log.AppLogger

class RestoreRecordStore(private val context: Context) {
    internal val recordKey = stringPreferencesKey("hw_record")
    internal val recordAdapter: JsonAdapter<List<RestoreData>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(List::class.java, RestoreData::class.java))

    /**
     * The try only covers building the flow. Decoding runs later, while the flow is collected.
     */
    fun observeRecords(): Flow<List<RestoreData>> = try {
        context.dataStore.data.map { preferences ->
            val list = preferences[recordKey]
            // A missing or empty string gives an empty list without calling the adapter.
            if (list.isNullOrEmpty()) {
                return@map emptyList()
            }
            recordAdapter.fromJson(list).orEmpty()
        }
    } catch (e: Exception) {
        AppLogger.getInstance().recordException(e)
        flowOf(emptyList())
    }

    suspend fun saveRecord(data: RestoreData){
        try {
            // Reads the stored list inside the edit transaction and then writes it back with the
            // new record added.
            context.dataStore.edit {
                val stored = it[recordKey]
                val curList = if (stored.isNullOrEmpty()) emptyList() else recordAdapter.fromJson(stored).orEmpty()
                // Index 0 puts the new record first: saving C onto [B, A] stores [C, B, A].
                val sum = curList.toMutableList().also { list ->
                    list.add(0,data)
                }
                val adapterToJson = recordAdapter.toJson(sum)
                it[recordKey] = adapterToJson
            }
        }catch (e: Exception){
            AppLogger.getInstance().recordException(e)
        }
    }
}
