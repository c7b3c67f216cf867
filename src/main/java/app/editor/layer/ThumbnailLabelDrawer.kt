/*
 * Places a layer's icon and name inside its drawRect for non-media layers. bindLayer loads the
 * icon bitmap, unbindLayer computes iconRect, the text, textX and textY, and draw only paints what
 * those left behind. Both bind methods set item before the media check, because draw reads
 * item.type. The name is cut only for selected layers, one code point at a time, so that it ends
 * before drawRect.right.
 */
package app.editor.layer

import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * 用来绘制缩小图片和标签文字内容
 */
class ThumbnailLabelDrawer(
    val resourceFetcher: TrackResourceFetcher,
    val parent: View,
) : LayerDrawer {

    /**
     * Audio, photo and video layers get nothing from this drawer. bindLayer and unbindLayer return early
     * for them, and draw skips them.
     */
    companion object {
        @JvmStatic
        fun isMediaType(type: LayerType?): Boolean =
            type == LayerType.AUDIO || type == LayerType.PHOTO || type == LayerType.VIDEO
    }

    val iconMargin = ContextUtils.dpToPxFloat(10)
    val iconSize = ContextUtils.dpToPxFloat(20)
    val textGap = ContextUtils.dpToPx(2)
    val textBounds = Rect()
    var text: String = ""

    val textPaint: Paint = Paint().apply {
        val scaledDensity = parent.resources.displayMetrics.scaledDensity
        this.style = Paint.Style.FILL
        this.color = Color.WHITE
        // Sized in scaled pixels, so the label follows the system font size.
        this.textSize = 12 * scaledDensity
        this.textAlign = Paint.Align.LEFT
        fontMetrics
    }

    val bitmapPaint: Paint = Paint().apply {
        this.isAntiAlias = true
    }

    lateinit var item: LayerItem

    var icon: Bitmap? = null

    var iconRect: RectF = RectF()

    var textX: Float = 0f

    var textY: Float = 0f

    fun draw(canvas: Canvas) {
        if (!isMediaType(item.type)) {
            icon?.let { canvas.drawBitmap(it, null, iconRect, bitmapPaint) }
            if (text.isNotEmpty()) {
                canvas.drawText(text, textX, textY, textPaint)
            }
        }
    }

    override fun bindLayer(layerItem: LayerItem) {
        val resId = layerItem.iconResourceId
        item = layerItem
        if (isMediaType(layerItem.type)) return
        // A zero resource id means no icon; loadBitmap may also yield null, and draw then skips
        // the bitmap.
        icon = if (resId != 0) {
            val bitmap = resourceFetcher.loadBitmap(resId, parent.context)
            bitmap
        }
        else null
    }

    override fun unbindLayer(layerItem: LayerItem) {
        val rect = layerItem.drawRect
        var text = layerItem.name
        item = layerItem
        if (isMediaType(layerItem.type)) return
        if (icon != null) {
            // 通用图标缩放绘制在 rect 的左侧并且垂直居中
            val drawRectLift = rect.left + iconMargin
            // Centres the 20dp icon vertically: for a 48dp rect, the icon's top sits 14dp below
            // rect.top, with its left 10dp in.
            val drawRectTop = rect.top + (rect.height() - iconSize) / 2
            iconRect = RectF(drawRectLift, drawRectTop, drawRectLift + iconSize, drawRectTop + iconSize)
        }
        // 绘制文字
        if (text.isEmpty()) return
        textPaint.color = layerItem.textColor
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        // With an icon id, the text starts textGap (2dp) right of the icon; otherwise it starts
        // 10dp in from rect.left.
        val x = if (layerItem.iconResourceId != 0) iconRect.right + textGap else rect.left + ContextUtils.dpToPxFloat(10) // 文字左边预留一点空白
        textX = x
        // Unselected layers keep the full name even when it runs past rect.right.
        if (layerItem.isSelected && x + textBounds.width() > rect.right) {
            // 文字所在区域超出绘制区域时，截取文字
            val count = text.codePointCount(0, text.length)
            var so = 0
            for (index in 0 until count) {
                val kept = so
                // Steps by Character.charCount so a surrogate pair is never split; for example,
                // with "Hello" where "Hel" fits but "Hell" does not, the label becomes "Hel".
                so += Character.charCount(text.codePointAt(so))
                val realText = item.name.substring(0, so)
                textPaint.getTextBounds(realText, 0, realText.length, textBounds)
                val progress = textX + textBounds.width()
                if (progress > item.drawRect.right) {
                    text = item.name.substring(0, kept)
                    break
                }
            }
        }
        this.text = text
        // 垂直居中绘制
        textY = rect.centerY() - (textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent) / 2f
    }
}
