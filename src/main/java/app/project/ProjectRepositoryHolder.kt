/*
 * Exposes a ProjectManageRepository through an instance, and keeps one thumbnail base size shared
 * by all callers.
 */
package app.project

import com.renbenix.cyvevia.util.extensions.ContextUtils
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

class ProjectRepositoryHolder(val projectManageRepository: ProjectManageRepository) {

    companion object {
        /**
         * Computed once, when the companion is first used, as 100 dp in pixels.
         */
        val thumbnailSize = ContextUtils.dpToPxFloat(100)
    }
}
