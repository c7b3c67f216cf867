/*
 * Loads a layer's indicator icons once in bindLayer and lays them out again on every draw, so
 * bindLayer has to run before draw shows anything, while unbindLayer only swaps the item. Each
 * icon is a 14dp square placed along the top edge of item.drawRect and scaled into iconRect. Every
 * icon except the VIP one sits on a rounded background traced into the shared path.
 */
package app.editor.layer

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import app.cyvevia.action.ColorPalette
import app.editor.dispatch.TrackDimens
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * Draws a row of indicator icons along the top of item.drawRect, left to right, each optionally on a
 * rounded dark background.
 */
class IconRowDrawer(val resourceFetcher: TrackResourceFetcher, val parent: View) : LayerDrawer {

  lateinit var item: LayerItem
  /**
   * Stays null until bindLayer runs, and also when the layer has no indicatorIconIds; draw then
   * paints nothing.
   */
  var icons: ArrayList<Pair<Bitmap, Boolean>>? = null
  val backgroundPaint = Paint().apply { this.color = ColorPalette.colorFromHex("1A1A1A", 0.5f) }
  val bitmapPaint = Paint().apply { this.isAntiAlias = true }
  val iconSize = ContextUtils.dpToPxFloat(14)
  val topPadding = ContextUtils.dpToPxFloat(4)
  val spacing = ContextUtils.dpToPxFloat(2)
  val cornerRadius = ContextUtils.dpToPxFloat(4)
  val path = Path()
  var iconRect = RectF()

  /**
   * item is lateinit, so bindLayer or unbindLayer must run before the first draw.
   */
  fun draw(canvas: Canvas) {
    val bounds = item.drawRect

    // 初始化 rect
    iconRect = RectF(bounds.left + spacing, bounds.top + topPadding, bounds.left + spacing + iconSize, bounds.top + topPadding + iconSize)

    icons?.forEachIndexed { i, entry ->
      val (bitmap, hasBackground) = entry

      // 根据 i 偏移下一个 icon
      val adv = if (i == 0) spacing else iconSize + spacing
      iconRect.offset(adv, 0f)

      // 超出右侧，后续图标不再绘制
      if (iconRect.right > item.drawRect.right + TrackDimens.overflowAllowance) return@forEachIndexed

      // 非 VIP 图标绘制圆角背景
      if (hasBackground) {
        path.reset()
        // Traces a rounded rectangle with one quadratic curve per corner, each cornerRadius (4dp)
        // deep.
        path.moveTo(iconRect.left, iconRect.top + cornerRadius)
        path.quadTo(iconRect.left, iconRect.top, iconRect.left + cornerRadius, iconRect.top)
        path.lineTo(iconRect.right - cornerRadius, iconRect.top)
        path.quadTo(iconRect.right, iconRect.top, iconRect.right, iconRect.top + cornerRadius)
        path.lineTo(iconRect.right, iconRect.bottom - cornerRadius)
        path.quadTo(iconRect.right, iconRect.bottom, iconRect.right - cornerRadius, iconRect.bottom)
        path.lineTo(iconRect.left + cornerRadius, iconRect.bottom)
        path.quadTo(iconRect.left, iconRect.bottom, iconRect.left, iconRect.bottom - cornerRadius)
        path.lineTo(iconRect.left, iconRect.top + cornerRadius)
        canvas.drawPath(path, backgroundPaint)
      }

      // bitmap 缩放绘制到给定区域
      canvas.drawBitmap(bitmap, null, iconRect, bitmapPaint)
    }
  }

  override fun bindLayer(layerItem: LayerItem) {
    item = layerItem
    icons = item.indicatorIconIds?.mapNotNullTo(ArrayList<Pair<Bitmap, Boolean>>()) {
      val resId = it.toInt()
      val hasBackground = resId != R.drawable.icon_edit_vip_small
      // An icon whose bitmap fails to load is dropped, so icons can be shorter than
      // indicatorIconIds.
      val bitmap = resourceFetcher.loadBitmap(resId, parent.context) ?: return@mapNotNullTo null
      bitmap.prepareToDraw()
      Pair(bitmap, hasBackground)
    }
  }

  /**
   * Icons keep the bitmaps loaded in onBind. Positions are recomputed from item.drawRect on every
   * draw.
   */
  override fun unbindLayer(layerItem: LayerItem) {
    item = layerItem
  }
}
