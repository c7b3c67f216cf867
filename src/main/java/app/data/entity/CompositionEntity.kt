/*
 * Database record for a composition, exposed to the database layer through DatabaseEntity with the
 * COMPOSITION entity type. Equality uses only projectId and compositionId, so records that differ
 * only in parentId or name are equal and collapse into one entry in sets and map keys.
 */
package app.data.entity

import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType

class CompositionEntity(
  val compositionId: String,
  val projectId: String,
  val parentId: String,
  val name: String?
) : DatabaseEntity {
  override val entityId: String get() {
    return compositionId
  }

  override val entityType: EntityType get() {
    return EntityType.COMPOSITION
  }

  override val entityName: String get() {
    return parentId
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    return if (other is CompositionEntity) {
      projectId == other.projectId && compositionId == other.compositionId
    } else false
  }

  /**
   * Mixes only the two fields that equals compares, so equal instances always share a hash code.
   */
  override fun hashCode(): Int {
    var result = compositionId.hashCode() * 31
    result = projectId.hashCode() * 31 + result
    return result
  }

  override fun toString(): String {
    return "CompositionEntity(compositionId=$compositionId, projectId=$projectId, parentId=$parentId, name=$name)"
  }
}
