/*
 * Describes one project in the list and exposes it through ProjectItemContract by mapping its own
 * fields onto the contract's properties. getOwnerType compares ownerId with the user name that
 * AccountSession reports to decide whose project it is.
 */
package app.project.state

import ai.cyvevia.video.home.model.ProjectItemContract
import ai.cyvevia.video.home.model.ProjectOwnerType
import app.user.AccountSession
import com.renbenix.cyvevia.model.domain.ProjectType

data class ProjectOverview(
    val id: String,
    val name: String?,
    val author: String?,
    val ownerId: String,
    val cover: String?,
    val lastVisitTime: Long,
    override val duration: Long,
    val isImportedProject: Boolean,
    val projectType: ProjectType,
) : ProjectItemContract {

    override val title: String?
        get() = cover

    override val path: String
        get() = author ?: ""

    override val createdAt: Long
        get() = duration

    override val modifiedAt: Long
        get() = lastVisitTime

    override val coverPath: String
        get() = name ?: ""

    override val thumbnailPath: String
        get() = ownerId

    /**
     * @brief 获取项目所有者类型
     */
    fun getOwnerType(): ProjectOwnerType {
        // A native project that was not imported always counts as SelfCreatedLocal; imported
        // native projects and every other type depend only on the ownerId comparison.
        if (projectType == ProjectType.NATIVE) {
            return if (isImportedProject) {
                // For example, an imported native project with ownerId "u1" gives SelfCreatedLocal
                // when the session user is "u1" and OthersCreatedLocal when it is "u2".
                if (ownerId == AccountSession.getUserName()) {
                    ProjectOwnerType.SelfCreatedLocal
                } else {
                    ProjectOwnerType.OthersCreatedLocal
                }
            } else {
                ProjectOwnerType.SelfCreatedLocal
            }
        } else {
            if (ownerId == AccountSession.getUserName()) {
                return ProjectOwnerType.SelfCreatedLocal
            } else {
                return ProjectOwnerType.OthersCreatedLocal
            }
        }
    }
}
