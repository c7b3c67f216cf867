/*
 * Draws a box from four corner points, with either filled handle circles or per-corner icon
 * bitmaps, and maps touch points back to corners. boxingPoints is set from outside and read on
 * each draw. setBoxingFunctions rasterizes each corner's drawable into iconBitmaps, which onDraw
 * uses when drawFilledHandles is false. findHandleAt and getCenter both read the same boxingPoints
 * map.
 */
package ai.cyvevia.video.editor.monitor

import ai.cyvevia.video.editor.monitor.MonitorView.BoxingFunction
import ai.cyvevia.video.editor.monitor.MonitorView.BoxingPosition
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat

class BoundingBoxView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = DEFAULT_VALUE,
) : View(context, attrs, defStyleAttr) {
  var boxingPoints: Map<BoxingPosition, PointF>? = null

  private val paint by lazy(LazyThreadSafetyMode.NONE) { Paint(Paint.ANTI_ALIAS_FLAG) }
  internal val handleRadius = 8.dpToPxFloat()
  private val hitRadius = 16.dpToPxFloat()
  private val dashLength = 4.dpToPxFloat()
  private val dashGap = 2.dpToPxFloat()

  internal var drawFilledHandles: Boolean = true
  private val outlinePath = Path()
  val iconBitmaps = HashMap<BoxingPosition, Bitmap>()

  companion object {
    const val DEFAULT_VALUE = 0

    private fun drawIcon(
      boxingPoints: Map<BoxingPosition, PointF>,
      view: BoundingBoxView,
      canvas: Canvas,
      positions: BoxingPosition,
    ) {
      boxingPoints[positions]?.let { point ->
        view.iconBitmaps[positions]?.let {
          // The bitmap is centered on the corner point; width / 2 is integer division, done before
          // the float subtraction.
          canvas.drawBitmap(
            it,
            (point.x - it.width / 2),
            (point.y - it.height / 2),
            view.paint,
          )
        }
      }
    }

    // Tests a square of side 2*radius around the point, not a circle, with its edges included.
    internal fun isPointNear(x: Float, y: Float, point: PointF, radius: Float): Boolean {
      return x <= point.x + radius &&
        x >= point.x - radius &&
        y <= point.y + radius &&
        y >= point.y - radius
    }
  }

  /**
   * Returns the center of the axis-aligned bounds of all points, not their average: corners (0,0),
   * (100,0), (0,50) and (100,50) give (50,25). Returns null when there are no points.
   */
  fun getCenter(): PointF? {
    val points = boxingPoints ?: return null
    if (points.isEmpty()) return null
    val point_list = points.values.toList()
    var minX = point_list.first().x
    var maxX = minX
    var minY = point_list.first().y
    var maxY = minY
    for (point in point_list) {
      minX = minOf(minX, point.x)
      maxX = maxOf(maxX, point.x)
      minY = minOf(minY, point.y)
      maxY = maxOf(maxY, point.y)
    }

    val x = (minX + maxX) / 2
    val y = (minY + maxY) / 2
    return PointF(x, y)
  }

  fun findHandleAt(x: Float, y: Float): BoxingPosition? {
    boxingPoints?.let { points ->
      val find = points[BoxingPosition.RIGHTBOTTOM]
      // RIGHTBOTTOM is checked first with the smaller handleRadius, so it wins over other corners
      // when their areas overlap. The other corners use hitRadius, and the first match in key
      // order is returned.
      if (find != null && isPointNear(x, y, find, handleRadius)) {
        return BoxingPosition.RIGHTBOTTOM
      }

      return points.keys.find {
        it != BoxingPosition.RIGHTBOTTOM && points[it]?.let { point ->
          isPointNear(x, y, point, hitRadius)
        } == true
      }
    }
    return null
  }

  fun setDashedEnabled(enabled: Boolean) {
    // The dash effect stays on the shared paint and so applies to every later draw until it is
    // disabled.
    paint.pathEffect = if (enabled) DashPathEffect(floatArrayOf(dashLength, dashGap), 0f) else null
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // The outline is drawn only when all four corners are present; the handles below are drawn
    // from whatever points exist.
    boxingPoints?.let { points ->
      outlinePath.rewind()
      points[BoxingPosition.LEFTTOP]?.let { lt ->
        points[BoxingPosition.RIGHTTOP]?.let { rt ->
          points[BoxingPosition.LEFTBOTTOM]?.let { lb ->
            points[BoxingPosition.RIGHTBOTTOM]?.let { rb ->
              outlinePath.moveTo(lt.x, lt.y)
              outlinePath.lineTo(rt.x, rt.y)
              outlinePath.lineTo(rb.x, rb.y)
              outlinePath.lineTo(lb.x, lb.y)
              outlinePath.close()
              paint.style = Paint.Style.STROKE
              canvas.drawPath(outlinePath, paint)
            }
          }
        }
      }
    }

    // Filled mode draws a circle at every point in the map; icon mode draws only the four named
    // corners that have a bitmap.
    if (drawFilledHandles) {
      paint.style = Paint.Style.FILL
      boxingPoints?.let { points ->
        for (point in points.values) {
          canvas.drawCircle(point.x, point.y, handleRadius, paint)
        }
      }
    } else {
      boxingPoints?.let { points ->
        drawIcon(points, this, canvas, BoxingPosition.LEFTTOP)
        drawIcon(points, this, canvas, BoxingPosition.RIGHTTOP)
        drawIcon(points, this, canvas, BoxingPosition.LEFTBOTTOM)
        drawIcon(points, this, canvas, BoxingPosition.RIGHTBOTTOM)
      }
    }
  }

  fun setBoxingFunctions(functions: HashMap<BoxingPosition, BoxingFunction?>) {
    val bitmaps = iconBitmaps
    // The map is cleared first, so corners with a null function or a missing drawable end up with
    // no icon.
    bitmaps.clear()
    functions.forEach { (position, function) ->
      function?.let { f ->
        AppCompatResources.getDrawable(context, f.resId)?.let { drawable ->
          val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888,
          )
          val canvas = Canvas(bitmap)
          drawable.setBounds(0, 0, canvas.width, canvas.height)
          drawable.draw(canvas)
          bitmaps[position] = bitmap
        }
      }
    }
    invalidate()
  }
}
