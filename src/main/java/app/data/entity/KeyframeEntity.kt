/*
 * Holds one keyframe of a named property as a database record: its frame index, type, typed value
 * and in and out control coordinates, tagged with a project.
 */
package app.data.entity

import com.renbenix.cyvevia.model.domain.PropertyValueType
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType

data class KeyframeEntity(
    val parentId: String,
    val propertyKey: String,

    val frameIndex: Int,
    val type: Int,
    val valueType: PropertyValueType,
    val value: String?,
    val inControlX: Float,
    val inControlY: Float,
    val outControlX: Float,
    val outControlY: Float,
    val projectId: String
) : DatabaseEntity {
    /**
     * The id is only the frame index as text (frame 12 gives "12"); parentId and propertyKey are
     * not part of it.
     */
    override val entityId: String get() {
        return frameIndex.toString()
    }

    override val entityType: EntityType get() {
        return EntityType.KEYFRAME
    }

    override val entityName: String get() {
        return parentId
    }
}
