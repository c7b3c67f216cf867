/*
 * Export state for uploading a cloud project that may be absent, along with its project type and
 * share configuration.
 */
package app.export

import ai.cyvevia.video.home.dialog.ShareProjectConfig
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.renbenix.cyvevia.model.domain.ProjectType

data class Upload(
    val project: CloudProjectBean?,
    val projectType: ProjectType,
    val config: ShareProjectConfig
) : ExportState()
