/*
 * Lays out one key-frame track item and hands it to the drawers that paint it. Either constructor
 * fills the untyped fields, and updateLayout casts them back. updateLayout computes the item's
 * horizontal bounds from the synchronizer's frame count and the item's start and length, replaces
 * item with a copy carrying visibility, and passes that copy to each drawer. trackSynchronizer and
 * every drawer field but curveDrawer must be set beforehand.
 */
package trackitem

import ai.cyvevia.video.editor.trackpanel2.view.KeyFrameSingleTrackView
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import app.curve.transform.CurveSyncDependencies
import app.curve.transform.DetainmentRepositoryImpl
import app.curve.transform.EditorCoordinator
import app.editor.dispatch.TrackDimens
import app.editor.layer.BeatMarkerDrawer
import app.editor.layer.LayerItem
import app.editor.layer.LayerKnobDrawer
import app.editor.layer.BarrierDrawer
import app.editor.layer.ThumbnailLabelDrawer
import app.editor.layer.KeyFrameLayerDrawer
import app.editor.layer.TrackRangeDrawer
import app.keyframe2.BlendModeListLoader
import app.keyframe2.BlendModeValueResolver
import app.keyframe2.CurveSelectionResolver
import com.google.common.reflect.L
import dagger.Lazy
import android.view.View

// 两个构造函数共用同一组字段：混合模式依赖与轨道绘制器存放在相同的位置
class TrackItemLayout {
    /**
     * Holds the first constructor argument of either form; trackFrameLabelDrawer later reads it as
     * a View.
     */
    @JvmField val parent: Any?
    @JvmField var loadLayerBlendModeLazy: Any? = null
    @JvmField var loadBlendModesWithCurrentlyLayerLazy: Any? = null
    @JvmField var trackSynchronizer: Any? = null

    // 时间转换工具，负责帧与像素坐标的换算
    @JvmField val timeConverter: Any?

    @JvmField var item: Any? = null
    /**
     * Stored untyped and cast to a concrete drawer type at each use in updateLayout; a null value
     * throws through uninitialized, except curveDrawer, which is skipped.
     */
    @JvmField var layerDrawer: Any? = null
    @JvmField var selectDrawer: Any? = null
    @JvmField var resetBlendModeLazy: Any? = null
    @JvmField var totalFrameBgDrawer: Any? = null
    @JvmField var barrierDrawer: Any? = null
    @JvmField var keyFrameDrawer: Any? = null
    @JvmField var curveMaskDrawer: Any? = null
    @JvmField var curveDrawer: Any? = null

    /** The track's beat markers, placed by the same time converter as the other drawers. */
    internal val trackFrameLabelDrawer by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access without locking, so it must only be touched from one thread.
        BeatMarkerDrawer(timeConverter as L, parent as View)
    }

    constructor(
        blendModeListLoader: BlendModeListLoader?,
        loadLayerBlendModeLazy: Lazy<*>,
        loadBlendModesWithCurrentlyLayerLazy: Lazy<*>,
        blendModeValueResolver: BlendModeValueResolver?,
        timeConverter: L?,
        editorCoordinator: EditorCoordinator?,
        updateBlendOpacityLazy: Lazy<*>,
        curveSelectionResolver: CurveSelectionResolver?,
        resetBlendModeLazy: Lazy<*>,
        primaryCurveSync: CurveSyncDependencies?,
        secondaryCurveSync: CurveSyncDependencies?,
        detainmentRepository: DetainmentRepositoryImpl?,
        copyBlendOpacityCurveUseCase: Lazy<*>,
        pasteCurveToBlendOpacityUseCase: Lazy<*>
    ) {
        parent = blendModeListLoader
        this.loadLayerBlendModeLazy = loadLayerBlendModeLazy
        this.loadBlendModesWithCurrentlyLayerLazy = loadBlendModesWithCurrentlyLayerLazy
        trackSynchronizer = blendModeValueResolver
        this.timeConverter = timeConverter
        item = editorCoordinator
        layerDrawer = updateBlendOpacityLazy
        selectDrawer = curveSelectionResolver
        this.resetBlendModeLazy = resetBlendModeLazy
        totalFrameBgDrawer = primaryCurveSync
        barrierDrawer = secondaryCurveSync
        keyFrameDrawer = detainmentRepository
        curveMaskDrawer = copyBlendOpacityCurveUseCase
        curveDrawer = pasteCurveToBlendOpacityUseCase
    }

    /**
     * Sets only parent and timeConverter; every other field stays null until assigned from
     * outside, so updateLayout throws on trackSynchronizer before then.
     */
    constructor(parent: KeyFrameSingleTrackView) {
        this.parent = parent
        timeConverter = L(21, false)
    }

    /**
     * Returns Nothing, so it can follow an elvis operator and leave the cast expression non-null.
     */
    private fun uninitialized(name: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")

    /**
     * Reads the field on every call, so after updateLayout reassigns item each later call sees the
     * new copy.
     */
    fun getItem(): LayerItem = item as LayerItem? ?: uninitialized("item")

    /** What a key-frame drag starts from: the laid-out item, whose markers the drawer re-lays. */
    fun dragState(): LayerItem = getItem()

    fun updateLayout(includeEffects: Boolean) {
        val synchronizer = this.trackSynchronizer as TrackSynchronizer? ?: uninitialized("trackSynchronizer")
        val converter = this.timeConverter as L
        // 计算起始坐标（像素）
        val left = converter.F(synchronizer.getFrameCount() - getItem().startFrame)
        // For a frame count of 300 and a start frame of 120, F receives 180 and gives left; right
        // adds E of the item's length to it.
        val right = converter.E(getItem().frameCount) + left
        val drawRect = getItem().drawRect
        val top = TrackDimens.KEYFRAME_ITEM_TOP
        // The rect is changed in place before the copy below, so the visibility test runs on the
        // bounds just set.
        drawRect.set(left, top, right, TrackDimens.KEYFRAME_ITEM_HEIGHT + top)
        item = getItem().copy(isVisible = converter.U(getItem().drawRect))

        // With includeEffects the layer drawer is bound and then also unbound in the same pass, in
        // that order.
        if (includeEffects) {
            (layerDrawer as L? ?: uninitialized("layerDrawer")).bindLayer(getItem())
        }

        (layerDrawer as L? ?: uninitialized("layerDrawer")).unbindLayer(getItem())
        (totalFrameBgDrawer as TrackRangeDrawer? ?: uninitialized("totalFrameBgDrawer")).unbindLayer(getItem())
        (barrierDrawer as BarrierDrawer? ?: uninitialized("barrierDrawer")).unbindLayer(getItem())

        val knobDrawer = selectDrawer as LayerKnobDrawer? ?: uninitialized("selectDrawer")
        knobDrawer.item = getItem()

        (keyFrameDrawer as KeyFrameLayerDrawer? ?: uninitialized("keyFrameDrawer")).unbindLayer(getItem())
        (curveMaskDrawer as TrackRangeDrawer? ?: uninitialized("curveMaskDrawer")).unbindLayer(getItem())

        (curveDrawer as ThumbnailLabelDrawer?)?.unbindLayer(getItem())
    }
}
