/*
 * Shows a panel for setting the linear speed of the selected video clip, with a tick-mark slider,
 * a timeline view and a frame-label bar. onViewCreated loads the slider from the clip's stored
 * speed and duration. It then wires the slider callbacks to the speed view model for live preview
 * and to the editor view model to commit the value. While the view is at least STARTED it collects
 * four flows. updatePlayheadEdge compares the playhead with the selected clip's frame range to
 * decide whether the audio speed preview plays or stops. onViewCreated and onDestroyView set the
 * shared editor view model's speedPanelClosed flag, and they start PCM recording or export PCM
 * when playback is running.
 */
package ai.cyvevia.video.editor.speed.fragment

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction.EditPanelActionData
import ai.cyvevia.video.collect.gen.editpanelaction.GenSpeedChangeAction.Action
import ai.cyvevia.video.collect.gen.editpanelaction.GenSpeedChangeAction.SubElementId
import ai.cyvevia.video.databinding.FragmentLinearSpeedLayoutBinding
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.speed.LinearSpeedViewModel
import ai.cyvevia.video.editor.view.slider.TickMarksSlider
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.util2.AppUtils
import convert.loadResourceInto
import dagger.hilt.android.AndroidEntryPoint
import app.cyvevia.util.ClampUtils
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import util.MathUtils
import app.timeline2.VideoContent
import app.timeline2.start
import app.collect.EventReporter

@AndroidEntryPoint
class LinearSpeedPanelFragment : Hilt_LinearSpeedPanelFragment(R.layout.fragment_linear_speed_layout) {
    companion object {

        /**
         * Plays the preview only when addStatus is true and the playhead lies in the clip's range,
         * which is inclusive at both ends: a clip starting at frame 100 with 50 frames covers 100
         * through 150. Every other case stops the preview.
         */
        private fun updatePlayheadEdge(
            fragment: LinearSpeedPanelFragment,
            addStatus: Boolean
        ) {
            // With no selected clip this returns before calling either branch, so the preview
            // keeps whatever state it had.
            val layer = fragment.editorViewModel.selectedClip() ?: return
            val startFrame = layer.startFrame
            val frame = fragment.editorViewModel.playProgress.value
            if (addStatus && frame in startFrame..startFrame + layer.frameCount) {
                fragment.updateSpeedPreview(addStatus = true)
            } else {
                fragment.updateSpeedPreview(addStatus = false)
            }
        }
    }

    /**
     * Divisor for the end edge value in updateEndEdgeValue; at 1 it leaves the value unchanged.
     */
    @Suppress("PrivatePropertyName")
    private val UNIT_SCALE = 1

