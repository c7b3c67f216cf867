/*
 * Holds a template project's fields and serves the Project members through getters that read those
 * fields. duration is frameCount divided by fps.value.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.Project
import com.renbenix.cyvevia.model.domain.ProjectOriginType

data class TemplateProject(
    override val id: String,
    val createTime: Long,
    val lastVisitTime: Long,
    override val name: String,
    val cover: String?,
    val userId: String?,
    val updateTime: Long?,
    val width: Int?,
    val height: Int?,
    val author: String,
    val frameCount: Int,
    val fps: FrameRate,
    val isTemplate: Boolean,
    val bytes: Int,
    val descUrl: String?,
    val juiceAmount: Int,
    val isImportProject: Boolean,
    val origin: ProjectOriginType,
    val sourceProjectId: String,
    val version: Int,
) : Project {
    override val path: String?
        get() = cover
    override val coverUrl: String
        get() = author
    override val isExported: Boolean
        get() = isImportProject
    override val createdAt: String
        get() = userId ?: ""
    override val modifiedTime: Long
        get() = lastVisitTime
    override val updatedAt: String
        get() = sourceProjectId
    /**
     * The division yields a Long, which forces fps.value to be an integer type, so the remainder
     * is dropped: 310 frames at 30 give 10.
     */
    override val duration: Long
        get() = frameCount.toLong() / fps.value

}
