/*
 * Decodes each Preferences snapshot into the stored search history and forwards it to the wrapped
 * collector.
 */
package ai.cyvevia.video.editor.effect.search.di

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HistoryFlowCollector<T>(
    private val downstream: FlowCollector<T>,
    private val repository: EffectSearchRepositoryImpl
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val encoded = value[repository.searchKey]
        // T is erased, so this cast goes unchecked here.
        val decoded = repository.decodeHistory(encoded) as T
        downstream.emit(decoded)
    }
}
