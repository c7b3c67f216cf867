package ai.cyvevia.video.vip.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Shrinks the rights pages beside the current one, so the neighbours that peek in at the sides are
 * drawn smaller: the current page is full size, a page one step away is [MIN_SCALE].
 */
class ZoomPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - abs(position).coerceAtMost(1f))
        page.scaleX = scale
        page.scaleY = scale
    }

    private companion object {
        const val MIN_SCALE = 0.85f
    }
}
