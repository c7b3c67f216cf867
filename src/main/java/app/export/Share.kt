/*
 * Export state that carries a project's share info and its share configuration.
 */
package app.export

import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.cyvevia.video.shareresults.model.ShareProjectInfo

data class Share(
    val shareInfo: ShareProjectInfo.Project,
    val config: ShareProjectConfig
) : ExportState()
