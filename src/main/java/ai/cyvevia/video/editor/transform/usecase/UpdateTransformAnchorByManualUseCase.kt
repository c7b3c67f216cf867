/*
 * Declares two Moshi-serializable value types under one holder class: an entity's old and new
 * pivots with canvas size and render time, and an entity's translation offset.
 */
package ai.cyvevia.video.editor.transform.usecase

import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.JsonClass
import us.renbenix.unityae.Vector2I

class UpdateTransformAnchorByManualUseCase {
    @JsonClass(generateAdapter = true)
    data class EntityAnchorPoint(
        val sourceEntity: String,
        val newPivot: Vector2,
        val oldPivot: Vector2,
        val canvasSize: Vector2I,
        val renderTime: Double
    )

    @JsonClass(generateAdapter = true)
    data class TranslateOffset(
        val sourceEntity: String,
        val offset: Vector2,
    )
}
