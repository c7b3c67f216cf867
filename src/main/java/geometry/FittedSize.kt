/*
 * Fits video or photo content into a container with one scale that keeps its aspect ratio; any
 * other content simply takes the container's size.
 */
package geometry

import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import app.transform3.SizeProperty
import com.renbenix.cyvevia.model.domain.MediaContent

/**
 * The size that this media takes when fitted into a container of the given size.
 */
fun MediaContent.computeFittedSize(containerWidth: Int, containerHeight: Int): SizeProperty {
    val content = this
    val fittedSize = when (content) {
        is VideoContent, is PhotoContent -> {
            var scale1 = containerWidth.toDouble() / content.width
            val scale2 = containerHeight.toDouble() / content.height
            // The smaller ratio wins so both sides fit: a 2000x1000 photo in a 1000x1000 container
            // gives 0.5 against 1.0, hence 1000x500, with each side truncated by toInt.
            if (scale1 > scale2) {
                scale1 = scale2
            }
            val width = (content.width * scale1).toInt()
            val height = (content.height * scale1).toInt()
            SizeProperty(width, height)
        }

        else -> null
    }
    return fittedSize ?: SizeProperty(containerWidth, containerHeight)
}
