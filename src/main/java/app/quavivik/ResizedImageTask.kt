/*
 * Runs cartoon super-resolution on an image and returns the result as a Bitmap. It returns null if
 * the processor gives nothing, the image is invalid, or scaling fails.
 */
package app.quavivik

import android.graphics.Bitmap
import android.util.Size
import solnotia.CartoonSrProcessor
import daltetra.bitmap.AIImageConverter
import matting.AiAbilityHolder
import us.renbenix.daltetra.components.data.AIImage

class ResizedImageTask(private val holder: AiAbilityHolder,
                       private val image: AIImage,
                       private val scaleUp: Boolean,
                       private val resize: Boolean) {
    fun run(): Bitmap? {
        val aiImage = holder.aiAbility.runCartoonSr(image, scaleUp,true)
                ?: return null
        if (!aiImage.isValid) return null

        return if (!resize) AIImageConverter.toBitmap(aiImage) else {
            // With resize set, the result is scaled back to the input image's width and height
            // before it is converted.
            val targetSize = Size(image.width(), image.height())
            CartoonSrProcessor.scaleImage(aiImage, targetSize)
                    ?.let(AIImageConverter::toBitmap)
        }

    }
}
