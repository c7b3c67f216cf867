/*
 * Stores transform components as strings in Kotlin's Pair and Triple toString form, so defaults
 * read "(0.0, 0.0, 0.0)" or "(0, 0)".
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransformEntity(
    val translate: String = Triple(0f, 0f, 0f).toString(),
    val scale: String = Triple(1f, 1f, 1f).toString(),
    val rotation: String = Triple(0f, 0f, 0f).toString(),
    val anchor: String = Pair(0.5f, 0.5f).toString(),
    val skew: String = Pair(0f, 0f).toString(),
    val size: String = Pair(0, 0).toString()
)
