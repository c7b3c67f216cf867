/*
 * Builds the notice stream: the fetchWhatsNewNotices flow from the remote datasource is wrapped in
 * MultiBranchFlow, and the upstream work runs on Dispatchers.IO.
 */
package us.renbenix.cyvevia.repository

import ai.cyvevia.video.editor.MultiBranchFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class NetworkFlowLambda (private val repository: RemoteDatasourceHolder) {
    suspend operator fun invoke(): Flow<Any?> {
        return MultiBranchFlow(repository.remoteDatasource.fetchWhatsNewNotices() as Flow<*>, 18)
            .flowOn(Dispatchers.IO)
    }
}
