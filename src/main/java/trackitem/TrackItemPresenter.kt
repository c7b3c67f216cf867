/*
 * Positions one track item, routes taps on it and feeds it to its drawers. Every lateinit field
 * must be set before use. updateItemLayout computes the item's rectangle from the view model's
 * frame count and replaces item with a copy carrying visibility. It then optionally binds that
 * copy through attachItem and always passes it to updateDrawers; hitTest reads the same
 * rectangles.
 */
package trackitem

import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult
import ai.cyvevia.video.editor.trackpanel2.view.TrackView
import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import app.editor.dispatch.HitTestConstants
import app.editor.dispatch.KnobHitResult
import app.editor.dispatch.LayerHitResult
import app.editor.dispatch.TrackDimens
import app.editor.layer.IconRowDrawer
import app.editor.layer.LayerItem
import app.editor.layer.LayerKnobDrawer
import app.editor.layer.ThumbnailLabelDrawer
import app.editor.layer.TrackLabelDrawer
import com.google.common.reflect.L
import com.renbenix.cyvevia.util.extensions.ContextUtils

class TrackItemPresenter(view: TrackView?) {
    lateinit var viewModel: TrackPanelViewModel
    lateinit var resourceFetcher: TrackResourceFetcher
    // 轨道同步器
    lateinit var trackSynchronizer: TrackPanelViewModel
    // 当前轨道项（LayerItem）
    lateinit var item: LayerItem

    // 时间转换器：负责帧与像素坐标的换算
    @JvmField val timeConverter: L = L(21, false)

    // 图层绘制器
    lateinit var layerDrawer: L
    // 选择绘制器
    lateinit var selectDrawer: LayerKnobDrawer
    // FX 标签绘制器
    lateinit var fxLabelDrawer: IconRowDrawer
    // 图标+名称绘制器
    lateinit var iconAndNameDrawer: ThumbnailLabelDrawer
    /**
     * Receives the item through its d_2 field in both attachItem and updateDrawers rather than
     * through a bind call.
     */
    lateinit var maskDrawer: L
    // 特效绘制器，可能为空
    @JvmField var curveDrawer: TrackLabelDrawer? = null

    /**
     * Every lateinit drawer must be assigned before this runs, or it throws
     * UninitializedPropertyAccessException. curveDrawer is skipped when null.
     */
    fun attachItem(item: LayerItem) {
        layerDrawer.bindLayer(item)
        selectDrawer.bindLayer(item)
        fxLabelDrawer.bindLayer(item)
        iconAndNameDrawer.bindLayer(item)
        maskDrawer.d_2 = item
        curveDrawer?.bindLayer(item)
    }

    fun hitTest(screenX: Float): HitTestResult {
        // Probing at the rect's vertical centre makes only the horizontal position count; a body
        // hit wins over the handles.
        if (item.drawRect.contains(screenX, item.drawRect.centerY())) {
            return LayerHitResult(item.guid, item.trackIndex)
        }
        if (item.isSelected) {
            // When c is null the mode falls back to Normal, so a selected item's handles are still
            // tested.
            val trackListMode = (timeConverter.c as BaseTrackSelector?)?.getTrackListMode() ?: TrackListMode.Normal
            if (trackListMode == TrackListMode.Normal) {
                // Handles are tested only for a selected item, left before right.
                if (item.leftHandleRect.contains(screenX, item.drawRect.centerY())) {
                    return KnobHitResult(item.guid, Direction.START, item.trackIndex, false)
                }
                if (item.rightHandleRect.contains(screenX, item.drawRect.centerY())) {
                    return KnobHitResult(item.guid, Direction.END, item.trackIndex, false)
                }
            }
        }
        // Taps outside the body and any active handle return the shared HitTestConstants result.
        return HitTestConstants
    }

    fun updateDrawers(item: LayerItem) {
        layerDrawer.unbindLayer(item)
        // The knob and FX label drawers take the item by assignment; the others get unbindLayer.
        selectDrawer.item = item
        fxLabelDrawer.item = item
        iconAndNameDrawer.unbindLayer(item)
        maskDrawer.d_2 = item
        curveDrawer?.unbindLayer(item)
    }

    fun updateItemLayout(includeProperties: Boolean) {
        val timeOffset = trackSynchronizer.getFrameCount() - item.startFrame
        val left = timeConverter.F(timeOffset)
        val right = timeConverter.E(item.frameCount) + left
        // Top and bottom are each inset by 2 dp from the track item height.
        item.drawRect.set(
            left,
            ContextUtils.dpToPxFloat(2),
            right,
            TrackDimens.TRACK_ITEM_HEIGHT - ContextUtils.dpToPx(2)
        )
        item = item.copy(isVisible = timeConverter.U(item.drawRect))
        if (includeProperties) {
            attachItem(item)
        }
        // Runs after attachItem, so with includeProperties the drawers are bound first and then
        // updated.
        updateDrawers(item)
    }
}
