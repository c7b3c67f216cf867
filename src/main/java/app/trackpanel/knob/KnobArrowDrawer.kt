/*
 * Computes trim-knob geometry around one timeline item. bindLayer loads normal and selected arrow
 * bitmaps for each side. unbindLayer rebuilds two outline paths and two handle rectangles just
 * outside the item's left and right edges, reusing the same fields on each call. It reads
 * item.drawRect for the vertical extent, so that rect must be laid out first.
 */
package app.trackpanel.knob

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackSelector
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import app.cyvevia.action.ColorPalette
import app.editor.dispatch.TrackDimens
import app.editor.layer.LayerItem
import app.util2.AppUtils
import com.google.common.reflect.L
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlin.LazyThreadSafetyMode

class KnobArrowDrawer(
    private val timeScale: L,
    private val resourceFetcher: TrackResourceFetcher,
    val selector: SingleTrackSelector,
    private val parent: View
) : LayerDrawer {
    var startArrowBitmap: Bitmap? = null
    var endArrowBitmap: Bitmap? = null
    var startSelectedBitmap: Bitmap? = null
    var endSelectedBitmap: Bitmap? = null

    var item: LayerItem? = null

    /**
     * Both outlines reach this far above the item's top and below its bottom.
     */
    val padding = ContextUtils.dpToPxFloat(2)
    private val halfWidth = ContextUtils.getScreenSize(parent.context).width / 2f
    val paint = Paint()
    val color = ColorPalette.colorFromHex("281AC9", 0.8f)
    val startPath: Path by AppUtils.createLazy(LazyThreadSafetyMode.NONE) {
        Path()
    }
    val endPath: Path by AppUtils.createLazy(LazyThreadSafetyMode.NONE) {
        Path()
    }
    val startHandleRect = RectF()
    val endHandleRect = RectF()
    val itemBounds = RectF()

    /**
     * A bitmap the fetcher cannot supply stays null, and prepareToDraw runs only on loaded ones.
     */
    override fun bindLayer(item: LayerItem) {
        this.item = item
        startArrowBitmap = resourceFetcher.loadBitmap(R.drawable.icon_knob_arrow_left_normal, parent.context)?.apply {
            prepareToDraw()
        }
        endArrowBitmap = resourceFetcher.loadBitmap(R.drawable.icon_knob_arrow_right_normal, parent.context)?.apply {
            prepareToDraw()
        }
        startSelectedBitmap = resourceFetcher.loadBitmap(R.drawable.icon_knob_arrow_left_selected, parent.context)?.apply {
            prepareToDraw()
        }
        endSelectedBitmap = resourceFetcher.loadBitmap(R.drawable.icon_knob_arrow_right_selected, parent.context)?.apply {
            prepareToDraw()
        }
    }

    override fun unbindLayer(item: LayerItem) {
        this.item = item
        // A null from timeScale.w returns early and leaves the previous paths, rects and
        // itemBounds in place. Otherwise first and second become the item's horizontal edges.
        val bounds = timeScale.w(halfWidth) ?: return
        val start = bounds.first
        val end = bounds.second
        itemBounds.set(start, item.drawRect.top, end, item.drawRect.bottom)
        // Layer type 0 takes knobCornerRadius and every other type the secondary radius. The value
        // sets how far each rounded outer corner reaches.
        val width = if (item.drawLayerType == 0) {
            TrackDimens.knobCornerRadius
        } else {
            TrackDimens.secondaryKnobCornerRadius
        }
        val headerHeight = TrackDimens.knobWidth
        val topY = itemBounds.top - padding
        val bottomY = itemBounds.bottom + padding
        val topArrowY = topY + width
        val bottomArrowY = bottomY - width

        // A strip knobWidth wide ending at the item's left edge. For left 100, knobWidth 20 and
        // corner 4, it starts at (80, topY+4), curves to (84, topY), runs to (100, topY), drops to
        // (100, bottomY), returns to (84, bottomY) and curves to (80, bottomY-4). rewind clears
        // the previous shape so segments do not pile up.
        startPath.rewind()
        val startLeft = itemBounds.left - headerHeight
        val startRight = startLeft + width
        startPath.moveTo(startLeft, topArrowY)
        startPath.quadTo(startLeft, topY, startRight, topY)
        startPath.lineTo(itemBounds.left, topY)
        startPath.lineTo(itemBounds.left, bottomY)
        startPath.lineTo(startRight, bottomY)
        startPath.quadTo(startLeft, bottomY, startLeft, bottomArrowY)
        startPath.close()

        // Mirror of the start strip, rounded on its far right side.
        endPath.rewind()
        val endRight = itemBounds.right + headerHeight
        val endLeft = endRight - width
        endPath.moveTo(itemBounds.right, topY)
        endPath.lineTo(endLeft, topY)
        endPath.quadTo(endRight, topY, endRight, topArrowY)
        endPath.lineTo(endRight, bottomArrowY)
        endPath.quadTo(endRight, bottomY, endLeft, bottomY)
        endPath.lineTo(itemBounds.right, bottomY)
        endPath.close()

        // Each handle is centred in its strip, 4 dp wide and 10 dp tall. With left 100, right 300
        // and knobWidth 20, the centres fall at x 90 and x 310.
        val startHandleCenterX = startLeft + headerHeight / 2
        val endHandleCenterX = itemBounds.right + headerHeight / 2
        val handleCenterY = topY + (bottomY - topY) / 2
        val handleHalfWidth = ContextUtils.dpToPxFloat(2)
        val handleHalfHeight = ContextUtils.dpToPxFloat(5)
        startHandleRect.set(
            startHandleCenterX - handleHalfWidth,
            handleCenterY - handleHalfHeight,
            startHandleCenterX + handleHalfWidth,
            handleCenterY + handleHalfHeight
        )
        endHandleRect.set(
            endHandleCenterX - handleHalfWidth,
            handleCenterY - handleHalfHeight,
            endHandleCenterX + handleHalfWidth,
            handleCenterY + handleHalfHeight
        )
    }
}
