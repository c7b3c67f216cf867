/*
 * Ties a resource to the layer that uses it, by layer type and id, and carries its resource id,
 * type and local file.
 */
package app.cloud.project

import ai.cyvevia.video.home.usecase.CloudResources
import ai.video.cyvevia.api.project.data.cloud.CloudResourceType
import com.renbenix.cyvevia.model.domain.LayerType
import java.io.File

data class LayerCloudResource(
    val layerType: LayerType,
    val layerId: String,
    val resourceId: String,
    val resourceType: CloudResourceType,
    val file: File,
) : CloudResources {
    /**
     * Prints its own label rather than the class name.
     */
    override fun toString(): String =
        "InvalidFormat(layerType=$layerType, layerId=$layerId, resourceId=$resourceId, resourceType=$resourceType" +
            ", file=$file)"
}
