/*
 * Holds one particle layer's id, particle id, start frame and frame count, plus an optional remote
 * resource id that defaults to null.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticleContentEntity(
    val layerId: String,
    val particleId: String,
    val realStartFrame: Int,
    val frameCount: Int,
    val remoteResourceId: String? = null
)
