/*
 * Wraps a stored cloud resource bean as a CloudResources value, with equality taken from that
 * bean.
 */
package app.cloud.project

import ai.cyvevia.video.home.usecase.CloudResources
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudResourcesBean

data class CloudResourceItem(val cloudResource: CloudResourcesBean) : CloudResources {
    override fun toString(): String = "Reasonable(cloudResource=$cloudResource)"
}
