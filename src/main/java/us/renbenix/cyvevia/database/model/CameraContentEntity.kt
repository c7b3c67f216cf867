/*
 * A single flag stored as layer content, marking whether the camera is active.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraContentEntity(val isActive : Boolean)
