/*
 * Wraps native image helpers from the PGAITools library, which the companion object's initializer
 * loads when the class is first initialized, so the externals are callable once an instance
 * exists. resizeImage and getFormattedData skip the native call and return their input itself when
 * nothing would change.
 */
package us.renbenix.daltetra.tools

import us.renbenix.daltetra.DALTETRADefine
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

class AIToolMat {
    companion object {
        init {
            System.loadLibrary("PGAITools")
        }
    }
    private external fun nResizeImage(srcImage: AIImage, width: Int, height: Int): AIImage
    private external fun nGetFormattedData(data: AIData, format: DALTETRADefine.AIColorFormat) : AIData
    external fun resetOrientationToUp(src: AIImage): AIImage
    external fun resetOrientationUpToOther(src: AIImage, orientation: DALTETRADefine.AIImageOrientation): AIImage
    external fun channelsFromFormat(format: DALTETRADefine.AIColorFormat): Int

    fun resizeImage(src: AIImage, width: Int, height: Int): AIImage {
        if (width == src.width() && height == src.height()) {
            return src
        }
        return nResizeImage(src, width, height)
    }

    fun getFormattedData(data: AIData, format: DALTETRADefine.AIColorFormat): AIData {
        // Matching formats return the same object, so the caller shares it with the source.
        if (format == data.format) {
            return data
        }
        return nGetFormattedData(data, format)
    }
}
