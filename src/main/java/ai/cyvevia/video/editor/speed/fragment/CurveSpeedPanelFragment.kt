/*
 * Hosts the curve-speed editing panel for the selected video clip and keeps three things in step:
 * the curve points held by CurveSpeedViewModel, the editor's speed control and preview, and the
 * panel views. The points come back from the curve editor or the built-in curve list. They are
 * turned into a CurveSpeed with its time mapping and handed to
 * EditorViewModel.userUpdateCurveSpeed. After that the preview is sought to the indicator line's
 * position. Seeking is skipped while playback runs, and a one-time observer re-seeks when playback
 * stops. The state for the panel is seeded in onCreate, and the views are wired in onViewCreated.
 */
package ai.cyvevia.video.editor.speed.fragment

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction.EditPanelActionData
import ai.cyvevia.video.collect.gen.editpanelaction.GenSpeedChangeAction.Action
import ai.cyvevia.video.collect.gen.editpanelaction.GenSpeedChangeAction.SubElementId
import ai.cyvevia.video.databinding.FragmentCurveSpeedLayoutBinding
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.speed.CurveSpeedViewModel
import ai.cyvevia.video.editor.speed.view.SpeedEditorView
import ai.cyvevia.video.editor.utils.onEach as collectDistinct
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import clicks.addDebouncedClickListener
import colors.AppColors
import com.renbenix.cyvevia.model.domain.speedcontrol.BuiltinCurveSpeedType
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint
import dagger.hilt.android.AndroidEntryPoint
import drawables.roundCorners
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.timeline2.VideoContent
import timing.framesToSeconds
import tracking.EventTracker
import viewbinding.viewBinding
import speed.CurveSpeedPointState
import java.util.Locale
import kotlin.math.roundToInt

