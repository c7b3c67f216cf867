/*
 * Flow body that fetches the region once from the shared API holder and emits it.
 */
package app.region2

import ai.video.cyvevia.api.region.data.RegionInfoModel
import app.api.ApiHolder
import kotlinx.coroutines.flow.FlowCollector

class RegionInfoCollector : suspend (FlowCollector<RegionInfoModel>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<RegionInfoModel>) {
        // A null response throws, so collectors get an error instead of an empty flow.
        collector.emit(ApiHolder.regionApi.getRegion() ?: throw Exception("region data is null"))
    }
}
