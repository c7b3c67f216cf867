/*
 * Holds a vector path and its color, which is white unless given.
 */
package us.renbenix.cyvevia.database.model

import android.graphics.Color
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VectorContentEntity(val path: String, val color: Int = Color.WHITE)
