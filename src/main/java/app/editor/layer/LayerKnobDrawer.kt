/*
 * Draws trim handles around a selected layer. In normal track-list mode it paints 2dp bars above
 * and below drawRect and a rounded 24dp tab on each side with an arrow bitmap centred inside. In
 * multi-selection mode it stretches a background drawable over the rect instead. bindLayer must
 * run first, because it sets the lateinit item that drawKnobs reads unchecked and loads the
 * bitmaps.
 */
package app.editor.layer

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.cyvevia.action.ColorPalette
import com.renbenix.cyvevia.util.extensions.ContextUtils

class LayerKnobDrawer(
    private val resourceFetcher: TrackResourceFetcher,
    private val selector: BaseTrackSelector,
    private val parentView: View
) : LayerDrawer {

  private val paint = Paint()
  
  /**
   * Each one stays null when loading fails, and drawKnobs then skips that arrow.
   */
  private var leftArrowNormal : Bitmap? = null
  private var leftArrowSelected : Bitmap? = null
  private var rightArrowNormal : Bitmap? = null
  private var rightArrowSelected : Bitmap? = null
  private var multiSelectBackground : Drawable? = null
  lateinit var item : LayerItem
  
  fun drawKnobs(canvas: Canvas) {
    // Unselected layers get no handles, and neither does the layer whose guid matches the
    // selector's track name while a layer long-press is active.
    if (!item.isSelected) return
    if (selector.getTrackName() == item.guid
        && selector.getLongPressMode() == LongPressMode.LAYER) return
    if (selector.getTrackListMode() == TrackListMode.Normal) {
      val rect = item.drawRect
      // Bars and tabs turn lime while a knob long-press is active and are near black otherwise.
      val normalColor = if (selector.getLongPressMode()?.isKnob == true) ColorPalette.limeAccent else ColorPalette.nearBlack
      paint.color = normalColor
      canvas.drawRect(
          rect.left,
          rect.top - ContextUtils.dpToPxFloat(2),
          rect.right,
          rect.top,
          paint,
      )
      canvas.drawRect(
          rect.left,
          rect.bottom,
          rect.right,
          rect.bottom + ContextUtils.dpToPxFloat(2),
          paint
      )
      // Whole pixels from 12dp, which is half the tab width, so each curved corner takes up half
      // the tab.
      val radius = ContextUtils.dpToPx(12)
      // The left tab sits just outside the layer and spans the layer plus both 2dp bars, so it
      // lines up with them.
      var widget = RectF(
          rect.left - ContextUtils.dpToPxFloat(24),
          rect.top - ContextUtils.dpToPxFloat(2),
          rect.left,
          rect.bottom + ContextUtils.dpToPxFloat(2)
      )
      Path().apply {
        // Traced from the left edge: a curved top-left corner, a square edge against the layer, a
        // curved bottom-left corner, then closed back up.
        moveTo(widget.left, widget.top + radius)
        quadTo(widget.left, widget.top, widget.left + radius, widget.top)
        lineTo(widget.right, widget.top)
        lineTo(widget.right, widget.bottom)
        lineTo(widget.left + radius, widget.bottom)
        quadTo(widget.left, widget.bottom, widget.left, widget.bottom - radius)
        lineTo(widget.left, widget.top + radius)
        canvas.drawPath(this, paint)
      }
      // Shrinks the same RectF to a 4 by 10dp box around the tab centre, and drawBitmap with a
      // null source scales the whole arrow into it.
      widget.set(
          widget.centerX() - ContextUtils.dpToPxFloat(2),
          widget.centerY() - ContextUtils.dpToPxFloat(5),
          widget.centerX() + ContextUtils.dpToPxFloat(2),
          widget.centerY() + ContextUtils.dpToPxFloat(5)
      )
      // The selected arrow is used only when the selector's track name equals this item's guid.
      val arrow = if (isItemSelected()) leftArrowSelected else leftArrowNormal
      arrow?.let {
        canvas.drawBitmap(
            it,
            null,
            widget,
            paint
        )
      }
      widget.set(
          rect.right,
          rect.top - ContextUtils.dpToPxFloat(2),
          rect.right + ContextUtils.dpToPxFloat(24),
          rect.bottom + ContextUtils.dpToPxFloat(2)
      )
      Path().apply {
        // This mirrors the left path, with a square edge at the layer and rounded top-right and
        // bottom-right corners.
        moveTo(widget.left, widget.top)
        lineTo(widget.right - radius, widget.top)
        quadTo(widget.right, widget.top, widget.right, widget.top + radius)
        lineTo(widget.right, widget.bottom - radius)
        quadTo(widget.right, widget.bottom, widget.right - radius, widget.bottom)
        lineTo(widget.left, widget.bottom)
        lineTo(widget.left, widget.top)
        canvas.drawPath(this, paint)
      }
      widget.set(
          widget.centerX() - ContextUtils.dpToPxFloat(2),
          widget.centerY() - ContextUtils.dpToPxFloat(5),
          widget.centerX() + ContextUtils.dpToPxFloat(2),
          widget.centerY() + ContextUtils.dpToPxFloat(5)
      )
      val arrow2 = if (isItemSelected()) rightArrowSelected else rightArrowNormal
      arrow2?.let {
        canvas.drawBitmap(
            it,
            null,
            widget,
            paint
        )
      }
    } else if (selector.getTrackListMode().isInMultiSelectionMode()) {
      // Bounds are truncated to ints because Drawable.setBounds takes integer pixels, and if there
      // is no drawable nothing is drawn.
      val rect = item.drawRect
      multiSelectBackground?.let {
        it.setBounds(
            rect.left.toInt(),
            rect.top.toInt(),
            rect.right.toInt(),
            rect.bottom.toInt()
        )
        it.draw(canvas)
      }
    }
  }
  
  fun isItemSelected() : Boolean {
    // Unlike drawKnobs, this checks the lateinit item first and answers false before any bind.
    if (this::item.isInitialized) {
      return selector.getTrackName() == item.guid
    }
    return false
  }
  
  override fun bindLayer(item: LayerItem) {
    this.item = item
    val context = parentView.context
    // Loaded again on every bind, and prepareToDraw asks for the bitmap's drawing caches ahead of
    // the first frame.
    leftArrowNormal = resourceFetcher.loadBitmap(R.drawable.icon_knob_arrow_left_normal, context)
        ?.apply { prepareToDraw() }
    rightArrowNormal =
        resourceFetcher.loadBitmap(R.drawable.icon_knob_arrow_right_normal, context)?.apply {
          prepareToDraw()
        }
    leftArrowSelected =
        resourceFetcher.loadBitmap(R.drawable.icon_knob_arrow_left_selected, context)?.apply {
          prepareToDraw()
        }
    rightArrowSelected =
        resourceFetcher.loadBitmap(R.drawable.icon_knob_arrow_right_selected, context)?.apply {
          prepareToDraw()
        }
    val r = R.drawable.track_multi_select_bg
    // A resource id of 0 never names a resource, so that case leaves the background null.
    multiSelectBackground = if (r != 0) {
      AppCompatResources.getDrawable(context, r)
    } else {
      null
    }
  }

  override fun unbindLayer(item: LayerItem) {
    this.item = item
  }

}
