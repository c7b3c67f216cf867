package com.google.common.reflect

import ai.cyvevia.video.editor.TransformUiType
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import ai.cyvevia.video.R
import app.cyvevia.convert.ColorResolver
import ai.cyvevia.video.editor.trackpanel2.view.layer.drawer.LayerDrawer
import app.editor.layer.LayerItem
import android.graphics.PointF
import android.graphics.RectF
import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackPanelViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackSelector
import app.editor.layout.SelectionRange
import app.editor.model.LayerUI
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackSynchronizer
import app.editor.layout.TrackKeyFrame
import keyframe.KeyframeUi
import app.timeline2.AnimatedProperty
import app.timeline2.Layer2
import app.timeline2.Transform
import app.timeline2.VideoContent
import ai.cyvevia.video.editor.preset.mapSpeedTime
import app.transform3.AnchorProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.SkewAxisProperty
import app.transform3.SkewProperty
import app.transform3.TranslateProperty
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.TransformType
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import ai.cyvevia.video.migrationmanager.MigrationStateListener

/**
 * The editing helper that the DI graph builds under this name (the graph constructs it here, so
 * the class keeps the name its callers import). Field [b] always holds the project editing
 * repository; [c], [d_2] and [e] hold the collaborators of the three- and four-argument forms
 * (a curve resolver or repository, a point helper, a layer edit use case...), which the key-frame
 * coroutines of this object (RemoveKeyFrameCoroutine, ApplyCurveToRangeCoroutine,
 * ClipKeyFrameUpdator, ReplaceMaterialCoroutine) cast to the types they were built with.
 *
 * Other roles that the first commit imported under this name stand elsewhere: the editor's render
 * controller (ai.cyvevia.video.editor.player.EditorRenderController). The playground's lambdas name
 * the state of their page's bridge L ([c] the playground fragment): see the no-argument constructor.
 */
open class L : LayerDrawer {

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var d_2: Any? = null

    @JvmField
    var e: Any? = null

    constructor(editingRepository: ProjectEditingRepository) {
        b = editingRepository
    }

    constructor(editingRepository: ProjectEditingRepository, c: Any?, d_2: Any?) {
        b = editingRepository
        this.c = c
        this.d_2 = d_2
    }

    constructor(editingRepository: ProjectEditingRepository, c: Any?, d_2: Any?, e: Any?) {
        b = editingRepository
        this.c = c
        this.d_2 = d_2
        this.e = e
    }

    /**
     * The base of a layer's drawers on a track, built as L(selector) (alone it is the drawer of a
     * layer type that draws nothing): [b] holds the panel's selector, [c] the layer item last bound
     * or laid out. bindLayer runs when the layer changes, unbindLayer when its place on screen does;
     * subclasses draw in [C].
     */
    constructor(selector: BaseTrackSelector?) {
        b = selector
    }

    /**
     * The mask over a track layer that is disabled or long-pressed as a whole, built as
     * L(selector, 18): [b] holds the panel's selector, [d_2] the item it covers (set by its
     * presenter), [e] the paint the track view fills the item's rect with.
     */
    constructor(selector: BaseTrackSelector?, kind: Int) {
        b = selector
        e = Paint().apply { color = ColorResolver.resolveColor(R.color.white_trans_60) }
    }

    /** The item last bound or laid out. */
    fun J(): LayerItem = c as LayerItem

    /** Draws the item once one has been bound or laid out. */
    fun B(canvas: Canvas) {
        if (c is LayerItem) C(canvas)
    }

    open fun C(canvas: Canvas) {}

    override fun bindLayer(item: LayerItem) {
        c = item
    }

    override fun unbindLayer(item: LayerItem) {
        c = item
    }

    /**
     * The time converter of a track's drawers, built as L(21, false): the owner puts the track's
     * [TrackSynchronizer] (frame under the pointer, pixels per frame, bounds) in [b] and the panel's
     * view model in [c] before the first layout. Frame 0 of the pointer sits at the track's centre.
     */
    constructor(kind: Int, flag: Boolean)

    private val synchronizer: TrackSynchronizer
        get() = b as TrackSynchronizer

