/*
 * Adapts a stored project record to the Project interface, reading most values from its
 * ProjectConfig and its optional owner.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.Project
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOwner

data class NativeProject(
    override val id: String,
    val createTime: Long,
    val lastVisitTime: Long,
    val config: ProjectConfig, //项目剪辑配置
    val isImportProject: Boolean,
    val projectOwner: ProjectOwner?
) : Project {
    override val name: String
        get() = config.name

    /**
     * A null owner gives an empty string here and in createdAt.
     */
    override val coverUrl: String
        get() = projectOwner?.nickname ?: ""

    override val isExported: Boolean
        get() = isImportProject

    override val path
        get() = config.cover

    override val createdAt
        get() = projectOwner?.ownerId ?: ""

    override val updatedAt: String
        get() = config.sourceProjectId

    /**
     * Whole seconds by integer division: 95 frames at 30 gives 3; a rate of 0 throws.
     */
    override val duration: Long
        get() = config.frameCount.toLong() / config.fps.value

    override val modifiedTime: Long
        get() = lastVisitTime
}
