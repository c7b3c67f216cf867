/*
 * Turns each Preferences snapshot into a plain string map keyed by preference name and passes it
 * on to the wrapped collector.
 */
package us.renbenix.pgops.cache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferencesMapCollector(private val collector: FlowCollector<Map<String, String>>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Every stored value must be a String, or this cast throws.
        collector.emit(value = value.asMap().entries.associate { (key, value) ->
            key.name to value as String
        })
    }
}