    /** Width of one frame in pixels at the current zoom. */
    fun L(): Float = synchronizer.pixelsPerFrame

    /** Pixels that [seconds] seconds take at the fps of the track panel view model in [c] (0 without one). */
    fun y(seconds: Float): Float = seconds * ((c as? TrackPanelViewModel)?.fps ?: 0f) * L()

    /** Pixels that [frames] frames take. */
    fun E(frames: Int): Float = frames * L()

    /** The x of a point [framesBeforePointer] frames left of the pointer, which is at the centre. */
    fun F(framesBeforePointer: Int): Float = synchronizer.bounds.width() / 2f - E(framesBeforePointer)

    /** The x of [frame] when the pointer stands at [centerX]. */
    fun m(centerX: Float, frame: Int): Float = centerX + E(frame - synchronizer.frameCount)

    /** Whether [rect] reaches into the screen's width. */
    fun U(rect: RectF): Boolean =
        rect.right >= 0f && rect.left <= Resources.getSystem().displayMetrics.widthPixels

    /** The key frames of the edited layer, or null. */
    fun K(): List<KeyframeUi>? = (c as? TrackPanelViewModel)?.segments

    /** The key frame being dragged, with its drag distance, or null. */
    fun O(): TrackKeyFrame? = (c as? TrackPanelViewModel)?.editingState

    /** The frame under the pointer. */
    fun G(): Int = synchronizer.frameCount

    /** The x of the start and end of the range a knob drag may reach, or null without one. */
    fun w(centerX: Float): Pair<Float, Float>? =
        (c as? BaseTrackSelector)?.range?.let { m(centerX, it.first) to m(centerX, it.second) }

    /**
     * The part of a thumbnail bitmap that a tile clipped to [share] of its width shows: its left
     * share, at full height. Example: a 160 px wide bitmap at share 0.25 gives 0, 0, 40, height.
     */
    fun getLayerBounds(share: Float, bitmapWidth: Int, bitmapHeight: Int): android.graphics.Rect =
        android.graphics.Rect(0, 0, (bitmapWidth * share).toInt(), bitmapHeight)

    /**
     * Tiles of [tileWidth] laid from [rect]'s left that reach the screen: the left of the first one
     * on screen, its index and how many tiles cover the rest of the rect up to the screen's right.
     * Example: left -100, right 500, tile 40 on a 1080 px screen gives -20, 2, 13.
     */
    fun computeSnap(rect: RectF, tileWidth: Float): Triple<Float, Int, Int> {
        val first = if (rect.left < 0f) (-rect.left / tileWidth).toInt() else 0
        val start = rect.left + first * tileWidth
        val right = kotlin.math.min(rect.right, Resources.getSystem().displayMetrics.widthPixels.toFloat())
        val count = if (right <= start) 0 else kotlin.math.ceil((right - start) / tileWidth).toInt()
        return Triple(start, first, count)
    }

    /**
     * The source times (microseconds) of the thumbnails tiling a video layer of [frameCount]
     * frames, one tile per [tileWidth] pixels at the current zoom: each shows the source frame its
     * left edge plays, through the video's speed, at the panel's fps (the video's without a panel).
     */
    fun buildLayers(video: VideoContent, frameCount: Int, tileWidth: Float): List<Long> {
        val framesPerTile = tileWidth / L()
        if (!(framesPerTile > 0f) || framesPerTile.isInfinite()) return emptyList()
        val fps = (c as? TrackPanelViewModel)?.fps?.takeIf { it > 0f } ?: video.frameRate
        val tiles = kotlin.math.ceil(frameCount / framesPerTile).toInt()
        return List(tiles) { i ->
            val sourceFrame = mapSpeedTime(video.speedControl, video.getStart(), video.getEnd(), (i * framesPerTile).toInt())
            (sourceFrame / fps * 1_000_000).toLong()
        }
    }

    /**
     * The layer a knob drag moves, as the panel's view model holds it since the drag began (the
     * drag's distances count from there): the target layer of a track list, the selected track of
     * a single-track panel.
     */
    private fun draggedLayer(): LayerUI = checkNotNull(
        when (val selector = c) {
            is TrackPanelViewModel -> selector.targetLayer
            is SingleTrackPanelViewModel -> selector.selectedTrack
            else -> null
        }
    )

