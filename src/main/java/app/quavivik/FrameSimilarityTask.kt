/*
 * Preprocesses two frames with the processor's context and returns the library's similarity score
 * between them.
 */
package app.quavivik

import matting.PreprocessRunner
import us.renbenix.daltetra.AIMakeFrame
import us.renbenix.daltetra.components.data.AIImage

class FrameSimilarityTask(private val holder: PreprocessRunner,
                          private val first: AIImage,
                          private val second: AIImage) {
    // Returns -1 when a frame cannot be preprocessed or no similarity is produced
    fun run(): Float = with(holder.aiAbility) {
        val image1 = AIMakeFrame.preProcess(context, first).image
        val image2 = AIMakeFrame.preProcess(context, second).image
        if (image1 == null || image2 == null) return -1f
        // The frames are passed second then first, and the trailing arguments true, 192 and 4 are
        // fixed for every call.
        val a = AIMakeFrame.frameSimilarityDetection(context, image2, image1, true, 192, 4)
        return a?:-1f
    }
}
