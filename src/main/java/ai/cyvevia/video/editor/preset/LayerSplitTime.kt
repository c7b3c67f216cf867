package ai.cyvevia.video.editor.preset

import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import app.blend.EffectMode
import app.timeline2.BlendProperties
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import range.FloatRange

// The time and key-frame helpers that splitting a layer uses (LayerSplitter, PresetHelper.getSplitResult).
// The first commit had them among the merged PresetHelper's statics, which now call these.

/** Maps an offset on the timeline to a time in the source media between [start] and [end]. */
fun mapSpeedTime(speedControl: SpeedControl, start: Float, end: Float, offset: Int): Float {
    val linearSpeed = speedControl.linearSpeed
    if (linearSpeed != null) {
        // Linear mapping. For example, speed 2, offset 300 and start 100 give 700.
        return linearSpeed.floatValue * offset + start
    }
    val curveSpeed = speedControl.curveSpeed
    val mapped: Float
    if (curveSpeed != null) {
        var firstSpeed = 1.0f
        // A negative offset is extrapolated with the first point's speed, clamped to at least 0,
        // or with 1 when the curve has fewer than two points.
        if (offset < 0) {
            val points = curveSpeed.points
            if (points.size > 1) {
                firstSpeed = points.first().value
            }
            return offset * (if (firstSpeed < 0.0f) 0.0f else firstSpeed) + start
        }
        val scaled = CurveSpeed(curveSpeed.points)
        // The curve is laid over the source span end - start before the offset is mapped.
        CurveSpeed.updateTimeMapping(scaled, end - start, 1.0f)
        val mapping = scaled.findTimeMapping(offset.toFloat(), false)
        // If the curve cannot map the offset, it falls back to the same linear first-point rule,
        // without clamping.
        if (mapping == null) {
            val fallbackPoints = curveSpeed.points
            return (if (fallbackPoints.size > 1) fallbackPoints.first().value else firstSpeed) * offset + start
        }
        mapped = mapping.originTime
    } else {
        // With no speed control, timeline and source advance 1:1.
        mapped = offset.toFloat()
    }
    return start + mapped
}

/** The speed curve of [oldRange] re-expressed over [newRange], a part of it. */
fun withSpeedRange(speed: CurveSpeed, oldRange: FloatRange, newRange: FloatRange): CurveSpeed {
    // Equal ranges return the same instance untouched.
    if (newRange == oldRange) {
        return speed
    }
    // The curve type is carried over; only the points change.
    return CurveSpeed(speed.getPointsInRange(oldRange, newRange), speed.speedType)
}

/** The blend with its opacity key frames moved by [offset] frames (negative moves them earlier). */
fun BlendProperties.shiftBlendKeyFrames(offset: Int): BlendProperties {
    // Times are not clamped. The mode has no key frames.
    val shifted = opacity.keyFrames.map { it.copy(frameIndex = it.frameIndex + offset) }
    return copy(opacity = opacity.copy(null, shifted) as EffectMode)
}

/** The video's speed control with its time-remap key frames moved by [deltaFrame] frames. */
fun VideoContent.shiftVideoKeyFrames(deltaFrame: Int): SpeedControl {
    // Without a time remap (the only speed with key frames) the speed control is kept as it is.
    val remap = speedControl.remap ?: return speedControl
    val shifted = remap.keyFrames.map { it.copy(frameIndex = it.frameIndex + deltaFrame) }
    return SpeedControl(remap.copyWith(shifted) as ClipTrack)
}
