/*
 * Adapts a Preferences flow to a list flow: each snapshot is decoded into RestoreData records and
 * forwarded to the wrapped collector.
 */
package ai.cyvevia.video.paycommon

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferencesListCollector(
    private val collector: FlowCollector<List<RestoreData>>,
    private val storage: RestoreRecordStore,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key or a null decode result both become an empty list, so downstream always
        // receives a list.
        val records = value[storage.recordKey]?.let { storage.recordAdapter.fromJson(it) } ?: emptyList()
        collector.emit(records)
    }
}
