package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.trackpanel.panel.usecase.PropertySnapshot
import ai.cyvevia.video.editor.trackpanel.panel.usecase.PropertySnapshotSet
import app.curve.transform.TrackEditor
import app.timeline2.AnimatedProperty
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.Transform
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.TransformType

/**
 * Layer helper that the dependency wiring builds around different sources: the track editor
 * (kind 6, used by ClipCreator and UnbindLayerUseCase), the clipboard owner with a preset helper
 * (ProjectBackgroundUseCase), or a resource repository (shapes, emoji, fonts). It creates new
 * layers and writes engine transform snapshots back into layers.
 */
class TaggedHandler private constructor(
    private val trackEditor: TrackEditor?,
    private val source: Any?,
    private val presetHelper: PresetHelper?,
    private val kind: Int
) {
    constructor(trackEditor: TrackEditor, kind: Int) : this(trackEditor, null, null, kind)

    constructor(source: Any?, presetHelper: PresetHelper) : this(null, source, presetHelper, 0)

    constructor(source: Any?) : this(null, source, null, 0)

    /** What it was built around: the picture that ImageRotationWriter turns upright. */
    val target: Any? get() = source

    /** The media preparer's handler (ServiceFactory case 22: a HandlerDelegate, kind 27). */
    constructor(source: Any?, kind: Int) : this(null, source, null, kind)

    /** The resource-replace screen's handler of the interpolation source (SwitchingProvider id 145). */
    constructor(source: Any?, crashlytics: A) : this(null, source, null, 0)

    /**
     * A new enabled layer of [type] holding [source], [startUSeconds] and [durationUSeconds] as its
     * start and length; the other properties take their defaults.
     */
    fun createLayer(
        uuid: String,
        type: LayerType,
        startUSeconds: Int,
        durationUSeconds: Int,
        source: Content?,
        enabled: Boolean = true,
        effects: List<Effect>? = null,
        transform: Transform = Transform(),
        blend: BlendProperties = BlendProperties(),
        blur: BlurProperties = BlurProperties(),
        bind: String? = null,
        enable3D: Boolean = false
    ): Layer2 = Layer2(
        uuid, type, startUSeconds, durationUSeconds, enabled, source, effects, transform, blend, blur,
        bind, enable3D
    )

    /**
     * The layers [guids] of the current composition with the engine's transform [snapshots]
     * written into them: translate, anchor, scale and rotation take the snapshot's values as
     * static values. A layer without a successful snapshot comes back unchanged; a guid with no
     * layer is left out.
     */
    suspend fun applySnapshots(guids: Set<String>, snapshots: List<PropertySnapshotSet>): List<Layer2> {
        val composition = trackEditor?.repository?.getCurrentComposition() ?: return emptyList()
        return guids.mapNotNull { guid ->
            val layer = composition.findLayer(guid) ?: return@mapNotNull null
            val snapshot = snapshots.firstOrNull { it.sourceEntity == guid && it.success }
                ?: return@mapNotNull layer
            layer.copy(transform = layer.transform.withSnapshot(snapshot.trans))
        }
    }

    private fun Transform.withSnapshot(snapshot: PropertySnapshot): Transform {
        var result = this
        fun set(type: TransformType, value: PropertyValue?) {
            if (value == null) return
            result = result.withProperty(type, AnimatedProperty.copyWith(result.getProperty(type), value))
        }
        set(TransformType.TRANSLATE, snapshot.Translate)
        set(TransformType.ANCHOR, snapshot.Anchor)
        set(TransformType.SCALE, snapshot.Scale)
        set(TransformType.ROTATION, snapshot.Rotation)
        return result
    }

    /**
     * The key frame state of [property] for the transform panel at timeline frame [frame]: the
     * property's key frames on the timeline (each stored frame plus the layer's [startFrame]), and
     * editable (a key frame may be added) when none sits at [frame]; [clip] is the copied curve.
     * No curve is being edited here ([curveEditing] only asks for one), so curveInfo is null.
     */
    fun evaluateValue(
        property: AnimatedProperty,
        frame: Int,
        curveEditing: Boolean,
        startFrame: Int,
        clip: clipboard.CacheEntry?
    ): keyframe.KeyframeUiState {
        val frames = ArrayList<Any?>(property.keyFrames.map { keyframe.KeyframeUi(it.frameIndex + startFrame, null) })
        val editable = frames.none { (it as keyframe.KeyframeUi).frameIndex == frame }
        return keyframe.KeyframeUiState(frames, editable, null, clip)
    }

    override fun toString(): String = "TaggedHandler(kind=$kind)"
}
