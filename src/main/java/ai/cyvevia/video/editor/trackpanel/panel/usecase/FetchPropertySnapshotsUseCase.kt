/*
 * Holds the engine bridge and the Moshi setup needed to parse snapshot lists, and waits for the
 * first snapshot result that comes from the bridge's flow.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.player2.UnityEffectBridge
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class FetchPropertySnapshotsUseCase internal constructor(
    internal val unityAeController: UnityEffectBridge
) {
    internal val jsonAdapter = Moshi.Builder().build()
    /**
     * This is a parameterized list type, because Moshi cannot learn the element type of a generic
     * list from the class alone.
     */
    internal val snapshotListAdapter =
        Types.newParameterizedType(MutableList::class.java, PropertySnapshotSet::class.java)

    /** Waits for the property snapshots that the engine answers, as JSON, for the entities bound last. */
    suspend fun fetchPropertySnapshots(): List<PropertySnapshotSet>? = flow {
        val collector = SnapshotJsonCollector(this, this@FetchPropertySnapshotsUseCase)
        // first() cancels this collection after the collector emits its first value; if the flow
        // completes without one, first() throws NoSuchElementException.
        unityAeController.textSizeFlow.collect { collector.emit(it as String) }
    }.first()
}
