/*
 * One float x,y point; serves as box corner, pivot and anchor position.
 */
package ai.cyvevia.video.editor.monitor.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoundingBoxPoint(
    val x: Float,
    val y: Float,
)
