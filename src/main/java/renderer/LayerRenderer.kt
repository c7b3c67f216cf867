package renderer

import ai.cyvevia.video.editor.trackpanel2.view.KeyFrameSingleTrackView
import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import app.editor.layer.KeyFrameLayerDrawer
import app.editor.layer.LayerItem
import app.editor.layer.LayerKnobDrawer
import app.editor.layer.ThumbnailLabelDrawer
import app.editor.layer.TrackRangeDrawer
import app.editor.layer.BarrierDrawer
import com.google.common.reflect.L
import trackitem.TrackItemLayout

/**
 * The drawers of the one layer on a key frame track (the time remapping panel, TimeRemappingView),
 * put together into the track's item layout, which KeyFrameSingleTrackView draws and hit-tests.
 */
class LayerRenderer(trackView: KeyFrameSingleTrackView) {
    /** What the track view draws once [prepare] has run. */
    val layout = TrackItemLayout(trackView)

    /** Frame to pixel conversion shared by the drawers. */
    val drawerContext: L get() = layout.timeConverter as L

    lateinit var selector: BaseTrackSelector
    var synchronizer: TrackSynchronizer? = null
    lateinit var resourceFetcher: TrackResourceFetcher
    lateinit var layerDrawer: L
    lateinit var selectDrawer: LayerKnobDrawer

    /** The beat markers; the layout draws its own (TrackItemLayout.trackFrameLabelDrawer). */
    var backgroundDrawer: Any? = null

    /** The band of the whole remapped duration behind the layer. */
    lateinit var curveOverlayDrawer: TrackRangeDrawer

    /** The barriers at the ends the layer cannot pass. */
    lateinit var frameDrawer: BarrierDrawer
    lateinit var keyFrameDrawer: KeyFrameLayerDrawer

    /** The mask over the frames outside the curve being edited. */
    lateinit var curveMaskDrawer: TrackRangeDrawer

    /** The label of a dynamic video layer; null for other layers. */
    var dynamicVideoDrawer: ThumbnailLabelDrawer? = null
    lateinit var layerInfo: LayerItem

    fun drawData(): LayerItem = layerInfo

    /** Hands the drawers and the item to the layout and lays them out; [includeEffects] binds the layer drawer again. */
    fun prepare(includeEffects: Boolean) {
        layout.trackSynchronizer = synchronizer
        layout.item = layerInfo
        layout.layerDrawer = layerDrawer
        layout.selectDrawer = selectDrawer
        layout.totalFrameBgDrawer = curveOverlayDrawer
        layout.barrierDrawer = frameDrawer
        layout.keyFrameDrawer = keyFrameDrawer
        layout.curveMaskDrawer = curveMaskDrawer
        layout.curveDrawer = dynamicVideoDrawer
        layout.updateLayout(includeEffects)
    }
}

fun LayerDrawer.bind(item: LayerItem) = bindLayer(item)