@AndroidEntryPoint
class CurveSpeedPanelFragment() :
    Hilt_CurveSpeedPanelFragment(R.layout.fragment_curve_speed_layout) {

    private val binding by viewBinding(FragmentCurveSpeedLayoutBinding::bind)

    /** The panel's binding, as PanelStateLambda 2 reads it. */
    @JvmName("panelBinding")
    fun getBinding() = binding

    /**
     * Scoped to the parent fragment, so the panel reads and updates the same clip, fps and player
     * as the rest of the editor.
     */
    val editorViewModel by viewModels<EditorViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * Scoped to this fragment, so the point list, the selection and the sampled points last as
     * long as the panel does.
     */
    private val curveSpeedViewModel by viewModels<CurveSpeedViewModel>()
    /**
     * Makes sure observePanelState registers its previewPos collector only once per view;
     * onDestroyView resets it so a new view can register again.
     */
    private var panelStateObserved = false

    /**
     * Only a clip with VideoContent and at least two points yields a curve; otherwise the result
     * is null and callers do nothing. The PointF overload below carries a JvmName because both
     * take a List, which erases to the same JVM signature.
     */
    fun buildCurveSpeed(points: List<CurveSpeedPoint>): CurveSpeed? {
        val video = editorViewModel.selectedClip()?.content as? VideoContent
        if (video != null && points.size >= 2) {
            // selectedIndex.value must be a valid index into curveSpeedItems; the curve takes the
            // speed type of that selected item.
            val builtinType =
                curveSpeedViewModel.curveSpeedItems[curveSpeedViewModel.selectedIndex.value].speedType
            val originDur = framesToSeconds(video.end - video.offset, editorViewModel.fps)
            val curveSpeed = CurveSpeed(points, builtinType)
            // Fills in the time mapping from the clip's source length and fps, which
            // showSpeedDuration and findTimeMapping rely on.
            CurveSpeed.updateTimeMapping(curveSpeed, originDur, editorViewModel.fps.toFloat())
            return curveSpeed
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts from the clip's existing curve, or from an empty CUSTOM_POINTS curve when the
        // clip has none.
        val curveSpeed = (editorViewModel.selectedClip()?.content as? VideoContent)
            ?.speedControl
            ?.curveSpeed
            ?: CurveSpeed(BuiltinCurveSpeedType.CUSTOM_POINTS)
        // Is -1 when no item's speedType matches the curve's type.
        val selectedIndex = curveSpeedViewModel.curveSpeedItems.indexOfFirst {
            it.speedType == curveSpeed.speedType
        }

        // Both jobs run in viewModelScope, so they are not cancelled together with the fragment.
        curveSpeedViewModel.viewModelScope.launch {
            curveSpeedViewModel.applySpeedType(selectedIndex)
        }
        curveSpeedViewModel.viewModelScope.launch {
            curveSpeedViewModel.applyCurveSpeed(curveSpeed)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the next view register the playback-stop observer again.
        panelStateObserved = false
        (editorViewModel.selectedClip()?.content as? VideoContent)
            ?.speedControl
            ?.curveSpeed?.let {
                // Logs a confirmed curve-speed action whenever the clip ends up with a curve,
                // whichever button closed the panel.
                EventTracker.track(
                    EditPanelActionData(
                        "speed_change_action",
                        SubElementId.CURVE_SPEED.value,
                        null,
                        null,
                        null,
                        Action.CONFIRMED.value
                    ),
                    "edit_panel_action"
                )
            }
    }

    override fun onPause() {
        super.onPause()
        editorViewModel.pausePreview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps a multi-touch gesture from being split across the child views, so one drag drives
        // one view.
        binding.root.isMotionEventSplittingEnabled = false
        binding.llSpeedPanelRoot.background =
            GradientDrawable().apply {
                roundCorners(10, this)
                setColor(AppColors.panelBackground)
            }
        (editorViewModel.selectedClip()?.content as? VideoContent)?.let {
            binding.tvSpeedDuration.text = String.format(
                Locale.US,
                "%.1fs",
                framesToSeconds(it.end - it.offset, editorViewModel.fps)
            )
        }

        binding.ibAction.setOnClickListener {
            curveSpeedViewModel.performPointAction()
        }
        binding.btnCancal.addDebouncedClickListener(600L) {
            parentFragmentManager.popBackStack()
        }
        binding.btnConfirm.addDebouncedClickListener(600L) {
            parentFragmentManager.popBackStack()
        }
        binding.speedCurveBuiltInView.setOnBuildInCurvePointClick { points ->
            val curveSpeed = buildCurveSpeed(points) ?: return@setOnBuildInCurvePointClick
            viewLifecycleOwner.lifecycleScope.launch {
                applyCurveSpeed(curveSpeed)
            }
        }
        binding.speedEditorView.callback = object : SpeedEditorView.Callback {

            override fun onPointSelected(index: Int) {
                curveSpeedViewModel.selectPoint(index)
            }

            override fun onSpeedChanged(index: Int, oldSpeed: Float, newSpeed: Float) {
                // Moves the preview to the indicator line while a point is being dragged; the
                // speed values themselves are not used.
                seekToProgress(curveSpeedViewModel.curveState.value.linePosition)
            }

            override fun onApplySpeed(points: List<PointF>) {
                val curveSpeed = buildCurveSpeed(points) ?: return
                viewLifecycleOwner.lifecycleScope.launch {
                    applyCurveSpeed(curveSpeed)
                }
            }
        }
        // Returns false so the editor view still gets the touch; the only side effect is pausing
        // the preview on ACTION_DOWN.
        binding.speedEditorView.getChildAt(0)?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                editorViewModel.pausePreview()
            }
            false
        }
        val previewOwner = viewLifecycleOwner
        previewOwner.lifecycleScope.launch {
            previewOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Editing is disabled while the preview plays.
                editorViewModel.playingState.collect { isPlaying ->
                    binding.speedEditorView.isEnabled = !isPlaying
                }
            }
        }
        val playingOwner = viewLifecycleOwner
        playingOwner.lifecycleScope.launch {
            playingOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                editorViewModel.playingState.collect {
                    // Called on every playingState emission, so the seek-on-stop observer is set
                    // up at the first moment observePanelState's conditions allow it.
                    observePanelState(binding.root.isVisible)
                }
            }
        }
        val pointIndexOwner = viewLifecycleOwner
        pointIndexOwner.lifecycleScope.launch {
            pointIndexOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                curveSpeedViewModel.curveState.map { it.selectedPointIndex }.collect { index ->
                    binding.ibAction.isEnabled = resolvePointAction(index) != PointAction.DISABLE
                }
            }
        }
        curveSpeedViewModel.curveState.collectDistinct(
            CurveSpeedPointState::linePosition,
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { mappedPt ->
            binding.curveSpeedPointsView.setIndicatorLinePosition(mappedPt)
        }
        // Syncs the preview with the current line position as soon as the view exists, without
        // waiting for a change.
        seekToProgress(curveSpeedViewModel.curveState.value.linePosition)
        curveSpeedViewModel.curveState.collectDistinct(
            CurveSpeedPointState::points,
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { points ->
            binding.speedEditorView.segmentPoint = points
        }
        // Recomputes the new duration label every time the point list changes.
        curveSpeedViewModel.curveState.collectDistinct(
            CurveSpeedPointState::points,
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { points ->
            buildCurveSpeed(points)?.let { showSpeedDuration(it) }
        }
        val sampledOwner = viewLifecycleOwner
        sampledOwner.lifecycleScope.launch {
            sampledOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The same sampled points feed both the sample view and the built-in curve view.
                curveSpeedViewModel.sampledPoints.collect {
                    binding.samplePointsView.points = it
                    binding.speedCurveBuiltInView.points = it
                }
            }
        }
    }

    /**
     * With four points (lastIndex 3): -1 gives ADD, 0 and 3 give DISABLE, and 1 and 2 give REMOVE.
     * The two end points can never be removed.
     */
    fun resolvePointAction(index: Int): PointAction {
        return if (index < 0) {
            PointAction.ADD
        } else if (index <= 0 || index >= curveSpeedViewModel.curveState.value.points.lastIndex) {
            PointAction.DISABLE
        } else {
            PointAction.REMOVE
        }
    }

    fun observePanelState(isVisible: Boolean) {
        // Returns early when the panel is visible and the player is not in manual play. In every
        // other case it registers once.
        if (isVisible && !editorViewModel.player.manualPlayingState.value) {
            return
        }
        if (panelStateObserved) return
        panelStateObserved = true
        // Uses Lifecycle.State.CREATED, so this collector keeps running while the panel is
        // stopped. Each time playback ends, the preview is returned to the line position.
        editorViewModel.previewPos.collectDistinct(
            { it.isPlaying },
            viewLifecycleOwner,
            Lifecycle.State.CREATED
        ) { isPlaying ->
            if (!isPlaying) {
                seekToProgress(curveSpeedViewModel.curveState.value.linePosition)
            }
        }
    }

    // 指定速度时长
    fun showSpeedDuration(curveSpeed: CurveSpeed) {
        // Leaves the label unchanged when no video clip is selected.
        val editorVideoContent = editorViewModel.selectedClip()?.content as? VideoContent ?: return
        val originDur = framesToSeconds(editorVideoContent.end - editorVideoContent.offset,
            editorViewModel.fps)
        // For example, a unitDurationScale of 0.5 on an 8 s clip shows 4.0s.
        val newDur = curveSpeed.unitDurationScale * originDur
        binding.tvSpeedNewDuration.text = String.format(Locale.US, "%.1fs", newDur)
    }

    // 应用倍速
    suspend fun applyCurveSpeed(curveSpeed: CurveSpeed) {
        // Runs the update in the editor's scope, so cancelling the caller does not cancel the
        // update. join waits for it to finish.
        editorViewModel.viewModelScope.launch {
            editorViewModel.userUpdateCurveSpeed(curveSpeed)
        }.join()
        // Seeks only after the new curve is in place, so findTimeMapping reads the updated
        // mapping.
        seekToProgress(curveSpeedViewModel.curveState.value.linePosition)
    }

    // 手动预览，播放中不跳转
    fun seekToProgress(editPoint: Float) {
        // Returns without seeking while the preview is playing.
        if (editorViewModel.playingState.value) {
            return
        }
        val clip = editorViewModel.selectedClip() ?: return
        val editorVideoContent = clip.content as? VideoContent ?: return
        val curveSpeed = editorVideoContent.speedControl.curveSpeed
            ?: CurveSpeed(BuiltinCurveSpeedType.CUSTOM_POINTS)
        val baseUnit = editorViewModel.fps
        val originDur = framesToSeconds(editorVideoContent.end - editorVideoContent.offset, baseUnit)
        // A curve with no points is given a baseline first, so findTimeMapping has
        // something to map through.
        if (curveSpeed.points.isEmpty()) {
            CurveSpeed.updateTimeMapping(curveSpeed, originDur, baseUnit.toFloat())
        }
        // editPoint is a fraction of the source length; for example, 0.5 on a 6-second clip
        // targets 3 seconds. No seek happens when findTimeMapping finds no mapping.
        val targetTs = editPoint * originDur
        val tm = curveSpeed.findTimeMapping(targetTs, true)
        tm?.let {
            // A negative startFrame is clamped to 0 before it is added to the frame offset.
            val sourceStartPos = if (clip.startFrame < 0) 0 else clip.startFrame
            // Converts the curve's output seconds into frames and offsets by the clip start, for
            // example 30 fps and time 2.5 give 75 plus sourceStartPos.
            val seekTs = (baseUnit / 1000.0 * (it.time * 1000)).roundToInt() + sourceStartPos
            editorViewModel.seekTo(seekTs)
        }
    }

    /** [buildCurveSpeed] of (time, speed) points, as the curve editor hands them back. */
    @JvmName("buildCurveSpeedOfPoints")
    fun buildCurveSpeed(points: List<PointF>): CurveSpeed? = buildCurveSpeed(points.map { CurveSpeedPoint(it.x, it.y) })
}
