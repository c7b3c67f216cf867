/*
 * Runs a motion-blur editing screen for the clip described by the RsmbVideoInfo argument. A player
 * shows the clip, two sliders set minimum and maximum strength in ReelSmartMotionViewModel, and
 * the confirm button starts a render through the player view model's export with a per-frame
 * handler. Export status, progress and result come back through observers set up in onViewCreated.
 * A successful result is imported and passed to openFixRollingShutter, which replaces this screen
 * with the rolling-shutter screen. Every member that reads videoInfo needs that argument to be
 * present, and the motion view model is released, blocking, in onDestroy.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenRsmbAction
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.collect.gen.pagecost.GenPageFunction
import ai.cyvevia.video.databinding.FragmentReelsmartMotionBlurLayoutBinding
import ai.cyvevia.video.editor.rsmb.model.FixRollingShutterVideoInfo
import ai.cyvevia.video.editor.rsmb.model.RsmbVideoInfo
import ai.cyvevia.video.editor.text.view.ParamsInputType
import analytics.EventLogger
import app.gl.VideoSpecification
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer
import insets.applyInsets
import ai.cyvevia.video.output.setCancelCallback
import app.curve.transform.EditorCoordinator
import ai.cyvevia.video.editor.trackpanel2.SingleTrackPanel
import viewbinding.viewBinding
import ai.cyvevia.video.editor.SuccessStatus
import ai.cyvevia.video.editor.OutputStatusIdle
import androidx.core.view.isVisible
import app.ui.dispatch.ActionHandler
import java.io.File
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull

import android.os.Bundle
import android.util.Size
import android.view.View
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class ReelSmartMotionBlurFragment : Hilt_ReelSmartMotionBlurFragment(R.layout.fragment_reelsmart_motion_blur_layout) {
    private val binding by viewBinding(FragmentReelsmartMotionBlurLayoutBinding::bind)
    override val viewModel: PlayViewModel by viewModels()
    internal val motionViewModel: ReelSmartMotionViewModel by viewModels()

    /**
     * Parsed once, on first read and without locking, from the arguments key
     * reel_smart_motion_blur_video_info; if that parcel is missing, the read throws
     * IllegalStateException.
     */
    internal val videoInfo: RsmbVideoInfo by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<RsmbVideoInfo>("reel_smart_motion_blur_video_info")
            ?: throw IllegalStateException("RsmbVideoInfo not provided")
    }

    // Registers the back-press handling of this page
    private val backPressedHandler: Unit by EditorCoordinator(
        this,
        { motionViewModel.cancelRender() },
        { (requireActivity() as? MainActivity)?.clearBackStack() }
    )

    /**
     * Releases the previous player setup before configuring the current surface. Each surfaceReady
     * emission therefore rebuilds playback at the surface's current width and height, with
     * videoInfo.videoOffset passed as rotation.
     */
    fun startPlayback(specification: VideoSpecification) {
        viewModel.release()
        viewModel.configureSurface(
            spec = specification,
            surface = playerBinding.surfaceView.holder.surface,
            width = playerBinding.surfaceView.width,
            height = playerBinding.surfaceView.height,
            rotation = videoInfo.videoOffset
        )
    }

    fun startRender() {
        // Launched on the IO dispatcher in the fragment's lifecycleScope rather than the view's,
        // so the render is cancelled only when the fragment itself is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            motionViewModel.render(videoInfo)
        }
    }

    /**
     * Suspends until the number layer answers and returns the entered value only if it parses as
     * an Int from min to max inclusive. For min 1 and max 10, the input 10 returns 10, while 11 or
     * "abc" shows the toast "1 - 10" and returns null.
     */
    suspend fun askNumber(message: String, min: Int, max: Int): Int? =
        suspendCoroutine { continuation ->
            val context = requireContext()
            ParamsInputLayer(
                requireActivity(),
                ParamsInputConfig(message, ParamsInputType.Number)
            ).show { input ->
                val value = input.toIntOrNull()
                if (value != null && value >= min && value <= max) {
                    continuation.resume(value)
                } else {
                    Toast.makeText(context, "$min - $max", Toast.LENGTH_SHORT).show()
                    continuation.resume(null)
                }
                // Both answers close the layer: the continuation has resumed either way.
                true
            }
        }

    /**
     * Called with each renderResult value, the rendered clip's media id, which the fixing screen
     * resolves to its file itself (as it does the original's, orgVideoId).
     */
    fun openFixRollingShutter(scanlineTime: String) {
        val fragment = FixRollingShutterEffectFragment()
        val bundle = Bundle()
        // The locals are named differently from the fields they hold, so the named constructor
        // arguments below decide the mapping. videoId becomes orgVideoId, the scanlineTime
        // argument becomes rsmbVideoId, and audioId, fps, durationUs, videoOffset, the size and
        // totalFrameCount keep their field names.
        val duration = videoInfo.audioId
        val filePath = videoInfo.videoOffset
        val height = videoInfo.videoHeight
        val width = videoInfo.videoWidth
        val fps = videoInfo.videoId
        val totalFrameCount = videoInfo.totalFrameCount
        val f = videoInfo.fps
        val delay = videoInfo.durationUs
        val fixVideoInfo = FixRollingShutterVideoInfo(
            audioId = duration,
            orgVideoId = fps,
            rsmbVideoId = scanlineTime,
            fps = f,
            durationUs = delay,
            videoOffset = filePath,
            videoWidth = width,
            videoHeight = height,
            totalFrameCount = totalFrameCount
        )
        // The info reaches the new fragment under fix_rolling_shutter_effect_video_info and is
        // attached before the fragment is handed to replaceFragment.
        bundle.putParcelable(
            "fix_rolling_shutter_effect_video_info",
            fixVideoInfo
        )
        fragment.arguments = bundle

        (requireActivity() as? MainActivity)?.replaceFragment(
            fragment,
            "fixRollingShutterEffectFragment"
        )
        // After navigation is requested, the loading dialog is dismissed and its reference
        // cleared. The success is then logged twice: once as an rsmb render success and once as a
        // tool-use rendering success.
        val loadingView = binding.outputLoadingView
        loadingView.dialog?.dismiss()
        loadingView.dialog = null
        EventLogger.logCustomAction(
            "rsmb_action",
            null,
            null,
            GenRsmbAction.Action.RENDER_SUC.value,
            "custom_action"
        )
        EventLogger.logCustomAction(
            "tool_use_action",
            GenToolUseAction.SubElementId.RSMB.value,
            GenToolUseAction.ContentId.SVIP.value,
            GenToolUseAction.Action.RENDERING_SUCCESS.value,
            "custom_action"
        )
    }

    /**
     * Copies the view model's current strengths into the sliders. The slider listeners only push
     * values the other way, so this runs at view creation and after every reset.
     */
    fun syncSliders() {
        binding.minStrengthSlider.progress = motionViewModel.minStrengthFlow.value
        binding.maxStrengthSlider.progress = motionViewModel.maxStrengthFlow.value
    }

    override fun onDestroy() {
        super.onDestroy()
        // runBlocking holds the calling thread until release returns, so the release finishes
        // before onDestroy does.
        runBlocking {
            motionViewModel.release()
        }
    }

    override fun onStop() {
        super.onStop()
        // statStartTimeInPage is in milliseconds and both values are truncated to whole seconds,
        // so a page left after 4,900 ms reports a cost of "4".
        val startTime = (statStartTimeInPage / 1000).toString()
        val cost = ((System.currentTimeMillis() - statStartTimeInPage) / 1000).toString()
        EventLogger.logPageCost(
            "page_function",
            GenPageFunction.SubPage.RSMB_EDIT.value,
            startTime,
            cost,
            "page_cost"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsets(binding.topBar) { target, insets, _, _ ->
            target.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }
        // Goes through the dispatcher so the button takes the same back path as a system back
        // press.
        binding.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // The player is attached at the clip's own size. The cover is hidden and the surface kept
        // transparent until onFirstFrameRendered sets its alpha to 1, so nothing shows before the
        // first frame is drawn.
        attachPlayerView(binding.playerContainer, Size(videoInfo.videoWidth, videoInfo.videoHeight), false)
        playerBinding.coverView.visibility = View.GONE
        playerBinding.surfaceView.alpha = 0f
        binding.confirmButton.setOnClickListener { startRender() }
        binding.minStrengthSlider.setSliderListener { value -> motionViewModel.setMinStrength(value) }
        binding.maxStrengthSlider.setSliderListener { value -> motionViewModel.setMaxStrength(value) }
        syncSliders()
        binding.resetButton.setOnClickListener {
            motionViewModel.reset()
            syncSliders()
        }
        viewModel.onFirstFrameRendered = { playerBinding.surfaceView.alpha = 1f }
        binding.outputLoadingView.setCancelCallback { motionViewModel.cancelRender() }
        binding.playButton.setOnClickListener { viewModel.toggleControl() }
        // The load is guarded by isLoaded, so a view recreated over the same view model does not
        // load again. It runs in the view's scope and is cancelled with the view.
        if (!motionViewModel.isLoaded) {
            viewLifecycleScope.launch {
                motionViewModel.load(videoInfo)
            }
        }
        // The render's loading view shows while the render runs (the exporter's busy status).
        observeOn(viewModel.exportStatus) { status -> binding.outputLoadingView.isVisible = status == OutputStatusIdle }
        observeLatestOn(motionViewModel.renderProgress) { progress ->
            binding.outputLoadingView.setProgress(progress)
        }
        // Each imported render result opens the fixing screen, with the result as rsmbVideoId.
        observeOn(motionViewModel.renderResult) { path -> openFixRollingShutter(path) }
        // Every surfaceReady emission restarts playback with a freshly built mediaInfo.
        observeOn(viewModel.surfaceReady) { startPlayback(mediaInfo) }
        observeOn(viewModel.isPlayingFlow) { playing -> binding.playButton.isSelected = playing }
    }

    /**
     * These three overrides read videoInfo directly: trackOffset is the frame count, layerName the
     * video id and duration the videoOffset field.
     */
    override val trackOffset: Int
        get() = videoInfo.totalFrameCount

    override val layerName: String
        get() = videoInfo.videoId

    override val duration: Int
        get() = videoInfo.videoOffset

    /**
     * Built on each read. Paths are looked up only for non-empty ids, a null audioId counts as
     * empty, and an unresolved video path becomes an empty string. Frame counts are divided by
     * fps, so 300 frames at 30 fps gives 10.
     */
    override val mediaInfo: VideoSpecification
        get() {
            val audioId = videoInfo.audioId ?: ""
            val audioPath = if (audioId.isEmpty()) null else motionViewModel.getMediaPath(audioId)
            val videoId = videoInfo.videoId
            val videoPath = if (videoId.isEmpty()) null else motionViewModel.getMediaPath(videoId)
            return VideoSpecification(
                audioPath,
                videoInfo.totalFrameCount / videoInfo.fps,
                videoInfo.videoOffset / videoInfo.fps,
                videoPath ?: "",
                videoInfo.videoWidth,
                videoInfo.videoHeight,
                videoInfo.totalFrameCount,
                videoInfo.totalFrameCount,
                videoInfo.fps
            )
        }

    /**
     * The cast throws ClassCastException if the track panel is not a SingleTrackPanel; otherwise
     * the panel moves to the player's current frame.
     */
    override fun onPlayerSetup() {
        (playerBinding.trackPanel as SingleTrackPanel).updateCurrentFrame(viewModel.getCurrentFrame())
    }

    /** The screen's binding, as the compiled callbacks read it (ReelSmartMotionBlurCallback). */
    fun getRsmbBinding() = binding

    /** The work the confirm button starts: the render. */
    fun launchWork() = startRender()

    companion object {
        /** The delegated properties' metadata that the compiled callbacks read (unused there). */
        @JvmField
        val properties = emptyArray<KProperty<*>>()
    }

    /**
     * The confirm button's render, run by this screen's player: the clip is exported at its own size
     * and every frame the export asks for is blurred by the motion view model (ActionHandler 19).
     */
    private fun ReelSmartMotionViewModel.render(info: RsmbVideoInfo) {
        // The export uses the clip's own size, and the frame handler is installed before
        // exportVideo is called, so it is in place from the start of the export.
        viewModel.setExportSize(Size(info.videoWidth, info.videoHeight))
        val blurFrame = ActionHandler(this@ReelSmartMotionBlurFragment, 19)
        viewModel.exportFrameHandler = { blurFrame(it) }
        viewModel.exportVideo(null, false, false, null)
    }

    /** Stops the render (the player's export). */
    private fun ReelSmartMotionViewModel.cancelRender() = viewModel.cancelExport()

    /** The render's progress in percent. */
    private val ReelSmartMotionViewModel.renderProgress get() = viewModel.exportProgress

    /** The rendered clip, as the media id it is imported under (the fixing screen opens on it). */
    private val ReelSmartMotionViewModel.renderResult
        get() = viewModel.exportStatus.filterIsInstance<SuccessStatus>()
            .mapNotNull { status -> (status.result as? String)?.let { importRender(File(it)) } }
}
