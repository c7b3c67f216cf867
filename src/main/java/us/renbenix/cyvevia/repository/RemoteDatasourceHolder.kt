package us.renbenix.cyvevia.repository

import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource

/**
 * Holds the network datasource that NetworkFlowLambda reads fetchPresetList from.
 */
class RemoteDatasourceHolder (val remoteDatasource: CyveviaNetworkDatasource)
