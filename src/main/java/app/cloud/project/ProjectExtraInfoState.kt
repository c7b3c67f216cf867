package app.cloud.project

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudResourcesBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.ExtraInfoBean

/**
 * What CloudResourceLoader.loadExtraInfo gathers for a project: the extra info to upload, and the
 * local resources (keyed by resource id) that cannot be uploaded.
 */
data class ProjectExtraInfoState(
    val extraInfo: ExtraInfoBean,
    val invalidResources: Map<String, CloudResourcesBean>,
)
