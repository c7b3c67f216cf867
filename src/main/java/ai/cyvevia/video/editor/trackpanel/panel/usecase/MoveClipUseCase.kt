/*
 * Builds a moved or resized copy of one layer and saves it. The use case loads the composition
 * from the repository, finds the layer and its track, and then takes one of two branches. One
 * branch grows the end. The other pulls the start earlier. Both branches first check the new span
 * with canPlaceInTrack and then check the content against its source bounds, remapping any curve
 * speed onto the new source range. Every failed lookup or check returns false at once. The
 * proposed layer goes through collisionResolver.Q for the target track, and the result of the
 * final repository save is returned.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.preset.PresetHelper2
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.MediaContent
import editing.trackIndexOf
import app.timeline2.AudioContent
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.ParticleContent as Particle
import app.timeline2.VideoContent
import app.media.speed.SpeedControl
import timing.TimeRange
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * Moves one edge of a layer to a given frame. A frame past the layer's end extends it; a frame before its
 * start moves the start there and shifts the content, keyframes and nested clips by the added frames.
 * The result is passed through [L] and saved in the repository.
 */
class MoveClipUseCase(
    private val editingProjectRepository: ProjectEditingRepository,
    presetHelper: PresetHelper,
    presetHelper2: PresetHelper2,
    private val collisionResolver: L
) {

    /**
     * Returns false on any failed lookup or check; otherwise returns what updateLayerOrder reports
     * for the resolved layer.
     */
    suspend fun moveClip(projectId: String, guid: String, targetStart: Int, targetTrackIndex: Int): Boolean {
        val timeline = editingProjectRepository.findComposition(projectId) ?: return false
        val original = timeline.findLayer(guid) ?: return false
        val originalStart = original.startFrame
        val originalDuration = original.frameCount
        val content = original.content
        val trackIndex = timeline.trackIndexOf(guid)
        // getOrNull turns a track index outside the layers list into a false return instead of an
        // exception.
        val track = timeline.layers?.getOrNull(trackIndex) ?: return false

        // A targetStart equal to originalStart enters this branch and is then rejected by the end
        // check below.
        val proposedLayer: Layer2 = if (targetStart >= originalStart) {
            // Extending the end: only frames past the current end are accepted.
            if (targetStart <= originalStart + originalDuration) return false
            // Example: start 10 with 20 frames ends at 30, so a target of 35 gives 25 frames,
            // while a target of 25 or 30 returns false above.
            val newDuration = targetStart - originalStart
            val extended = original.copy(frameCount = newDuration)
            if (!PresetHelper.canPlaceInTrack(extended, track, originalStart)) return false
            if (content is VideoContent || content is AudioContent) {
                val media = content as? MediaContent ?: return false
                val limit = when (media) {
                    is VideoContent -> {
                        val speedInfo = media.speed.speedInfo()
                        // Video with speed segments gets Int.MAX_VALUE as its limit, so the
                        // source-end check below cannot reject it; otherwise the limit is the
                        // source duration.
                        if (speedInfo != null && speedInfo.segments.isNotEmpty()) Int.MAX_VALUE else media.sourceDuration
                    }
                    is AudioContent -> media.sourceDuration
                    else -> return false
                }
                if (media is VideoContent) {
                    var speed = media.speed
                    // Derives the source end needed to fill newDuration from the current speed,
                    // source range and both durations, and rejects ends beyond the limit.
                    val newSourceEnd = PresetHelper2.sourceEndForDuration(
                        speed, media.sourceStart(), media.sourceEnd(), originalDuration, newDuration
                    )
                    if (newSourceEnd > limit) return false
                    // A curve speed is remapped from the old source range onto the range ending at
                    // newSourceEnd, so it spans the extended source.
                    val curve = speed.curveSpeed()
                    if (curve != null) {
                        speed = SpeedControl(
                            PresetHelper.remapCurveSpeed(
                                curve,
                                TimeRange(media.sourceStart(), media.sourceEnd()),
                                TimeRange(media.sourceStart(), newSourceEnd)
                            )
                        )
                    }
                    extended.copy(content = media.copy(speed = speed).withSourceEnd(newSourceEnd))
                } else {
                    // Audio is rejected when offset plus the new length overruns the source. For
                    // example, offset 100 with 25 frames against a source of 120 gives 125, which
                    // fails.
                    if (media.offset + newDuration > limit) return false
                    extended.copy(content = media)
                }
            } else {
                extended
            }
        } else {
            // Moving the start earlier: everything timed inside the layer is shifted by the added frames.
            val delta = originalStart - targetStart
            // Example: start 10 with 20 frames moved to 4 gives delta 6, a new start of 4 and 26
            // frames.
            val newDuration = delta + originalDuration
            val shifted = original.copy(startFrame = targetStart, frameCount = newDuration)
            if (!PresetHelper.canPlaceInTrack(shifted, track, targetStart)) return false
            val newContent: Content? = when {
                // Video with speed segments only lowers its offset by delta and shifts its speed
                // keyframes; no source bounds are checked on this path.
                content is VideoContent && !content.speed.speedInfo()?.segments.isNullOrEmpty() ->
                    content.copy(
                        offset = content.offset - delta,
                        speed = PresetHelper.shiftSpeedKeyFrames(content, delta)
                    )
                content is VideoContent || content is AudioContent -> {
                    val media = content as? MediaContent ?: return false
                    val limit = when (media) {
                        is VideoContent -> media.sourceDuration
                        is AudioContent -> media.sourceDuration
                        else -> return false
                    }
                    val newOffset = media.offset - delta
                    when (media) {
                        is VideoContent -> {
                            var speed = media.speed
                            // Without curve or normal speed, only the offset moves back by delta.
                            if (speed.curveSpeed() == null && speed.normalSpeed() == null) {
                                media.copy(offset = newOffset)
                            } else {
                                // The last argument equals -delta, because newDuration is
                                // originalDuration plus delta.
                                val newSourceStart = PresetHelper.mapSpeedTime(
                                    speed, media.sourceStart(), media.sourceEnd(), originalDuration - newDuration
                                )
                                // The new source start must be non-negative and not past the
                                // current offset, and the span to the source end must fit the
                                // source duration. Outside these bounds the move is rejected.
                                if (newSourceStart < 0f ||
                                    newSourceStart > media.offset ||
                                    media.sourceEndPosition - newSourceStart > limit
                                ) {
                                    return false
                                } else {
                                    // The curve is remapped onto the range that now starts at
                                    // newSourceStart and keeps the same source end.
                                    val curve = speed.curveSpeed()
                                    if (curve != null) {
                                        speed = SpeedControl(
                                            PresetHelper.remapCurveSpeed(
                                                curve,
                                                TimeRange(media.sourceStart(), media.sourceEnd()),
                                                TimeRange(newSourceStart, media.sourceEnd())
                                            )
                                        )
                                    }
                                    media.copy(speed = speed).withSourceStart(newSourceStart)
                                }
                            }
                        }
                        is AudioContent -> {
                            // Audio needs at least delta trimmed frames before its start, and the
                            // new length must fit the source duration.
                            if (delta > media.trimmedStart || newDuration > limit) return false
                            media.copy(offset = newOffset)
                        }
                        else -> null
                    }
                }
                content is CompositionContent -> content.copy(offset = content.offset - delta)
                content is Particle -> {
                    val newTimeOffset = content.timeOffset + delta
                    // Example: timeOffset -10 with delta 6 gives -4, which is kept; delta 12 gives
                    // 2, which is positive and rejected.
                    if (newTimeOffset > 0) return false
                    content.copy(timeOffset = newTimeOffset)
                }
                else -> content
            }
            // Keyframes (only when present), transform and blend keyframes are each shifted by
            // delta through the helpers.
            val keyframes = original.keyframes?.let { PresetHelper2.shiftKeyframes(delta, it) }
            val transform = PresetHelper2.shiftTransform(original.transform, delta)
            val blend = PresetHelper.shiftBlendKeyFrames(original.blend, delta)
            // In a composition layer, every nested clip's startFrame also gains delta. For
            // example, a clip at 0 moves to 6 when delta is 6.
            val trimmed = if (shifted is CompositionLayer) {
                // Nested clips are shifted by the same amount.
                val tracks = shifted.layers?.map { nestedTrack ->
                    nestedTrack.copy(clips = nestedTrack.clips?.mapValues { (_, clip) ->
                        clip.copy(startFrame = delta + clip.startFrame)
                    })
                }
                shifted.copy(
                    keyframes = keyframes,
                    transform = transform,
                    content = newContent,
                    blend = blend,
                    layers = tracks
                )
            } else {
                shifted.copy(content = newContent, keyframes = keyframes, transform = transform, blend = blend)
            }
            // Each nested clip is saved under the composition layer's guid before the outer layer
            // is resolved, and the first failed save returns false.
            if (trimmed is CompositionLayer) {
                val tracks = trimmed.layers
                if (tracks != null) {
                    for (nestedTrack in tracks) {
                        for (clip in nestedTrack.clipList()) {
                            if (!editingProjectRepository.updateLayerOrder(trimmed.guid, clip)) return false
                        }
                    }
                }
            }
            trimmed
        }

        // The proposed layer and target track index go to Q, and what Q returns is the layer saved
        // under the timeline's guid.
        val resolved = collisionResolver.Q(proposedLayer, targetTrackIndex)
        return editingProjectRepository.updateLayerOrder(timeline.guid, resolved)
    }
}
