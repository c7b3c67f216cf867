/*
 * Pairs a particle's material and texture file records with two integer texture description
 * values.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticleInfoEntity(
    val material: ResFileInfoEntity,
    val unityTexture: ResFileInfoEntity,
    val unityTextureDescX: Int,
    val unityTextureDescY: Int
)
