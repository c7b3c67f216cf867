/*
 * Computes, per layer, the area this drawer covers and keeps it in shape, next to a painter chosen
 * at construction. In mode 0, unbindLayer turns the view model's pending range into a RectF over
 * the layer's height, with a dragged keyframe's endpoint moved to its position. It sets shape to
 * null when there is no range or when the current frame lies outside it. Other modes rebuild a
 * closed Path whose ends are rounded where they fall on screen. unbindLayer casts owner to L, so
 * it needs the first constructor.
 */
package app.editor.layer

import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import android.app.ActivityManager
import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import app.cyvevia.action.ColorPalette
import app.cyvevia.convert.ColorResolver
import app.editor.dispatch.TrackDimens
import com.google.common.reflect.L
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TrackRangeDrawer : LayerDrawer {
  val mode: Int
  var width: Float
  val owner: Any?
  var shape: Any? = null
  val painter: Any

  constructor(
    listener: L?,
    view: View,
    mode: Int
  ) {
    this.mode = mode
    // Only mode 1 gets a Path in shape; other modes start with shape null, and mode 0 creates a
    // RectF on demand.
    when (mode) {
      1 -> {
        owner = listener
        shape = Path()
        width = ContextUtils.getScreenSize(view.context).width.toFloat()
        painter = Paint(Paint.ANTI_ALIAS_FLAG).apply {
          color = ColorPalette.getSurfaceGray()
          style = Paint.Style.FILL
        }
      }
      else -> {
        owner = listener
        val maskColor = ColorResolver.getColor(R.color.curve_mask_color)
        width = ContextUtils.getScreenSize(view.context).width.toFloat()
        painter = Paint(Paint.ANTI_ALIAS_FLAG).apply {
          color = maskColor
        }
      }
    }
  }

  /**
   * Here shape holds the ActivityManager, painter the display metrics, and mode is 2. width is 0
   * on a low-RAM device and 1 otherwise.
   */
  constructor(context: Context) {
    mode = 2
    width = 1f
    owner = context
    val activityManager = context.getSystemService("activity") as ActivityManager
    shape = activityManager
    painter = context.resources.displayMetrics
    if (activityManager.isLowRamDevice) {
      width = 0f
    }
  }

  private fun bindHighlight(layerItem: LayerItem) {}

  private fun bindBackground(layerItem: LayerItem) {}

  override fun bindLayer(layerItem: LayerItem) {
    when (mode) {
      0 -> {
        // do nothing
      }
      else -> {
        bindBackground(layerItem)
      }
    }
  }

  override fun unbindLayer(layerItem: LayerItem) {
    when (mode) {
      0 -> {
        val listener = owner as L

        // When listener.b is not a TrackPanelViewModel or has no pendingRange, shape is cleared
        // and nothing else runs.
        val range = (listener.b as? TrackPanelViewModel)?.pendingRange ?: run {
          shape = null
          return
        }

        // 正在拖动的关键帧以其当前位置作为区间端点
        val (frameStart, frameEnd) = range.let { (from, to) ->
          val currentIndex = listener.O() ?: return@let from to to
          val currentFrame = currentIndex.keyframeUi.frameIndex
          // min and max keep the pair ordered: with range (10, 40) and the keyframe at 40 dragged
          // to position 5, the range becomes (5, 10).
          when (currentFrame) {
            from -> {
              val frameStart = min(currentIndex.position, to)
              val frameEnd = max(currentIndex.position, to)
              frameStart to frameEnd
            }

            to -> {
              val frameStart = min(currentIndex.position, from)
              val frameEnd = max(currentIndex.position, from)
              frameStart to frameEnd
            }

            else -> {
              from to to
            }
          }
        }

        val current = listener.G()
        // The range is kept only while the value from listener.G() lies within it, endpoints
        // included.
        if (!(frameStart <= current && current <= frameEnd)) {
          shape = null
          return
        }

        val realWidth = width
        val halfWidth = realWidth / 2f
        if ((shape as RectF?) == null) {
          shape = RectF()
        }

        val left = listener.m(halfWidth, frameStart).let {
          // Any value outside 0..width, on either side, becomes 0 for left and width for right.
          if (0f <= it && it <= realWidth) {
            it
          } else {
            0f
          }
        }
        val right = listener.m(halfWidth, frameEnd).let {
          if (0f <= it && it <= realWidth) {
            it
          } else {
            realWidth
          }
        }

        (shape as RectF?)?.apply {
          set(left, layerItem.drawRect.top, right, layerItem.drawRect.bottom)
        }
      }
      else -> {
        val listener = owner as L
        val realWidth = width
        val halfWidth = realWidth / 2
        // 起始帧可能小于 0，取最靠前的帧
        val minFrame = listener.K().run {
          if (this == null) {
            0
          } else {
            // minFrame is never above 0: a drag position of -12 gives -12, a first keyframe at 8
            // gives 0, and the drag position wins over the first keyframe when both exist.
            min(listener.O()?.position ?: firstOrNull()?.frameIndex ?: Int.MAX_VALUE, 0)
          }
        }

        // With frameCount 100, pixelsPerFrame 3 and a 1080px width, start is -300 + 540 = 240.
        val start = (0 - (listener.b as TrackSynchronizer).frameCount) * (listener.b as TrackSynchronizer).pixelsPerFrame + halfWidth
        val offset = abs(listener.E(minFrame))
        val left = start - offset

        // offset cancels here, so right equals start + E(currentIndex) whatever minFrame is.
        val right = listener.E((listener.b as TrackSynchronizer).currentIndex) + left + offset
        val limit = realWidth

        val extensionHeight = if (layerItem.drawLayerType == 0) {
          TrackDimens.primaryCornerRadius
        } else {
          TrackDimens.secondaryCornerRadius
        }

        val top = layerItem.drawRect.top
        val bottom = layerItem.drawRect.bottom

        // This cast needs the first constructor with mode 1; rewind clears the previous contour
        // while keeping the Path's storage for reuse.
        val beforeRounding = shape as Path
        beforeRounding.rewind()

        // An on-screen left end gets rounded corners of extensionHeight; an off-screen one is a
        // straight edge at left.
        if (left >= 0f) {
          beforeRounding.moveTo(left + extensionHeight, top)

          beforeRounding.quadTo(
            left,
            top,
            left,
            top + extensionHeight.toFloat()
          )

          beforeRounding.lineTo(left, bottom - extensionHeight)

          beforeRounding.quadTo(
            left, bottom,
            left + extensionHeight,
            bottom,
          )
        } else {
          beforeRounding.moveTo(
            left,
            top,
          )

          beforeRounding.lineTo(
            left,
            bottom
          )
        }

        // A right end at or past width is cut square at width; otherwise both of its corners are
        // rounded.
        if (right >= limit) {
          beforeRounding.lineTo(
            limit,
            bottom,
          )

          beforeRounding.lineTo(
            limit,
            top,
          )
        } else {
          beforeRounding.lineTo(
            right - extensionHeight,
            bottom
          )

          beforeRounding.quadTo(
            right, bottom,
            right, bottom - extensionHeight.toFloat(),
          )

          beforeRounding.lineTo(
            right,
            top + extensionHeight,
          )

          beforeRounding.quadTo(
            right,
            top,
            right - extensionHeight,
            top,
          )
        }

        beforeRounding.close()
      }
    }
  }
}
