/*
 * Describes a photo as media content. It stores the path, size, offset and ids, and exposes one
 * item for the cutout mask. It reports resourceId as its name and returns a fitted size for
 * thumbnails.
 */
package app.timeline2

import app.matting.ImageMattingMaskProperty
import app.transform3.SizeProperty
import geometry.computeFittedSize
import com.renbenix.cyvevia.model.domain.MediaContent
import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo

data class PhotoContent(
    override val path: String,
    val cutoutInfo: CutoutInfo?,
    override val offset: Int,
    override val width: Int,
    override val height: Int,
    val resourceId: String,
    override val id: String?,
    val remoteResourceId: String? = null
): MediaContent {

    // Built once: the cutout mask when a cutout output exists, otherwise a placeholder for the missing mask path
    private val itemList = listOf(cutoutInfo?.result?.outputPicPath?.let{ImageMattingMaskProperty(it)} ?: EmptyProperty("imageMattingMaskPath"))

    override fun getItems() = itemList

    override fun getName(): String? {
        // The name always comes from resourceId, not from id or path, so it is never null despite
        // the nullable return type.
        return resourceId
    }

    override fun getThumbnail(width: Int, height: Int): SizeProperty? {
        return computeFittedSize(width, height)
    }

}
