package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.preset.PresetHelper2
import ai.cyvevia.video.editor.preset.mapSpeedTime
import app.editor.model.AudioInfo
import callback.ActivityCallback
import media.cache.MediaTagCache
import app.media.speed.ClipTrack
import app.media.speed.LinearSpeedInfo
import app.media.speed.SpeedControl
import app.timeline2.AudioContent
import app.timeline2.BlendProperties
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.ParticleContent
import app.timeline2.Track
import app.timeline2.Transform
import app.timeline2.VideoContent
import app.transform3.SizeProperty
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import com.renbenix.cyvevia.model.domain.speedcontrol.SpeedInfo
import range.FloatRange

// The names the track panel's use cases (MoveClipUseCase, LayerSpeedApplier) give the content
// model's members; each stands for the member of the model it names.

/** A video's speed control. */
internal val VideoContent.speed: SpeedControl get() = speedControl

/** The frames of the video's source media. */
internal val VideoContent.sourceDuration: Int get() = frameCount

/** The frames of the audio's source media. */
internal val AudioContent.sourceDuration: Int get() = frameCount

/** Source time where the video's used part starts and ends (frame plus deviation). */
internal fun VideoContent.sourceStart(): Float = getStart()
internal fun VideoContent.sourceEnd(): Float = getEnd()
internal val VideoContent.sourceEndPosition: Float get() = getEnd()
internal val VideoContent.start: Float get() = getStart()

/** The video with its used part starting or ending at a source time. */
internal fun VideoContent.withSourceStart(time: Float): VideoContent = trimStart(time)
internal fun VideoContent.withSourceEnd(time: Float): VideoContent = trimEnd(time)

internal fun VideoContent.copy(offset: Int = this.offset, speed: SpeedControl): VideoContent =
    copy(offset = offset, speedControl = speed)

/** The source frames the audio skips at its head. */
internal val AudioContent.trimmedStart: Int get() = offset
internal val AudioContent.volume: AudioInfo get() = audioInfo
internal fun AudioContent.copy(volume: AudioInfo): AudioContent = copy(audioInfo = volume)

internal fun SpeedControl.speedInfo(): SpeedInfo? = speedInfo
internal fun SpeedControl.curveSpeed(): CurveSpeed? = curveSpeed
internal fun SpeedControl.normalSpeed(): LinearSpeedInfo? = linearSpeed
internal fun SpeedControl.linearSpeed(): LinearSpeedInfo? = linearSpeed
internal fun SpeedControl.presetSpeed(): ClipTrack? = remap

/** The key frames of a time remap, the only speed made of segments. */
internal val SpeedInfo.segments: List<*> get() = (this as? ClipTrack)?.keyFrames.orEmpty()

internal fun LinearSpeedInfo.speedRate(): Float = floatValue
internal val CurveSpeed.type get() = speedType
internal val CurveSpeed.speedRatio: Float get() = unitDurationScale

internal fun CurveSpeed.remapPoints(
    oldRange: ClosedFloatingPointRange<Float>,
    newRange: ClosedFloatingPointRange<Float>
) = getPointsInRange(FloatRange(oldRange.start, oldRange.endInclusive), FloatRange(newRange.start, newRange.endInclusive))

internal fun CurveSpeed.scaleToDuration(duration: Float, sampleRate: Float) =
    CurveSpeed.updateTimeMapping(this, duration, sampleRate)

/** Particles start [timeOffset] frames from the layer's start (before it when negative). */
internal val ParticleContent.timeOffset: Int get() = realStartFrame
internal fun ParticleContent.copy(timeOffset: Int): ParticleContent = copy(realStartFrame = timeOffset)

/** A layer's key-framed effects and its length. */
internal val Layer2.keyframes: List<Effect>? get() = effects
internal val Layer2.duration: Int get() = frameCount

internal fun Layer2.copy(content: Content?, keyframes: List<Effect>?, transform: Transform, blend: BlendProperties): Layer2 =
    copy(content = content, effects = keyframes, transform = transform, blend = blend)

internal fun Layer2.copy(name: String?, duration: Int, content: Content?, transform: Transform): Layer2 =
    copy(name = name, frameCount = duration, content = content, transform = transform)

internal fun CompositionLayer.copy(
    keyframes: List<Effect>?,
    transform: Transform,
    content: Content?,
    blend: BlendProperties,
    layers: List<Track>?
): CompositionLayer = copy(effects = keyframes, transform = transform, content = content, blend = blend, layers = layers)

/** A content's size fitted into the project's resolution, which the layer's transform takes. */
internal fun Content.calculateBounds(width: Int, height: Int): SizeProperty? = getThumbnail(width, height)
internal fun Transform.copy(bounds: SizeProperty?): Transform = copy(size = bounds ?: size)

/** A track's layers. */
internal val Track.clips: Map<String, Layer2>? get() = layers
internal fun Track.copy(clips: Map<String, Layer2>?): Track = copy(layers = clips)
internal fun Track.clipList(): List<Layer2> = layerList
internal fun Track.getSortedLayers(): List<Layer2> = sortedLayers

internal fun PresetHelper2.Companion.shiftKeyframes(frameOffset: Int, effects: List<Effect>) =
    shiftEffectKeyFrames(frameOffset, effects)

internal fun PresetHelper2.Companion.shiftTransform(transform: Transform, frameOffset: Int) =
    shiftTransformKeyFrames(transform, frameOffset)

/**
 * The source end when a clip of [oldDuration] frames, using the source from [start] to [end], is
 * lengthened to [newDuration]: the end moves by the source time the added frames play.
 */
internal fun PresetHelper2.Companion.sourceEndForDuration(
    speed: SpeedControl,
    start: Float,
    end: Float,
    oldDuration: Int,
    newDuration: Int
): Float = end + mapSpeedTime(speed, start, end, newDuration) - mapSpeedTime(speed, start, end, oldDuration)

/** The media tag cache a layer copier's callback is bound to (CreateCompositionUseCase's local store). */
internal val ActivityCallback.mediaTagCache: MediaTagCache get() = owner as MediaTagCache
