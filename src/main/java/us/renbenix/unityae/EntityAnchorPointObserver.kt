/*
 * Holds one required entity name for JSON reading and writing.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntityAnchorPointObserver(
  val sourceEntity: String
)
