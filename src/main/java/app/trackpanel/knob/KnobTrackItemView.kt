/*
 * Positions one timeline item and drives its drawers. A PresetSingleTrackView parent gives variant
 * 0 with baseOffset at half the screen width; any other view gives variant 1 with 63 dp. layout
 * writes drawRect, stores a copy with the visibility flag, optionally rebinds, and then has the
 * drawers recompute. item and the lateinit drawers must be assigned before bindItem, layout or
 * getKnobBounds.
 */
package app.trackpanel.knob

import ai.cyvevia.video.editor.trackpanel2.common.KnobType
import ai.cyvevia.video.editor.trackpanel2.preset.PresetSingleTrackView
import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackSelector
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import app.editor.dispatch.TrackDimens
import app.editor.layer.IconRowDrawer
import app.editor.layer.LayerItem
import app.editor.layer.LayerKnobDrawer
import app.editor.layer.ThumbnailLabelDrawer
import app.editor.layer.TrackRangeDrawer
import android.graphics.RectF
import android.view.View
import com.google.common.reflect.L
import com.renbenix.cyvevia.util.extensions.ContextUtils

class KnobTrackItemView {
    lateinit var item: LayerItem

    /**
     * Passed to timeScale.w in getKnobBounds and, in variant 1, used as the rect's top.
     */
    private val baseOffset: Float
    val timeScale = L(21, false)
    private val parent: View
    // 0 when built for a PresetSingleTrackView, 1 for any other parent view
    private val variant: Int

    lateinit var selector: SingleTrackSelector
    lateinit var resourceFetcher: TrackResourceFetcher
    lateinit var trackSynchronizer: TrackSynchronizer
    lateinit var layerDrawer: L
    lateinit var selectDrawer: LayerKnobDrawer
    lateinit var fxLabelDrawer: LayerDrawer
    /**
     * Variant 0 needs a non-null TrackRangeDrawer here, which layout checks and casts. Variant 1
     * accepts null or a ThumbnailLabelDrawer.
     */
    var totalFrameBgDrawer: LayerDrawer? = null

    constructor(parent: View) {
        this.variant = 1
        this.parent = parent
        baseOffset = ContextUtils.dpToPxFloat(63)
    }

    constructor(parent: PresetSingleTrackView) {
        this.variant = 0
        this.parent = parent
        baseOffset = ContextUtils.getScreenSize(parent.context).width / 2.0f
    }

    // The property's getter already takes the JVM name getItem.
    @JvmName("currentItem")
    fun getItem(): LayerItem {
        // Both branches read the same field, so an unassigned item throws from every caller.
        return when (this.variant) {
            0 -> this.item
            else -> this.item
        }
    }

    fun getKnobBounds(type: KnobType): RectF {
        getItem()
        // A null from timeScale.w yields an empty RectF. For start 100, end 300 and knobWidth 20,
        // START spans x 80 to 100 and any other type spans x 300 to 320. Both extend
        // knobVerticalPadding past the item's top and bottom.
        val position = timeScale.w(baseOffset) ?: return RectF()
        val start = position.first
        val end = position.second
        val knobRectWidth = TrackDimens.knobWidth
        val verticalPadding = TrackDimens.knobVerticalPadding
        val top = getItem().drawRect.top - verticalPadding
        val bottom = getItem().drawRect.bottom + verticalPadding
        return if (type == KnobType.START) {
            RectF(start - knobRectWidth, top, start, bottom)
        } else {
            RectF(end, top, end + knobRectWidth, bottom)
        }
    }

    /**
     * Casts fxLabelDrawer to IconRowDrawer, so this fits variant 1 only. With force, variant 0
     * rebinds layerDrawer alone.
     */
    fun bindItem(item: LayerItem) {
        layerDrawer.bindLayer(item)
        selectDrawer.bindLayer(item)
        (fxLabelDrawer as IconRowDrawer).bindLayer(item)
        (totalFrameBgDrawer as ThumbnailLabelDrawer?)?.bindLayer(item)
    }

    fun layout(force: Boolean) {
        when (variant) {
            0 -> {
                val frameCount = trackSynchronizer.getFrameCount()
                // The left edge comes from the frames between the item's start and the
                // synchronizer's count, and the item's length is added. Both values go through
                // timeScale. The vertical band is the fixed preset track.
                val start = timeScale.F(frameCount - getItem().startFrame)
                val end = start + timeScale.E(getItem().frameCount)
                getItem().drawRect.set(
                    start,
                    TrackDimens.presetTrackTop,
                    end,
                    TrackDimens.presetTrackTop + TrackDimens.presetTrackHeight
                )
                // drawRect is set before the copy so timeScale.U sees the new edges. Every later
                // getItem returns the copy.
                this.item = getItem().copy(
                    isVisible = timeScale.U(getItem().drawRect)
                )
                if (force) {
                    layerDrawer.bindLayer(getItem())
                }
                layerDrawer.unbindLayer(getItem())
                // Here fxLabelDrawer must be a KnobArrowDrawer; a failed cast throws.
                checkNotNull(totalFrameBgDrawer as TrackRangeDrawer?).unbindLayer(getItem())
                (fxLabelDrawer as KnobArrowDrawer).unbindLayer(getItem())
            }

            else -> {
                val frameOffset = trackSynchronizer.getFrameCount() - getItem().startFrame
                val start = timeScale.F(frameOffset)
                val end = timeScale.E(getItem().frameCount) + start
                val rect = getItem().drawRect
                // With baseOffset 126 px, trackHeight 48 px and 2 dp as 4 px, the rect spans y 126
                // to 170.
                rect.set(
                    start,
                    baseOffset,
                    end,
                    TrackDimens.trackHeight + baseOffset - ContextUtils.dpToPx(2)
                )
                item = getItem().copy(
                    isVisible = timeScale.U(getItem().drawRect)
                )
                if (force) {
                    bindItem(getItem())
                }
                val item = getItem()
                layerDrawer.unbindLayer(item)
                // The selection and icon drawers just receive the item, while layerDrawer and the
                // thumbnail drawer recompute through unbindLayer.
                selectDrawer.item = item
                (fxLabelDrawer as IconRowDrawer).item = item
                (totalFrameBgDrawer as ThumbnailLabelDrawer?)?.unbindLayer(item)
            }
        }
    }
}