    /** The dragged layer's start moved by [delta] frames, not before [lower]. */
    fun b0(delta: Int, lower: Int): Int = (draggedLayer().startFrame + delta).coerceAtLeast(lower)

    /** The dragged layer's length grown by [delta] frames: at least 1, its end not past [upper]. */
    fun a0(delta: Int, upper: Int): Int {
        val layer = draggedLayer()
        return (layer.frameCount + delta).coerceAtMost(upper - layer.startFrame).coerceAtLeast(1)
    }

    /** Moves the start of the mask range in [d_2] by [delta] frames, keeping its end. */
    fun c0(delta: Int) {
        val maskTarget = d_2 as SingleTrackSelector? ?: return
        val mask = maskTarget.getMaskInfo() ?: return
        maskTarget.setMaskInfo(SelectionRange((mask.start + delta).coerceIn(0, mask.end - 1), mask.end))
    }

    private val repository: ProjectEditingRepository
        get() = b as ProjectEditingRepository

    /**
     * Fits [layer] onto the track at [trackIndex] of the current composition: a layer that would
     * run into the next layer of that track is shortened to end where the next one starts. The
     * layer comes back unchanged when there is no current composition, no such track, or room
     * enough. Nothing is saved: callers save the returned layer.
     */
    fun Q(layer: Layer2, trackIndex: Int): Layer2 {
        val composition = repository.getCurrentComposition() ?: return layer
        val track = composition.getTracks()?.getOrNull(trackIndex) ?: return layer
        val next = track.layerList
            .filter { it.guid != layer.guid && it.startFrame > layer.startFrame }
            .minByOrNull { it.startFrame } ?: return layer
        val room = next.startFrame - layer.startFrame
        if (layer.frameCount <= room) return layer
        return layer.copy(frameCount = room)
    }

    /**
     * Makes sure the transform properties of [uiType] of the layer have a key frame at the absolute
     * frame [frame] when they are animated, so that an edit made at that frame lands on a key
     * frame: the new key frame takes the value the curve has there. Properties without key frames
     * stay unanimated. Returns false when the layer is missing or the save fails.
     */
    suspend fun T(layerId: String, uiType: TransformUiType, frame: Int): Boolean {
        val composition = repository.getCurrentComposition() ?: return false
        val layer = composition.findLayer(layerId) ?: return false
        val relativeFrame = frame - layer.startFrame
        val updated = mapProperties(layer.transform, uiType) { property ->
            if (property.keyFrames.isEmpty() || property.keyFrames.any { it.frameIndex == relativeFrame }) {
                property
            } else {
                val keyFrames = (property.keyFrames + KeyFrame(frameIndex = relativeFrame, value = property.getValueAt(relativeFrame))).sorted()
                property.copy(null, keyFrames)
            }
        }
        if (updated == layer.transform) return true
        return repository.updateProjectTemplate(composition.guid, layerId, updated)
    }

    /**
     * Sets the curve of the segment that starts at the key frame at the absolute frame
     * [frameIndex] on the transform properties of [uiType] (only the one of [type] when given):
     * that key frame gets [curveType] (when
     * given) and [startControl] as its out control, the next key frame gets [endControl] as its
     * in control. False when the layer is missing, a property has no key frame at the frame or
     * none after it, or the save fails.
     */
    suspend fun S(
        layerId: String,
        uiType: TransformUiType,
        frameIndex: Int,
        curveType: Int?,
        startControl: PointF,
        endControl: PointF,
        type: TransformType? = null,
    ): Boolean {
        val composition = repository.getCurrentComposition() ?: return false
        val layer = composition.findLayer(layerId) ?: return false
        val relativeFrame = frameIndex - layer.startFrame
        var missing = false
        val updated = mapProperties(layer.transform, uiType) { property ->
            val keyFrames = property.keyFrames.sorted()
            val index = keyFrames.indexOfFirst { it.frameIndex == relativeFrame }
            if (type != null && property !== layer.transform.getProperty(type)) {
                property
            } else if (index < 0 || index + 1 >= keyFrames.size) {
                missing = true
                property
            } else {
                val edited = keyFrames.toMutableList()
                val start = edited[index]
                edited[index] = start.copy(type = curveType ?: start.type, outControl = PointF(startControl.x, startControl.y))
                edited[index + 1] = edited[index + 1].copy(inControl = PointF(endControl.x, endControl.y))
                property.copy(null, edited)
            }
        }
        if (missing) return false
        return repository.updateProjectTemplate(composition.guid, layerId, updated)
    }

