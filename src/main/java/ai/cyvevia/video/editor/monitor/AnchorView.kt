/*
 * Draws an anchor marker at position, a small filled dot inside a larger ring, both centered on
 * the same point; nothing is drawn while position is null.
 */
package ai.cyvevia.video.editor.monitor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat

class AnchorView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = DEFAULT_VALUE,
) : View(context, attrs, defStyleAttr) {
  private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

  var position: PointF? = null

  val currentPosition: PointF?
    get() = this.position

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val pos = this.position ?: return
    paint.style = Paint.Style.FILL
    canvas.drawCircle(pos.x, pos.y, 2.dpToPxFloat(), paint)

    // The stroke width is set only before the ring, so the filled dot ignores it, and the paint
    // keeps this width on later draws.
    paint.strokeWidth = 2.dpToPxFloat()
    paint.style = Paint.Style.STROKE
    canvas.drawCircle(pos.x, pos.y, 8.dpToPxFloat(), paint)
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
