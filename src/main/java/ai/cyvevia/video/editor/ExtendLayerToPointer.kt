/*
 * Moves the selected layer's edge to the playhead frame through the move-clip use case and records
 * the change for undo and redo. For video and audio layers without time-remap key frames, the
 * target is first clamped so the layer never runs past its source media on the left or the right.
 * A toast is shown when the move fails or the target had to be clamped. Only a successful move
 * notifies listeners and adds a history record that stores the layer before and after the move.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.MediaContent
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.util.CommonUtils
import app.editor.history2.UpdateLayerRecord
import log.AppLogger
import app.timeline2.AudioContent
import app.timeline2.VideoContent

/**
 * Returns early when there is no current composition or no selected layer.
 */
internal suspend fun extendLayerToPointer(viewModel: EditorViewModel, direction: LayerOpDirection) {
    val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
    val target = viewModel.selectedLayer.value ?: return
    AppLogger.getInstance().log("extendLayerToPointer ${target.guid} ${target.type}")
    val result: Boolean
    val offsetCalculators = viewModel.trackPanelUseCases.offsetCalculators
    val frameIndex = viewModel.playProgress.value
    val frameCount = viewModel.projectConfigFlow.value.frameCount
    val content = target.content
    val trimStart = target.trimStart
    val startFrame = target.startFrame
    // Starts as the playhead frame and is lowered or raised only when the source media is too
    // short; isClip records that this happened.
    var actualTargetFrame = frameIndex
    var isClip = false
    when (target.type) {
        LayerType.VIDEO, LayerType.AUDIO -> {
            // A video with remap key frames skips the length checks, so the playhead frame is used
            // as it stands.
            val hasItems = content is VideoContent && !content.options.current()?.items.isNullOrEmpty()
            if (!hasItems && content is MediaContent) {
                val contentLength = when (content) {
                    is VideoContent -> {
                        content.frameCount
                    }
                    is AudioContent -> content.frameCount
                    else -> null
                }
                if (contentLength != null) {
                    val currentOffset = content.offset
                    // The else branch also covers a playhead inside the layer, not only one after
                    // it.
                    when {
                        // 指针在图层之前，向左延伸
                        frameIndex < startFrame -> {
                            // Example for audio: startFrame 100, playhead 40, offset 30 and
                            // trimStart 0 give distance 60 against 30 available frames. The target
                            // becomes 100 - 30 = 70 and the move is marked as clipped.
                            val distance = startFrame - frameIndex
                            val leftDistance = if (content is VideoContent) {
                                offsetCalculators.getVideoLayerMaxLengthIfExtendLeft.maxLength(
                                        content, trimStart
                                )
                            } else {
                                currentOffset + trimStart
                            }
                            if (distance + trimStart > leftDistance) {
                                actualTargetFrame =
                                        startFrame + trimStart - leftDistance

                                // The target never goes below frame 0.
                                if (actualTargetFrame < 0) actualTargetFrame = 0
                                isClip = true
                            }
                        }
                        // 指针在图层之后，向右延伸
                        else -> {
                            // Example for audio: length 200, offset 50, startFrame 10 and playhead
                            // 300 leave 150 frames. Since 290 > 150, the target becomes 160,
                            // capped at the project's frame count.
                            val avaliableFrame =
                                    if (content is VideoContent) {
                                        offsetCalculators.getVideoLayerMaxLengthIfExtendRight.maxLength(
                                                content
                                        )
                                    } else {
                                        contentLength - currentOffset
                                    }
                            if (frameIndex - startFrame > avaliableFrame) {
                                actualTargetFrame = startFrame + avaliableFrame
                                if (actualTargetFrame > frameCount) {
                                    actualTargetFrame = frameCount
                                }
                                isClip = true
                            }
                        }
                    }
                }
            }
        }
        else -> {
        }
    }
    val moveClip = viewModel.trackPanelUseCases.moveClip.get()
    result =
        moveClip.execute(
                composition.guid, target.guid, actualTargetFrame, viewModel.currentFps()
        )

    // A clamped move still goes ahead, so the toast can appear even though the layer was extended.
    if (!result || isClip) {
        viewModel.showToast(
                ContextUtils.getString(
                        R.string.str_extend_time_error,
                        CommonUtils.appContext()
                )
        )
    }
    if (!result) return

    viewModel.notifyLayerExtended(
            target.guid,
            direction
    )

    // The composition is read again so the record stores the layer as it is after the move.
    val next = viewModel.projectEditingRepository.getCurrentComposition() ?: return

    val nextTrack = next.findLayer(target.guid) ?: return
    // Both the redo and the undo callbacks only send the extension notification again, for the
    // same layer and direction.
    viewModel.historyManager()
            .addRecord(
                    UpdateLayerRecord(composition.guid, target, nextTrack),
                    {
                        viewModel.notifyLayerExtended(target.guid, direction)
                    },
                    {
                        viewModel.notifyLayerExtended(target.guid, direction)
                    }
            )
}

/** The frames trimmed off the layer's source start besides its content's offset: none, the offset holds them. */
private val app.timeline2.Layer2.trimStart: Int get() = 0

/** A video's speed setting; its time remapping's key frames (items) lift the source limit. */
private val VideoContent.options: app.media.speed.SpeedControl get() = speedControl
/**
 * Returns the speed control's remap track, which may be null.
 */
private fun app.media.speed.SpeedControl.current(): app.media.speed.ClipTrack? = remap
private val app.media.speed.ClipTrack.items get() = keyFrames
