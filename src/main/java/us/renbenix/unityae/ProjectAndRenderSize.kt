/*
 * Project and render sizes are required; screenSize is optional and read from the JSON key
 * screentSize.
 */
package us.renbenix.unityae

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectAndRenderSize (
        val projectSize: Vector2I,
        val renderSize: Vector2I,
        @Json(name = "screentSize")
        val screenSize: Vector2I? = null
)
