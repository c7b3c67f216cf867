package ai.cyvevia.video.editor.trackpanel.panel.usecase

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform

class FetchPropertySnapshotsRunner(
    private val useCase: FetchPropertySnapshotsUseCase
) {
    suspend fun run(): List<PropertySnapshotSet> {
        val snapshotEmpty = useCase.unityAeController.textSizeFlow
        // Suspends until the flow emits once and returns only that value, the JSON parsed as a
        // snapshot list.
        return snapshotEmpty.take(1).transform<_, List<PropertySnapshotSet>> { value ->
            emit(useCase.jsonAdapter.adapter<List<PropertySnapshotSet>>(useCase.snapshotListAdapter).fromJson(value as String)!!)
        }.first()
    }
}
