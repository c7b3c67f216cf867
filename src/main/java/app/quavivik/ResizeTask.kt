/*
 * Scales the image to the given size with the processor's static scaleImage and returns its
 * result, null included.
 */
package app.quavivik

import android.util.Size
import solnotia.CartoonSrProcessor
import matting.AiAbilityHolder
import us.renbenix.daltetra.components.data.AIImage

class ResizeTask(private val holder: AiAbilityHolder, private val image: AIImage, private val size: Size) {
    fun run(): AIImage? = CartoonSrProcessor.scaleImage(image, size)
}
