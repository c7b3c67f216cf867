package matting

import android.graphics.Bitmap
import android.util.Size
import app.quavivik.ResizeTask
import app.quavivik.ResizedImageTask
import solnotia.CartoonSrProcessor
import us.renbenix.daltetra.components.data.AIImage

/**
 * This holds only the ability, for MattingCoroutine, which uses no preprocessor. The graph makes
 * it with an id: 1 for the super-resolved bitmap ([toBitmap]), 2 for plain resizing ([process]).
 */
class AiAbilityHolder(val aiAbility: CartoonSrProcessor, val id: Int = 0) {
    /** The super-resolved [image] as a bitmap, scaled back to its own size when [resize]. */
    fun toBitmap(image: AIImage, scaleUp: Boolean, resize: Boolean): Bitmap? =
        ResizedImageTask(this, image, scaleUp, resize).run()

    /** [image] scaled to [size]; null when it cannot be scaled. */
    fun process(image: AIImage, size: Size): AIImage? = ResizeTask(this, image, size).run()
}
