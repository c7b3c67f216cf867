package ai.cyvevia.video.editor

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pgops.cache.PreferencesMapCollector

/**
 * A flow that hands [source]'s values on in the shape that [kind] names. Kind 21 (the ops local
 * cache, DataStoreReader): each stored Preferences as a map of key name to string value.
 */
@Suppress("UNCHECKED_CAST")
class DelegatingFlow(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        (source as Flow<Preferences>).collect(PreferencesMapCollector(collector))
    }
}
