/*
 * Pairs an engine entity with an integer update type, using a generated Moshi JSON adapter.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateEntity(
    val entity: AeEngineEntity,
    val updateType: Int
)
