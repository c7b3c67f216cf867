/*
 * Holds four optional transform values, each null when absent; the capitalized property names
 * double as the JSON keys.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PropertySnapshot(val Translate: Vector3?,
                            val Anchor: Vector2?,
                            val Scale: Vector3?,
                            val Rotation: Vector3?)
