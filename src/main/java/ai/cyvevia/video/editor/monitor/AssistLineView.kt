/*
 * Draws snap guide ticks for content fitted inside the view, and short center-line ticks across a
 * four-corner box. updateLayout computes the fitted content's edge midpoints once the view has a
 * width. onDraw then draws inward ticks from those edges when the assist flags are set, and ticks
 * from the box's side midpoints when the thirds flags are set. The assist flags do not invalidate
 * when they change, so a caller must redraw after setting them.
 */
package ai.cyvevia.video.editor.monitor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.Size
import android.view.View
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx

@SuppressLint("ViewConstructor")
class AssistLineView(context: Context, private val contentSize: Size) :
  View(context, null, DEFAULT_VALUE) {
  var showHorizontalAssist = false
  var showVerticalAssist = false

  private var showHorizontalThirds = false
  private var showVerticalThirds = false

  /**
   * Invalidates only when the value changes, so repeated calls with the same value cause no
   * redraw.
   */
  fun setShowHorizontalThirds(show: Boolean) {
    show.takeIf { showHorizontalThirds != it }?.let {
      showHorizontalThirds = it
      invalidate()
    }
  }

  fun setShowVerticalThirds(show: Boolean) {
    show.takeIf { showVerticalThirds != it }?.let {
      showVerticalThirds = it
      invalidate()
    }
  }

  var leftEdge: PointF? = null
    private set
  var topEdge: PointF? = null
    private set
  var rightEdge: PointF? = null
    private set
  var bottomEdge: PointF? = null
    private set
  var boxingPoints: Map<MonitorView.BoxingPosition, PointF>? = null

  private val paint by lazy(LazyThreadSafetyMode.NONE) {
    Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
  }

  private val margin = 30.dpToPx()
  private val guidePath = Path()

  private val guideRatio = 0.25f

  fun updateLayout() {
    // Returns early until the view has been laid out, and again once the edges exist, so the edges
    // are computed once and are not refreshed if the view later resizes.
    width.takeIf { it != 0 } ?: return
    leftEdge?.let { return }
    // Letterbox fit: 1920x1080 content in a 1000x1000 view gives 1.78 > 1, so the width matches
    // and size is 1000x562, leaving 219 px above and below.
    val matchWidth = contentSize.width.toFloat() / contentSize.height > width.toFloat() / height
    val size = when {
      matchWidth -> Size(width, contentSize.height * width / contentSize.width)
      else -> Size(contentSize.width * height / contentSize.height, height)
    }
    val dw = (width - size.width) / 2f
    // The left and right edge points sit at the vertical middle of the view, and the top and
    // bottom points at its horizontal middle.
    val dh = height / 2f
    leftEdge = PointF(dw, dh)
    topEdge = PointF(width / 2f, (height - size.height) / 2f)
    rightEdge = PointF((width + size.width) / 2f, height / 2f)
    bottomEdge = PointF(width / 2f, (height + size.height) / 2f)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val leftEdge = leftEdge
    val rightEdge = rightEdge
    val topEdge = topEdge
    val bottomEdge = bottomEdge

    if (leftEdge != null && rightEdge != null && topEdge != null && bottomEdge != null) {
      guidePath.rewind()
      if (showHorizontalAssist) {
        guidePath.moveTo(leftEdge.x, leftEdge.y)
        guidePath.lineTo(leftEdge.x + margin, leftEdge.y)
        guidePath.moveTo(rightEdge.x, rightEdge.y)
        guidePath.lineTo(rightEdge.x - margin, rightEdge.y)
      }

      if (showVerticalAssist) {
        guidePath.moveTo(topEdge.x, topEdge.y)
        guidePath.lineTo(topEdge.x, topEdge.y + margin)
        guidePath.moveTo(bottomEdge.x, bottomEdge.y)
        guidePath.lineTo(bottomEdge.x, bottomEdge.y - margin)
      }
      canvas.drawPath(guidePath, paint)
    }

    // The box ticks need all four corners; a missing corner stops drawing here, after the edge
    // ticks are already drawn.
    if ((showHorizontalThirds || showVerticalThirds).not()) return
    val boxingPoints = boxingPoints ?: return
    guidePath.rewind()

    val lt = boxingPoints[MonitorView.BoxingPosition.LEFTTOP] ?: return
    val rt = boxingPoints[MonitorView.BoxingPosition.RIGHTTOP] ?: return
    val lb = boxingPoints[MonitorView.BoxingPosition.LEFTBOTTOM] ?: return
    val rb = boxingPoints[MonitorView.BoxingPosition.RIGHTBOTTOM] ?: return

    // These are the midpoints of each side of the box, which may be rotated, so both coordinates
    // are averaged.
    val top = PointF((lt.x + rt.x) / 2, (lt.y + rt.y) / 2)
    val bottom = PointF((lb.x + rb.x) / 2, (lb.y + rb.y) / 2)
    val left = PointF((lt.x + lb.x) / 2, (lt.y + lb.y) / 2)
    val right = PointF((rt.x + rb.x) / 2, (rt.y + rb.y) / 2)

    // Each tick runs from a side midpoint a quarter of the way toward the opposite side's
    // midpoint: with left at x=0 and right at x=400, leftEnd is at 100 and rightEnd at 300.
    val leftEnd =
      PointF(
        (right.x - left.x) * guideRatio + left.x,
        (right.y - left.y) * guideRatio + left.y,
      )
    val rightEndInversion = 1 - guideRatio
    val rightEnd =
      PointF(
        (right.x - left.x) * rightEndInversion + left.x,
        (right.y - left.y) * rightEndInversion + left.y,
      )

    val topEnd =
      PointF(
        (bottom.x - top.x) * guideRatio + top.x,
        (bottom.y - top.y) * guideRatio + top.y,
      )
    val bottomEnd =
      PointF(
        (bottom.x - top.x) * rightEndInversion + top.x,
        (bottom.y - top.y) * rightEndInversion + top.y,
      )

    if (showHorizontalThirds) {
      guidePath.moveTo(left.x, left.y)
      guidePath.lineTo(leftEnd.x, leftEnd.y)

      guidePath.moveTo(right.x, right.y)
      guidePath.lineTo(rightEnd.x, rightEnd.y)
    }

    if (showVerticalThirds) {
      guidePath.moveTo(top.x, top.y)
      guidePath.lineTo(topEnd.x, topEnd.y)

      guidePath.moveTo(bottom.x, bottom.y)
      guidePath.lineTo(bottomEnd.x, bottomEnd.y)
    }
    canvas.drawPath(guidePath, paint)
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
