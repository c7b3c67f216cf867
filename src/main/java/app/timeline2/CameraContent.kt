package app.timeline2

import app.transform3.SizeProperty
import com.renbenix.cyvevia.model.domain.Content

/**
 * Content of an observer camera layer: only whether it is the active camera (stored as
 * "isActive" in project files and cloud projects). It has no content properties of its own.
 */
data class CameraContent(
    val isActive: Boolean,
) : Content {
    override fun getItems(): List<AnimatedProperty> = emptyList()

    override fun getThumbnail(width: Int, height: Int): SizeProperty = SizeProperty(width, height)

    override fun getName(): String = "Camera"
}
