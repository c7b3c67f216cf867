/*
 * Database record for one track inside a composition, exposed to the database layer through
 * DatabaseEntity with the TRACK entity type.
 */
package app.data.entity

import com.renbenix.cyvevia.model.domain.TrackType
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType

class TrackEntity(
  val trackId: String,
  val compositionId: String,
  val trackIndex: Int,
  val trackType: TrackType,
  val enabled: Boolean,
  val projectId: String
) : DatabaseEntity {

  override val entityId: String get() {
    return trackId
  }

  override val entityType: EntityType get() {
    return EntityType.TRACK
  }

  override val entityName: String get() {
    return compositionId
  }

  /**
   * Identity is compositionId, trackId and trackIndex. trackType, enabled and projectId are
   * ignored, so toggling enabled does not change equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    return if (other is TrackEntity) {
      compositionId == other.compositionId && trackId == other.trackId && trackIndex == other.trackIndex
    } else false
  }

  /**
   * Uses exactly the three fields that equals compares, each multiplied by 31 and added, so equal
   * tracks always get equal hash codes.
   */
  override fun hashCode(): Int {
    var result = compositionId.hashCode() * 31
    result = trackId.hashCode() * 31 + result
    result = trackIndex.hashCode() * 31 + result
    return result
  }

  override fun toString(): String {
    return "TrackEntity(trackId=$trackId, compositionId=$compositionId, trackIndex=$trackIndex, type=$trackType, enable=$enabled, projectId=$projectId)"
  }
}
