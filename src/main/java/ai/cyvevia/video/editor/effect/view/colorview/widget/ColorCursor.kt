package ai.cyvevia.video.editor.effect.view.colorview.widget

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * The round cursor of a colour control: an optional outer ring of radius [owner] in
 * [ownerColor], a white ring of radius [markerSize], and an inner dot of radius [viewWidth] drawn
 * in the colour under the cursor. [source] is the cursor's position in the control's 0..1 space.
 */
class ColorCursor(
    val viewWidth: Float = ContextUtils.dpToPxFloat(10),
    viewHeight: Float = ContextUtils.dpToPxFloat(12),
    val owner: Float? = ContextUtils.dpToPxFloat(13),
    ownerColor: Int = Color.parseColor("#0F000000"),
    source: PointF? = PointF(1f, 1f),
) {
    val markerSize: Float = viewHeight
    val source: PointF = PointF(source?.x ?: 0f, source?.y ?: 0f)

    /** Painted with the colour under the cursor on every draw. */
    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val target = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    val markers = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ownerColor }
}
