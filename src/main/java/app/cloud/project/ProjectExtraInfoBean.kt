/*
 * Pairs an ExtraInfoBean with an Int-keyed map of Boolean flags.
 */
package app.cloud.project

import com.dormelia.cyvevia.datasource.local.project.imported.model.ExtraInfoBean

data class ProjectExtraInfoBean(
    val extraInfoBean: ExtraInfoBean,
    val invalidResources: Map<out Int, Boolean>
)