    val binding by AppUtils.viewBindingOf(this, FragmentLinearSpeedLayoutBinding::bind)
    private val speedViewModel by viewModels<LinearSpeedViewModel>()
    /**
     * Scoped to the parent fragment so the panel shares editor state with its host;
     * requireParentFragment throws if this fragment has no parent fragment.
     */
    val editorViewModel by viewModels<EditorViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Pairs with onViewCreated: marks the panel closed and exports PCM if playback is running. The
     * confirmed-speed event is reported only when the selected clip is video content with a
     * non-null linear speed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        editorViewModel.apply {
            speedPanelClosed = true
            if (playingState.value) {
                exportAudioPcm()
            }
        }
        // report edit panel action
        editorViewModel.selectedClip()?.content
            ?.let { it as? VideoContent }?.speedControl?.linearSpeed?.let {
                EventReporter.report(
                    EditPanelActionData(
                        "speed_change_action",
                        SubElementId.LINEAR_SPEED.value,
                        null,
                        null,
                        null,
                        Action.CONFIRMED.value
                    ),
                    "edit_panel_action"
                )
            }
    }

    /**
     * Stops the speed preview so its audio does not keep playing after the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        editorViewModel.autoSaveIfEnabled()

        speedViewModel.speedPreview.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Mirror of onDestroyView: marks the panel open and starts the PCM recorder if playback is
        // already running.
        editorViewModel.apply {
            speedPanelClosed = false
            if (playingState.value) {
                pcmRecorder.start()
            }
        }

        // Bundle.getFloat returns 0f when "key_scale" is absent, so the scale is set whenever
        // arguments exist.
        arguments?.let { binding.timelineView.setScale(it.getFloat("key_scale")) }
        editorViewModel.frameLabel.value?.let {
            binding.timelineView.setFrameLabels(it.labels)

            val drawableId = if (it.isAddLabel) {
                R.drawable.icon_edit_add_label
            } else {
                R.drawable.icon_edit_remove_label
            }
            binding.labelBar.labelIcon.loadResourceInto(drawableId)
            // Label swatch: 3dp rounded corners, 2dp white stroke, filled with the current label
            // colour.
            binding.labelBar.labelColor.background = GradientDrawable().apply {
                cornerRadius = ContextUtils.dpToPxFloat(3)
                setStroke(ContextUtils.dpToPx(2), Color.WHITE)
                setColor(it.labelColor)
            }
        }

        (editorViewModel.selectedClip()?.content as? VideoContent)?.let { videoContent ->
            val linearSpeed = videoContent.speedControl.linearSpeed
            // A missing linear speed counts as 1.0. The value is scaled by 10000, passed through
            // MathUtils.round and scaled back, so 1.5 becomes 15000 and then 1.5 again.
            val speed = (linearSpeed?.floatValue ?: 1.0f) * 10000f
            // keep four decimal places
            val current = MathUtils.round(speed) / 10000f
            TickMarksSlider.animateValue(binding.speedSlider, current)
            // set end edge's position
            val duration = (videoContent.end - videoContent.start)
            // The clip length (end minus start) sets where the slider's end edge sits.
            updateEndEdgeValue(duration)
        }

        // The listener's second argument is ignored; only addStatus decides whether the preview
        // plays.
        binding.speedSlider.gestureReachTheEdgeListener = { addStatus, _ ->
            updatePlayheadEdge(fragment = this, addStatus)
        }

        binding.labelBar.labelToggle.setOnClickListener {
            editorViewModel.toggleFrameLabel()
        }
        binding.timelineView.setTrackOperationCallback {
            editorViewModel.handleTrackOperation(it)
        }

        // During a drag the preview is updated and audio plays unless the value is exactly 1.0;
        // nothing is committed to the editor yet.
        binding.speedSlider.onValueChanged = { value, edit ->
            speedViewModel.applyPreviewIfAvailable(value, edit)

            updatePlayheadEdge(fragment = this, addStatus = value != 1.0f)
        }

        // On release the preview is refreshed once more and then the speed is committed to the
        // editor as a Double.
        binding.speedSlider.onValueChangeComplete = { value, _ ->
            speedViewModel.applyPreviewIfAvailable(value)
            updatePlayheadEdge(fragment = this, addStatus = value != 1.0f)

            editorViewModel.setSelectedSpeed(value.toDouble())
        }

        // Hides the timeline when no layer is selected; distinctUntilChanged skips repeated equal
        // visibility values.
        val trackVisibleFlow = editorViewModel.selectedLayerFlow.map { it != null }.distinctUntilChanged()
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    trackVisibleFlow.collect { visible ->
                        binding.timelineView.isVisible = visible
                    }
                }
            }
        }

        // The panel is enabled only when speed changes are allowed and playback is stopped; while
        // disabled it is drawn at half opacity.
        val viewEnabledFlow = combine(
            editorViewModel.playingState,
            speedViewModel.speedEnabledFlow
        ) { playState, speedEnabled ->
            speedEnabled && !playState
        }
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewEnabledFlow.collect { viewEnabled ->
                        binding.root.alpha = if (viewEnabled) 1f else 0.5f
                        binding.root.isEnabled = viewEnabled
                    }
                }
            }
        }

        // Each playhead frame re-runs the range check with addStatus true. Inside the clip, play
        // is called again on every emitted frame; leaving the clip stops the preview.
        val playheadFlow = editorViewModel.playProgress
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    playheadFlow.collect {
                        updatePlayheadEdge(fragment = this@LinearSpeedPanelFragment, addStatus = true)
                    }
                }
            }
        }

        // Consecutive equal events are dropped. UpdateEndEdge recomputes the edge from the
        // selected clip, and PreviewEndEdge resizes the timeline clip to the event's frame count.
        val eventFlow = speedViewModel.eventFlow.distinctUntilChanged()
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    eventFlow.collect { event ->
                        when (event) {
                            is LinearSpeedViewModel.Event.UpdateEndEdge -> {
                                (editorViewModel.selectedClip()?.content as? VideoContent)?.let {
                                    updateEndEdgeValue(it.end - it.start)
                                }
                            }
                            is LinearSpeedViewModel.Event.PreviewEndEdge -> {
                                binding.timelineView.updateClip(frameCount = event.frame)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rounds to four decimals as in onViewCreated and caps the result at the slider's maxValue, so
     * a duration longer than the slider's range puts the edge at the maximum.
     */
    private fun updateEndEdgeValue(seconds: Float) {
        val endEdgeValue = MathUtils.round(seconds * 10000f) / 10000f
        if (endEdgeValue < binding.speedSlider.maxValue) {
            binding.speedSlider.endEdgeValue = endEdgeValue / UNIT_SCALE
        } else {
            binding.speedSlider.endEdgeValue = binding.speedSlider.maxValue
        }
    }

    /**
     * Converts the playhead frame to seconds using the editor's fps, then plays the clip's audio
     * from that time at rate 1.0. If there is no selected clip, no video content or no audio path,
     * it returns or skips without stopping the preview.
     */
    private fun updateSpeedPreview(addStatus: Boolean) {
        if (addStatus) {
            val currentTime = editorViewModel.playProgress.value.let {
                ClampUtils.framesToSeconds(it, editorViewModel.fps())
            }

            val selectedClip = editorViewModel.selectedClip() ?: return
            val videoContent = selectedClip.content as? VideoContent ?: return

            // A missing audio id becomes an empty id, and the isNotEmpty check then skips the path
            // lookup.
            val audioId = videoContent.audioId ?: ""
            val audioPath = if (audioId.isNotEmpty()) {
                speedViewModel.mediaExplorer.getResourcePath(audioId)
            } else {
                null
            }
            if (audioPath != null) {
                speedViewModel.speedPreview.play(currentTime.toFloat(), 1.0f, audioPath)
            }
        } else {
            speedViewModel.speedPreview.stop()
        }
    }
}
