/*
 * Parses each non-empty JSON string into a list of PropertySnapshotSet, using the adapters held by
 * the source use case, and emits the result downstream; empty strings emit nothing.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import json.JsonUtil
import kotlinx.coroutines.flow.FlowCollector

class SnapshotJsonCollector(
    val downstream: FlowCollector<List<PropertySnapshotSet>?>,
    val source: FetchPropertySnapshotsUseCase
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            val parsed = source.jsonAdapter
                .adapter<List<PropertySnapshotSet>>(
                    source.snapshotListAdapter,
                    JsonUtil.DEFAULT_ANNOTATIONS,
                    null
                )
                .fromJson(value)
            downstream.emit(parsed)
        }
    }
}
