/*
 * Stores a project's settings as a database record. These include its name and version,
 * timestamps, export resolution, size, aspect ratio and frame rate, frame count and labels,
 * display options, the three name serials, its origin and its owner.
 */
package app.data.entity

import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import com.renbenix.cyvevia.model.domain.ProjectOwner
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType

/**
 * As a data class, equality compares every field, including both timestamps.
 */
data class ProjectEntity(
    val projectId: String,
    val projectName: String,
    val projectVersion: Int,
    val createTime: Long,
    val lastVisitTime: Long,
    val exportResolution: String,
    val aspectRatio: String,
    val width: Int,
    val height: Int,
    val frameRate: String,
    val coverUrl: String,
    val frameCount: Int,
    val frameLabels: FrameLabelInfo?,
    val isShowGrid: Boolean,
    val previewLevel: Float,
    val emptyObjectNameSerial: Int,
    val compositionNameSerial: Int,
    val cameraNameSerial: Int,
    val isEnabledRewardVideo: Boolean,
    val triedFeatureKey: String,
    val isImportProject: Boolean,
    val originType: String,
    val sourceProject: String,
    val projectOwner: ProjectOwner?
) : DatabaseEntity {

    override val entityId: String get() {
        return projectId
    }

    override val entityType: EntityType get() {
        return EntityType.PROJECT
    }

    /**
     * Both entityId and entityName return projectId.
     */
    override val entityName: String get() {
        return projectId
    }
}
