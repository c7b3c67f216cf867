/*
 * Draws a horizontal strip of square thumbnails of one image for a layer on the track panel.
 * updateLayer stores the LayerUI, turns its frame count into a width through TrackHelper, works
 * out how many squares cover that width, then invalidates. onDraw repeats the same center-cropped
 * image that many times from x = 0. A null helper is replaced by one built from 0, 0 and the 30
 * fps rate, and a layer without a resourceId draws nothing.
 */
package ai.cyvevia.video.editor.trackpanel.panel.view

import ai.cyvevia.video.editor.trackpanel.panel.cache.ImageThumbnailManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.View
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import math.MathUtils
import app.editor.model.LayerUI
import track.TrackHelper

@AndroidEntryPoint
class PhotoThumbnailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    Hilt_PhotoThumbnailView(context, attrs, defStyle) {

    companion object {
        //1个选片轨道的缩略图Element的可显示宽度dp
        private const val thumbnailShowWidthDp = 40
    }

    @Inject
    lateinit var imageThumbnailManager: ImageThumbnailManager

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val sourceRect = Rect()
    private val destRect = RectF()
    private var thumbnailWidth = ContextUtils.dpToPxFloat(thumbnailShowWidthDp)
    private var thumbnailSize: Size =
        Size(
            ContextUtils.dpToPx(thumbnailShowWidthDp),
            ContextUtils.dpToPx(thumbnailShowWidthDp)
        )

    private var layer: LayerUI? = null
    private var thumbnailCount = 0

    fun updateLayer(trackHelper: TrackHelper?, layerUI: LayerUI) {
        this.layer = layerUI
        val helper =
            trackHelper ?: TrackHelper(0, 0, FrameRate.FPS30.value)
        val resource = layer?.resourceId ?: return
        // The strip uses 24dp squares here, so the 40dp value set at construction holds only until
        // the first updateLayer call.
        thumbnailWidth = ContextUtils.dpToPxFloat(24)

        val layerWidth = helper.framesToWidth(layer!!.frameCount)

        // Add one more thumbnail when the rounded count does not cover the whole layer
        thumbnailCount = MathUtils.roundToInt(layerWidth / thumbnailWidth)
        // E.g. layerWidth 100px over 24px squares: 100 / 24 ≈ 4.17 rounds to 4, and 4 * 24 = 96 <
        // 100, so 5 squares are drawn, the last one running past the layer end.
        if (thumbnailCount * thumbnailWidth < layerWidth) thumbnailCount += 1

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (layer == null || thumbnailCount < 1) return
        val resource = layer?.resourceId ?: return

        var left = 0f
        for (i in 0 until thumbnailCount) {
            // Every iteration asks for the same resource; a null result ends the strip after the
            // squares already drawn.
            val thumbnail = imageThumbnailManager.loadThumbnail(resource) ?: return
            val width = thumbnail.width
            val height = thumbnail.height
            if (height > width) {
                //竖图，切上下
                val top = (height - width) / 2
                sourceRect.set(0, top, width, top + width)
            } else {
                // Landscape or square image: take the centered height-by-height square, e.g.
                // 300x200 gives source (50, 0, 250, 200).
                val leftSrc = (width - height) / 2
                sourceRect.set(leftSrc, 0, leftSrc + height, height)
            }
            destRect.set(
                left,
                0f,
                left + thumbnailWidth,
                thumbnailWidth
            )

            canvas.drawBitmap(thumbnail, sourceRect, destRect, paint)
            left += thumbnailWidth
        }
    }
}
