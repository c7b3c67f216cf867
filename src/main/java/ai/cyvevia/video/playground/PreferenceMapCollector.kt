/*
 * Maps each Preferences snapshot to the string under WebDataStore's key, emitting null when that
 * key is unset.
 */
package ai.cyvevia.video.playground

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceMapCollector(private val downstream: FlowCollector<String?>, private val store: WebDataStore) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[store.key])
    }
}
