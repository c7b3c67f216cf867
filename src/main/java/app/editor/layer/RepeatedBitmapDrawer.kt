/*
 * bindLayer stores the item and loads a thumbnail named after its content. unbindLayer asks
 * layoutHelper.computeSnap for a start offset and a tile count over drawRect. C then draws the
 * tiles from that offset.
 */
package app.editor.layer

import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import app.editor.measure.RadixChecker
import com.google.common.reflect.L

/**
 * Tiles the content bitmap across the layer's draw rect.
 */
class RepeatedBitmapDrawer(
    private val layoutHelper: L,
    private val resourceFetcher: TrackResourceFetcher,
    private val parentView: View,
    selector: BaseTrackSelector?
) : L(selector) {

  /**
   * Stays null when the content has no name, and C then draws nothing.
   */
  private var tileBitmap : Bitmap ?= null
  private var offsetX = 0f
  private var tileCount = 0
  private val tileRect = RectF()

  override fun C(canvas: Canvas) {
    if (tileBitmap != null && J().isVisible) {
      val bitmap = tileBitmap!!
      val rect = tileRect.apply { set(J().drawRect) }
      val left = offsetX
      val width = bitmap.width
      val height = bitmap.height
      val scaledWidth = RadixChecker.tileWidth(J().drawLayerType)
      // The range is inclusive, so a tileCount of 3 draws four tiles.
      for (i in 0..tileCount) {
        rect.left = left + i * scaledWidth
        rect.right = rect.left + scaledWidth
        // Clips the last tile. With an offsetX of 10, a tile width of 100 and a drawRect.right of
        // 280, tile 2 spans 210 to 280 and sx is 0.7. sx then goes with the bitmap size to
        // getLayerBounds for the source rect.
        if (rect.right > J().drawRect.right) {
          rect.right = J().drawRect.right
        }
        val sx = rect.width() / scaledWidth
        canvas.drawBitmap(
            bitmap,
            layoutHelper.getLayerBounds(sx, width, height),
            rect,
            null
        )
      }
    }
  }

  override fun bindLayer(item: LayerItem) {
    c = item
    item.content?.name?.let {
      tileBitmap = resourceFetcher.loadImageThumbnail(parentView.context, it)
    }
  }

  override fun unbindLayer(item: LayerItem) {
    c = item
    val rect = item.drawRect
    val windowWidth = RadixChecker.tileWidth(item.drawLayerType)
    val wprms = layoutHelper.computeSnap(rect, windowWidth)
    offsetX = wprms.first.toFloat()
    tileCount = wprms.third
  }
}
