/*
 * Returns the operational-activity detail the API gives for the stored plan id.
 */
package us.renbenix.pgops.delegate

import opsapi.OpsApiHolder

class OperationalActivityFetcher(private val planId: String) {

    suspend fun fetch() = OpsApiHolder.api.getOperationalActivityDetail(planId)
}
