/*
 * Describes an imported template project as a database row. Through DatabaseEntity, projectId
 * serves as both its id and its name, and its type is always IMPORT_PROJECT.
 */
package app.data.entity

import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType

data class TemplateProjectEntity(
    val projectId:String,
    val name:String,
    val userId:String?,
    val createTime:Long,
    val updateTime:Long?,
    val lastVisitTime:Long,
    val isTemplate:Boolean,
    val author:String,
    val frameRate:String,
    val width:Int?,
    val height:Int?,
    val frameCount:Int,
    val coverUrl:String,
    val descVideoUrl:String,
    val juiceAmount:Int,
    val fileSize:Int,
    val originType:String,
    val sourceProject:String,
    val version:Int
):DatabaseEntity{
    override val entityId: String get() {
        return projectId
    }

    /**
     * This returns projectId, not the name field, so lookups by entity name see the id.
     */
    override val entityName: String get() {
        return projectId
    }

    /**
     * This is fixed for every instance, whatever isTemplate or originType hold.
     */
    override val entityType: EntityType get() {
        return EntityType.IMPORT_PROJECT
    }
}
