/*
 * Reacts to values from several editor flows, and the kind fixed at construction decides what an
 * emitted value means. A play flag swaps the play icon, and a player state moves the curve view
 * model's indicator value. A point list goes to the built-in curve list's adapter, and any other
 * emission resets the points view's scale to 1. Each branch casts the value unchecked, so a value
 * of the wrong type for its kind throws ClassCastException.
 */
package ai.cyvevia.video.editor.speed.fragment

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.VideoPlayerUiState
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timecode.framesToSeconds
import app.timeline2.VideoContent
import util.clampUnit
import convert.loadResourceInto

// kind 0: playing state, 1: player progress, 2: built-in curve list, other: scale reset
@Suppress("NAME_SHADOWING", "USELESS_IS_CHECK", "UNCHECKED_CAST")
class CurveSpeedFlowCollector<T>(val scope: CoroutineScope,
                                 val fragment: CurveSpeedPanelFragment,
                                 val kind: Int) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (kind) {
            0 -> {
                val playing = value as Boolean

                fragment.binding.ivPlay.loadResourceInto(
                    if (playing) R.drawable.icon_play_on else R.drawable.icon_play_pause
                )
            }

            1 -> {
                val state = value as VideoPlayerUiState
                val active = state.active
                val frame = state.frame
                // Inactive player states are ignored.
                if (active) {
                    val layer = fragment.editorViewModel.findCurrentLayer()
                    if (layer != null) {
                        val frameCount = layer.frameCount
                        val startFrame = layer.startFrame
                        // A negative startFrame counts as 0. With start 10 and frameCount 50, any
                        // frame from 60 onward closes the panel state and pauses playback.
                        val start = if (startFrame >= 0) startFrame else 0
                        if (frame >= start + frameCount) {
                            fragment.observePanelState(false)
                            fragment.editorViewModel.pausePlayback()
                        }

                        val isPlaying = fragment.editorViewModel.mainUiState.value.isPlaying
                        if (isPlaying) {
                            val videoContent = layer.content as? VideoContent
                            if (videoContent != null) {
                                // Before the layer the curve value is 0, and past its end it is 1.
                                // In between it is the fraction of the source span reached.
                                if (frame < start) {
                                    fragment.curveSpeedViewModel.setCurveValue(0.0f)
                                } else if (frame < start + frameCount) {
                                    val fps = fragment.editorViewModel.getFrameRate()
                                    val frameTime = frame - start
                                    // This is the length of the source span in frames, as end
                                    // minus offset.
                                    val videoTime = videoContent.end - videoContent.offset

                                    val frameSeconds = frameTime.framesToSeconds(fps)
                                    val videoSeconds = videoTime.framesToSeconds(fps)

                                    val originTime = videoContent.speedControl.isEnabled()
                                        ?.findTimeMapping(frameSeconds.toFloat(), false)?.originTime

                                    // with a speed curve the source time is used, else the playback time
                                    val mappedTime = originTime?.toDouble() ?: frameSeconds

                                    // At 30 fps, a frameTime of 30 gives 1.0 s and a 120-frame
                                    // span gives 4.0 s, so progress is 0.25. With an origin time
                                    // of 1.6 s it is 0.4.
                                    val progress = mappedTime / videoSeconds

                                    fragment.curveSpeedViewModel.setCurveValue(progress.clampUnit.toFloat())
                                } else fragment.curveSpeedViewModel.setCurveValue(1.0f)
                            }
                        }
                    }
                }
            }
            2 -> {
                val it = value as List<CurveSpeedPoint>

                fragment.binding.curvePointsList.adapter.submitList(it.toMutableList())
            }
            else -> {
                // The emitted value is not read.
                fragment.binding.curveSpeedPointsView.setScale(1f)
            }
        }
    }
}
