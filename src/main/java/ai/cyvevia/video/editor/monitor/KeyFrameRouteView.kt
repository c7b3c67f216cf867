/*
 * Draws a key-frame route as a circle at each point in order, with a dashed line linking them.
 * When highlightPoint is set and there are at least two points, a larger ring in the primary color
 * is drawn around it. Nothing is drawn while points is null.
 */
package ai.cyvevia.video.editor.monitor

import ai.cyvevia.video.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat

class KeyFrameRouteView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

  private val pointRadius = 4.dpToPxFloat()

  var points: ArrayList<PointF>? = null
  var highlightPoint: PointF? = null

  private val paint: Paint
  private val routePath = Path()
  private val dashEffect = DashPathEffect(floatArrayOf(7.dpToPxFloat(), 3.dpToPxFloat()), 0f)

  init {
    paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = ColorResolver.getColor(R.color.white)
      strokeWidth = 2.dpToPxFloat()
      style = Paint.Style.STROKE
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val pts = points ?: return

    routePath.rewind()
    // Clears the dash left from the previous draw so the point circles and the highlight ring are
    // solid; the dash is applied only to the final path.
    paint.pathEffect = null

    highlightPoint?.let { point ->
      if (pts.size > 1) {
        paint.color = ColorResolver.getColor(com.renbenix.cyvevia.uiwidget.R.color.color_primary)
        canvas.drawCircle(point.x, point.y, pointRadius + 3.dpToPxFloat(), paint)
        // The color is restored to white straight after, because the same paint draws the points.
        paint.color = ColorResolver.getColor(R.color.white)
      }
    }

    pts.forEachIndexed { index, point ->
      if (index == 0) {
        routePath.moveTo(point.x, point.y)
      } else {
        routePath.lineTo(point.x, point.y)
      }
      canvas.drawCircle(point.x, point.y, pointRadius, paint)
    }

    paint.pathEffect = dashEffect
    canvas.drawPath(routePath, paint)
  }
}