    private inline fun mapProperties(
        transform: Transform,
        uiType: TransformUiType,
        edit: (AnimatedProperty) -> AnimatedProperty,
    ): Transform = when (uiType) {
        TransformUiType.POSITION -> transform.copy(translate = edit(transform.translate) as TranslateProperty)
        TransformUiType.SCALE -> transform.copy(scale = edit(transform.scale) as ScaleProperty)
        TransformUiType.ROTATION -> transform.copy(rotation = edit(transform.rotation) as RotationProperty)
        TransformUiType.SKEW -> transform.copy(
            skew = edit(transform.skew) as SkewProperty,
            skewAxis = edit(transform.skewAxis) as SkewAxisProperty,
        )
        TransformUiType.ANCHOR -> transform.copy(anchor = edit(transform.anchor) as AnchorProperty)
    }

    /**
     * The migration listener of a project being opened, built as L(listener, projectId, store, 13)
     * (LoadProjectCoroutine): [b] holds the listener, [c] the project id, [d_2] the PanelHelper whose
     * migration sessions hold the project's session (MigrationRunnerLambda).
     */
    constructor(listener: MigrationStateListener, projectId: String, store: Any?, kind: Int) {
        b = listener
        c = projectId
        d_2 = store
    }

    /**
     * Gives the opacity key frame segment of [layerGuid] that holds the absolute [frame] the curve
     * [type] (PasteCurveAction's pasted curve): its first key frame gets [startControl] as out
     * control, the next one [endControl] as in control. False without such a segment or when a
     * save fails.
     */
    suspend fun R(layerGuid: String, frame: Int, type: Int, startControl: PointF, endControl: PointF): Boolean {
        val layer = repository.getCurrentComposition()?.findLayer(layerGuid) ?: return false
        val editor = app.curve.transform.LayerEditUseCase(repository, 0)
        val keyFrames = editor.getOpacityKeyFrames(layerGuid).orEmpty().sortedBy { it.frameIndex }
        val start = keyFrames.indexOfLast { it.frameIndex <= frame - layer.startFrame }
        if (start < 0 || start + 1 >= keyFrames.size) return false
        return editor.setOpacityKeyFrame(layerGuid, keyFrames[start].frameIndex, curveDuration = type, controlOut = startControl) &&
            editor.setOpacityKeyFrame(layerGuid, keyFrames[start + 1].frameIndex, controlIn = endControl)
    }

    /**
     * The state of a playground page's bridge (ai.cyvevia.video.playground.PlaygroundJsBridge),
     * which its template and import steps run on: [b] holds the bridge, [c] the page's
     * BasePlaygroundFragment, [d_2] the single-flight runner (a ComponentDelegate) that
     * TemplateDetailLauncher and ImportProjectLambda hand their work to.
     */
    constructor()

    companion object {
        /**
         * The import request for the template that a playground page names by [name] and [type]
         * ("project" or "preset"), or null for a type the app does not import. [state] is the
         * page bridge's state (TemplateDetailOpener calls this as L.r).
         */
        @JvmStatic
        fun r(state: L, name: String, type: String): app.project.usecase.ImportRequest? =
            (state.b as ai.cyvevia.video.playground.PlaygroundJsBridge).templateRequest(name, type)

        /** The detail of the template that [request] names, fetched from the server; null when it fails. */
        @JvmStatic
        suspend fun t(state: L, request: app.project.usecase.ImportRequest): ai.cyvevia.video.template.dialog.detail.model.TemplateDetail? =
            (state.b as ai.cyvevia.video.playground.PlaygroundJsBridge).templateDetail(request)
    }
}
