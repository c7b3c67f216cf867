/*
 * Immutable value: a preload-all-layers flag plus an entity data string.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoadCompositionEntity(
    val preloadAllLayer: Boolean,
    val entityData: String
)
