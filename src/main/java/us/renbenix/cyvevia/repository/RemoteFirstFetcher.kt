/*
 * Returns the url of the first user-center submission from the network datasource, or null when
 * there is none.
 */
package us.renbenix.cyvevia.repository

import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource

class RemoteFirstFetcher(
    val remoteDatasource: CyveviaNetworkDatasource,
) {
    suspend fun fetchFirst(): String? {
        return remoteDatasource.fetchUserCenterSubmissions().firstOrNull()?.url
    }
}
