/*
 * Composition settings. Callers may omit volume, which defaults to 100, and hasPreRenderResult,
 * which defaults to false. Every other field is required.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompositionContentEntity (
    val volume : Int = 100,
    val duration : Float,
    val frameRate : Float,
    val frameWidth : Int,
    val frameHeight : Int,
    val hasPreRenderResult : Boolean = false
)
