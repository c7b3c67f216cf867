/*
 * Sends a project-basic tracking report that marks the given config with the create status.
 */
package ai.cyvevia.video.initialize

import ai.cyvevia.video.collect.gen.project_basic.project_status
import com.renbenix.cyvevia.model.domain.ProjectConfig
import app.cyvevia.switchmap.ProjectTracker

// 上报项目创建状态
internal fun projectStatusCreateLambda(config: ProjectConfig) {
    ProjectTracker.reportProjectBasic(config, project_status.project_status_create)
}
