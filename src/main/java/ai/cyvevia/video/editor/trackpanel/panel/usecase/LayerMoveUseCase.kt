/*
 * Moves a layer one step up or down through the track stack of a project's composition. Audio
 * layers stay among audio tracks, and all other layers stay among non-audio tracks. moveLayer
 * first decides whether any move is possible. It then scans from the layer's track in the chosen
 * direction, asking evaluateTargetTrackCapacity about each track until one can take the layer or
 * holds the other kind of media. The resulting index, adjusted when the scan stopped at a boundary
 * between kinds, is passed with the type-mismatch flag to TrackEditor.moveClipToTrack, whose
 * result is returned. Higher track indices count as up.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.preset.PresetHelper2
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import editing.trackIndexOf
import app.curve.transform.TrackEditor
import log.AppLogger
import app.timeline2.Layer2
import app.timeline2.Track
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class LayerMoveUseCase(private val editingProjectRepository : ProjectEditingRepository, presetHelper: PresetHelper, presetHelper2: PresetHelper2, private val layerOperations: TrackEditor) {

    /**
     * Returns false without moving anything when the composition, the layer's track or a feasible
     * move is missing; otherwise returns whatever moveClipToTrack reports.
     */
    suspend fun moveLayer(projectId : String, direction: MoveDirection, targetLayerGuid: String) : Boolean {
        val composition = editingProjectRepository.findComposition(projectId) ?: return false
        val tracks = composition.layers
        val targetPosition = composition.trackIndexOf(targetLayerGuid)
        // The move is refused when the layer already sits alone in the outermost track of its kind
        // for the chosen direction: the top-most for UP, the bottom-most for DOWN. A layer that
        // shares that outermost track with other layers passes this check.
        val check: Boolean = when {
            targetPosition == -1 -> false
            else -> {
                checkNotNull(tracks) { "当前轨道不可能为空" }
                val track = tracks[targetPosition].getLayer(targetLayerGuid) ?: error("当前layer不可能为空")
                when (direction) {
                    MoveDirection.UP -> {
                        // Ends as the highest index among tracks of the same kind as the layer, or
                        // stays -1 when none matches; getOrNull then yields null and the method
                        // returns false.
                        var firstElement = -1
                        tracks.forEachIndexed { index, _track ->
                            if (((track.type == LayerType.AUDIO) && (_track.type == TrackType.AUDIO)) ||
                                (track.type != LayerType.AUDIO) && (_track.type != TrackType.AUDIO)) {
                                if (firstElement < index) {
                                    firstElement = index
                                }
                            }
                        }

                        val lastCheckTrack = tracks.getOrNull(firstElement) ?: return false
                        val isSingleLayer = lastCheckTrack.layerCount <= 1
                        when {
                            targetPosition == firstElement -> {
                                if (isSingleLayer) {
                                    false
                                } else {
                                    true
                                }
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    MoveDirection.DOWN -> {
                        // Starts past the end so that after the scan it holds the lowest index of
                        // a matching track; it stays at tracks.size when none matches.
                        var firstElement = tracks.size
                        tracks.forEachIndexed { index, _track ->
                            if (((track.type == LayerType.AUDIO) && (_track.type == TrackType.AUDIO)) ||
                                (track.type != LayerType.AUDIO) && (_track.type != TrackType.AUDIO)) {
                                if (firstElement > index) {
                                    firstElement = index
                                }
                            }
                        }

                        val trackAtSelection = tracks.getOrNull(firstElement)
                        when {
                            // No track of the layer's kind exists, so the problem is recorded
                            // through the logger as an IndexOutOfBoundsException instead of being
                            // thrown, and the move is refused.
                            trackAtSelection == null -> {
                                val trackSize = tracks.size
                                val layerType = track.type
                                val trackType = tracks.getOrNull(firstElement)?.type
                                AppLogger.instance()
                                    .recordException(
                                        IndexOutOfBoundsException(
                                            "minIndex = $firstElement, " +
                                                    "trackSize = $trackSize, " +
                                                    "layerType = $layerType, trackType = $trackType"
                                        )
                                    )
                                false
                            }
                            else -> {
                                if ((targetPosition == firstElement) && (trackAtSelection.layerCount <= 1)) {
                                    false
                                } else {
                                    true
                                }
                            }
                        }
                    }
                    else -> false
                }
            }
        }
        if (!check) return false
        // The track index is looked up a second time, and -1 here also stops the move.
        val selectIndex = composition.trackIndexOf(targetLayerGuid)
        if (selectIndex == -1) {
            return false
        }

        checkNotNull(tracks) { "当前轨道不可能为空" }
        val selectTrack = tracks[selectIndex].getLayer(targetLayerGuid) ?: error("当前layer不可能为空")

        // Holds the first flag from the last evaluated track; a scan that runs off the list has
        // met only tracks of the same kind, so the flag is false then.
        var isTypeMismatch = false
        var targetIndex: Int
        when (direction) {
            MoveDirection.UP -> {
                targetIndex = selectIndex + 1
                val trackSize = tracks.size
                // Scans upward from the track above the layer's. targetIndex stays below trackSize
                // inside the loop, so each step adds 1. The scan stops at the first track with
                // room, at the first track of the other kind, or at trackSize.
                while (true) {
                    if (targetIndex == trackSize) {
                        break
                    }

                    val result = evaluateTargetTrackCapacity(targetIndex, selectTrack, tracks)
                    isTypeMismatch = result.first
                    if (result.second) {
                        break
                    }

                    targetIndex += if (targetIndex < trackSize) {
                        1
                    } else {
                        -1
                    }
                }
            }
            MoveDirection.DOWN -> {
                var trackSize: Int
                targetIndex = selectIndex - 1
                trackSize = -1
                // Mirrors the UP scan downward and stops at -1 when no track below qualifies;
                // targetIndex never drops below -1 inside the loop, so each step subtracts 1.
                while (true) {
                    if (targetIndex == trackSize) {
                        break
                    }

                    val result = evaluateTargetTrackCapacity(targetIndex, selectTrack, tracks)
                    isTypeMismatch = result.first
                    if (result.second) {
                        break
                    }

                    targetIndex += if (targetIndex < trackSize) 1 else -1
                }
            }
            else -> return false
        }

        // Example with tracks 0-4, moving DOWN from track 3: track 2 has no room and track 1 is
        // audio, so the scan stops at 1 with a mismatch and the index becomes 2, just above the
        // boundary. Moving UP from track 1, where track 2 has no room and track 3 is the first
        // audio track, gives 3, lowered to 2 when track 1 holds only this layer.
        var previousLayerCount = targetIndex
        if ((direction == MoveDirection.DOWN) && isTypeMismatch) {
            previousLayerCount++
        }

        if ((direction == MoveDirection.UP) && isTypeMismatch && (tracks[selectIndex].layerCount == 1)) {
            previousLayerCount--
        }

        var insertionIndex = previousLayerCount
        // When the scan ran off the list, the index passed here is trackSize for UP or -1 for
        // DOWN.
        return layerOperations.moveClipToTrack( selectIndex, insertionIndex, projectId, targetLayerGuid, isTypeMismatch, true)

    }

    // first: the track at idx holds the other kind of media (audio vs. non-audio); second: stop scanning here
    fun evaluateTargetTrackCapacity(
        idx: Int,
        selectTrack: Layer2,
        tracks: List<Track>
    ): Pair<Boolean, Boolean> {
        // True exactly when one side is audio and the other is not, which ends the scan with the
        // mismatch flag set.
        val audioTypeMismatch = (selectTrack.type == LayerType.AUDIO) xor (tracks[idx].type == TrackType.AUDIO)
        if (audioTypeMismatch) return Pair(true, true)
        // Room is checked at the layer's current start frame.
        val canPlaceInTrack = PresetHelper.canPlaceInTrack(selectTrack, tracks[idx], selectTrack.startFrame)
        return if (canPlaceInTrack) {
            Pair(false, true)
        } else {
            Pair(false, false)
        }
    }

}
