package us.renbenix.cyvevia.repository

import app.replace3.TitleTextPair
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import remote.template.RemoteTitledTemplate

/**
 * Holds the network datasource that NetworkFlowLambda reads fetchWhatsNewNotices from.
 */
class RemoteDatasourceHolder (val remoteDatasource: CyveviaNetworkDatasource) {

    /**
     * The notices of the message centre: each list of the what's-new position (HomeWhtasNew) that
     * NetworkFlowLambda reads, as title/text pairs.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFlow(): Flow<List<TitleTextPair>> = flow {
        (NetworkFlowLambda(this@RemoteDatasourceHolder)() as Flow<List<RemoteTitledTemplate>>).collect(NoticeInfoCollector(this))
    }
}
