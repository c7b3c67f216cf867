package share

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * The share page's preview outline ([mode] 0: the video player): the view's bounds with 15 dp
 * corners, as the shared picture's corners are drawn.
 */
class ShareOutlineProvider(val mode: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) =
        outline.setRoundRect(0, 0, view.width, view.height, ContextUtils.dpToPxFloat(15))
}
