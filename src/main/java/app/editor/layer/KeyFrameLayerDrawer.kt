/*
 * Lays out keyframe markers as squares centred on the vertical middle of a layer's drawRect. The
 * first constructor stores a listener, resource fetcher, view, screen width and an ArrayList of
 * KeyFrameDrawItem in Any-typed fields. The second fills the same fields with a padding, a PointF
 * and two Paints picked through a bitmask. unbindLayer, also reached through beginDrag, casts
 * those fields back, so it needs an instance built by the first constructor.
 */
package app.editor.layer

import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import com.google.common.reflect.L
import com.renbenix.cyvevia.util.extensions.ContextUtils
import keyframe.KeyframeUi

class KeyFrameLayerDrawer : LayerDrawer {

    val width: Float
    val itemSize: Float
    val paint: Paint
    val source: Any?
    val resource: Any?
    val host: Any
    val items: Any

    constructor(
        source: L?,
        resourceFetcher: TrackResourceFetcher,
        view: View
    ) {
        this.source = source
        this.resource = resourceFetcher
        this.host = view
        val screenSize = ContextUtils.getScreenSize(view.context)
        this.width = screenSize.width.toFloat()
        this.itemSize = ContextUtils.dpToPxFloat(24)
        this.paint = Paint(Paint.ANTI_ALIAS_FLAG) // 图像抗锯齿
        this.items = ArrayList<KeyFrameDrawItem>()
    }

    /**
     * [defaults] 的各个位表示对应参数使用默认值
     */
    constructor(
        width: Float,
        itemSize: Float,
        arrowPadding: Float?,
        lineColor: Int,
        shadowOffset: PointF?,
        defaults: Int,
    ) {
        // Each set bit in defaults swaps one argument for a fixed value; defaults = 3, for
        // example, gives a 10dp width and a 12dp itemSize and keeps the passed padding, colour and
        // offset.
        val resolvedWidth = if ((defaults and 1) != 0) ContextUtils.dpToPxFloat(10) else width
        val resolvedSize = if ((defaults and 2) != 0) ContextUtils.dpToPxFloat(12) else itemSize
        val resolvedPadding: Float? = if ((defaults and 4) != 0) ContextUtils.dpToPxFloat(13) else arrowPadding
        val resolvedLineColor = if ((defaults and 0x10) != 0) Color.parseColor("#0F000000") else lineColor
        val resolvedOffset = if ((defaults and 0x20) != 0) PointF(1f, 1f) else shadowOffset
        // No argument feeds this colour: bit 8 picks white, otherwise black.
        val keyframeHighlightRingColor = if ((defaults and 8) != 0) Color.WHITE else Color.BLACK
        this.width = resolvedWidth
        this.itemSize = resolvedSize
        this.source = resolvedPadding
        // This needs a non-null shadowOffset unless bit 0x20 is set.
        resource = PointF(resolvedOffset!!.x, resolvedOffset.y)
        this.paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { // 图像抗锯齿
            color = Color.BLUE
        }

        host = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = keyframeHighlightRingColor
        }
        items = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resolvedLineColor
        }
    }

    override fun bindLayer(layerItem: LayerItem) {
    }

    /** A key-frame drag starts: the markers are laid out again, the dragged one highlighted. */
    fun beginDrag(layerItem: LayerItem) = unbindLayer(layerItem)

    @Suppress("UNCHECKED_CAST")
    override fun unbindLayer(layerItem: LayerItem) {
        val drawItems = items as ArrayList<KeyFrameDrawItem>
        // The list is emptied first, so a null keyframe list from listener.K() leaves no markers.
        drawItems.clear()
        val listener = source as L
        val keyFrames = listener.K()

        if (keyFrames == null) return

        val moving = listener.O()
        val halfRecordsize = itemSize.div(2f)

        val centerY = layerItem.drawRect.centerY()

        // 跳过屏幕左侧之外的关键帧，遇到右侧之外的关键帧即结束
        for (record in keyFrames) {
            // Only the record matching the moved keyframe is shifted; at frame 30 with
            // movingDistance -5, it is laid out at frame 25.
            val alternativeFrameIndex = if (moving != null && record.frameIndex == moving.keyframeUi.frameIndex) {
                record.frameIndex + moving.movingDistance
            } else {
                record.frameIndex
            }
            val left = listener.m(width / 2, alternativeFrameIndex)
            if (left < 0) continue
            // The loop stops at the first marker right of width, so entries after it are left out
            // even if they would map on screen.
            if (left > width) break

            // With the first constructor's 24dp itemSize, the square spans 12dp on each side of
            // the marker's x and of the row's centerY.
            val rect = RectF(
                left - halfRecordsize,
                centerY - halfRecordsize,
                left + halfRecordsize,
                centerY + halfRecordsize
            )
            // 正在拖动的关键帧需要高亮标记
            if (moving != null && record.frameIndex == moving.keyframeUi.frameIndex)
            {
                // The moved marker gets a new KeyframeUi holding the shifted frame, so its
                // frameIndex differs from the source record's.
                drawItems.add(KeyFrameDrawItem(rect, KeyframeUi(alternativeFrameIndex, record.type), true))
                continue
            }
            drawItems.add(KeyFrameDrawItem(rect, record, false))
        }
    }
}
