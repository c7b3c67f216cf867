/*
 * Runs a frame interpolation screen: it attaches a player, filters the clip's frames by similarity
 * on an IO coroutine, lets the user tune the threshold and mark bad frames, then exports and saves
 * the result. onViewCreated runs setupCutDialog, then initView, then subscribes to the view
 * models' flows. Once the player is set up, startPreview runs unless the cut dialog is up. The
 * threshold seek bar or typed input goes through updateThreshold, which refilters the frame list.
 * Save leads to startEncoding, which exports when bad frames are marked and otherwise calls
 * saveResult directly. badFrameMode changes which media path and duration the player is given.
 */
package ai.cyvevia.video.editor.interpolation

import app.user.AccountSession
import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentInterpolationBinding
import ai.cyvevia.video.editor.BasePlayerViewModel
import ai.cyvevia.video.editor.LoadingStatusFailed
import ai.cyvevia.video.editor.interpolation.model.InterpolationVideoInfo
import ai.cyvevia.video.editor.prerender.DialogRenderLoading
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.utils.ResourceCleanupManager
import ai.cyvevia.video.vip.delegate.chain.VipPurchaseInterceptor
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.widget.Toast
import kotlin.math.roundToInt
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.curve.transform.EditorCoordinator
import clicks.setDebouncedClickListener
import collect.CollectAction
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.uiwidget.R as UiR
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.share.ui.CutoutInsetsApplier
import dagger.hilt.android.AndroidEntryPoint
import app.gl.VideoSpecification
import viewbinding.viewBinding
import app.dialog.CommonDialog
import export.ExportAction
import insets.applyInsets
import ai.cyvevia.video.output.setCancelCallback
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resource.ResourceCollector
import panel.SeekBarChangeHandler
import app.cyvevia.action.ColorPalette
import app.cyvevia.action.DoubleButtonDialog
import app.cyvevia.action.LoadingDialog
import convert.getScreenWidth
import app.cyvevia.convert.CommonUtils
import kotlinx.coroutines.Job

@AndroidEntryPoint
class InterpolationFragment :
    Hilt_InterpolationFragment(R.layout.fragment_interpolation) {

    val frameLabelColor = UiR.color.frame_label_jelly_sign
    val binding by viewBinding(FragmentInterpolationBinding::bind)
    val interpolationViewModel: InterpolationViewModel by viewModels()
    override val viewModel: PlayViewModel by viewModels()
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so videoInfo must be read from one thread only.
     * The provider's result is cast on the first read, so a value of another type throws
     * ClassCastException there.
     */
    private val videoInfoLazy = lazy(LazyThreadSafetyMode.NONE, InterpolationFragmentAction0(this, 2))
    val videoInfo: InterpolationVideoInfo
        get() = videoInfoLazy.value as InterpolationVideoInfo
    val animDuration = 500L
    var loadingDialog: DialogRenderLoading? = null
    /**
     * Set only by setupCutDialog; while it is true, onPlayerSetup records readiness but does not
     * start the preview.
     */
    var cutDialogShown = false
    /**
     * Set in onPlayerSetup and read through isRenderIntent, so marks are not rendered before the
     * player exists.
     */
    var isPlayerReady = false
    var previewJob: Job? = null
    var exportJob: Job? = null
    /**
     * Read in onResume: when isPending is true and the account is VIP, export resumes through
     * startEncoding.
     */
    private val vipChainLazy = lazy(LazyThreadSafetyMode.NONE, InterpolationFragmentAction0(this, 4))
    val vipChain: VipPurchaseInterceptor
        get() = vipChainLazy.value as VipPurchaseInterceptor
    var progressDialog: LoadingDialog? = null
    val backPressedHandler by EditorCoordinator(this, InterpolationFragmentAction0(this, 5), InterpolationFragmentAction0(this, 6))

    companion object {

        fun updateButtonState(owner: InterpolationFragment, enable: Boolean) {
            // Returning when the state is unchanged skips retinting and recoloring the button on
            // repeated calls with the same value.
            if (owner.binding.btnMarkAction.isEnabled == enable) return

            owner.binding.btnMarkAction.isEnabled = enable
            val drawable = owner.binding.ivMarkAction.drawable
            if (enable) {
                // A null tint list clears the off-white tint applied while the button was
                // disabled.
                DrawableCompat.setTintList(drawable, null)
            } else {
                DrawableCompat.setTintList(
                    drawable,
                    ColorStateList.valueOf(ColorPalette.getOffWhite())
                )
            }
            // Setting the same drawable again makes the view pick up the tint change.
            owner.binding.ivMarkAction.setImageDrawable(drawable)
            owner.binding.tvMarkAction.setTextColor(
                if (enable) ColorPalette.getWhite() else ColorPalette.getOffWhite()
            )
        }

        fun startRender(owner: InterpolationFragment, mediaInfo: VideoSpecification) {
            // The player is released before the surface check, so an invalid surface leaves it
            // released with nothing configured.
            owner.viewModel.release()
            if (!owner.playerBinding.surfaceView.holder.surface.isValid) return

            // duration is passed in frames and is 0 in bad-frame mode (see the duration getter);
            // projectFps is the frame rate.
            owner.viewModel.configureSurface(
                mediaInfo,
                owner.playerBinding.surfaceView.holder.surface,
                owner.playerBinding.surfaceView.width,
                owner.playerBinding.surfaceView.height,
                owner.duration,
                owner.videoInfo.projectFps
            )
            owner.viewModel.enqueueFrame(owner.viewModel.getCurrentFrame())
            // The track layer is added only after the surface is configured and the current frame
            // is queued.
            owner.addTrackLayer()
        }

        fun animatePanels(owner: InterpolationFragment) {
            val applicationContext = App.instance.applicationContext
            val screenWidth = applicationContext.getScreenWidth()
            // The main panel slides left by one screen width while the side panel, parked at
            // +screenWidth in initView, slides to 0; both animations run together for animDuration
            // (500 ms).
            val animator1 = ObjectAnimator.ofFloat(owner.binding.layoutMainPanel, "translationX", -screenWidth)
            val animator2 = ObjectAnimator.ofFloat(owner.binding.layoutSidePanel, "translationX", 0f)
            animator1.duration = owner.animDuration
            animator2.duration = owner.animDuration
            AnimatorSet().apply {
                playTogether(animator1, animator2)
                start()
            }
        }
    }

    override val trackOffset: Int get() = videoInfo.totalFrameCount

    override val layerName: String get() = videoInfo.videoId

    override val mediaInfo: VideoSpecification get() {
        // Frame counts are turned into seconds: 300 total frames at 30 fps gives 10.0, and
        // startFrame 60 gives userSplits 2.0.
        val totalDuration =
            videoInfo.totalFrameCount.toFloat() / videoInfo.projectFps.toFloat()
        val userSplits =
            videoInfo.startFrame.toFloat() / videoInfo.projectFps.toFloat()
        val mediaPath =
            if (interpolationViewModel.badFrameMode.value) {
                interpolationViewModel.selectedMediaId ?: ""
            } else {
                interpolationViewModel.resolveMediaPath(videoInfo.videoId) ?: ""
            }

        return VideoSpecification(
            interpolationViewModel.resolveMediaPath(videoInfo.audioId ?: ""),
            totalDuration,
            userSplits,
            mediaPath,
            videoInfo.videoWidth,
            videoInfo.videoHeight,
            videoInfo.totalFrameCount,
            videoInfo.totalFrameCount,
            videoInfo.projectFps
        )
    }

    override val scale: Float get() = videoInfo.projectFps

    /**
     * Measured in frames: the start frame normally, and 0 in bad-frame mode, where the player
     * plays selectedMediaId instead.
     */
    override val duration: Int get() {
        return if (interpolationViewModel.badFrameMode.value) {
            0
        } else {
            videoInfo.startFrame
        }
    }

    override val startPosition: Int get() = videoInfo.startFrame

    /** Slides the bad-frame panel in over the main panel. */
    fun showBadFramePanel() = animatePanels(this)

    /** Marks are rendered into the preview only once the player is set up. */
    val isRenderIntent: Boolean get() = isPlayerReady

    /**
     * A typed threshold level within 0..100 moves the seek bar and is applied; anything else
     * shows the range. Either answer closes the input layer.
     */
    fun onFrameInputConfirmed(context: Context, input: String): Boolean {
        // For example, "42.6" sets the seek bar to 43 but applies 42.6. "abc", "-1" and "120" only
        // show the range toast. Both paths return true, which closes the input layer.
        val level = input.toFloatOrNull()
        if (level == null || level < 0f || level > 100f) {
            Toast.makeText(context, "0 - 100", Toast.LENGTH_SHORT).show()
            return true
        }
        binding.seekBarThreshold.progress = level.roundToInt()
        updateThreshold(level)
        return true
    }

    /**
     * When the cut dialog is showing, the flag is still set, but the preview waits for that
     * dialog's own callbacks.
     */
    override fun onPlayerSetup() {
        isPlayerReady = true
        if (cutDialogShown) return
        startPreview()
    }

    fun startPreview() {
        val model = interpolationViewModel
        // Values are read on the main thread before launching, so the IO coroutine does not touch
        // videoInfo.
        val totalFrameCount = videoInfo.totalFrameCount
        val videoWidth = videoInfo.videoWidth
        val videoHeight = videoInfo.videoHeight
        val callback = InterpolationFragmentAction1(this, 0)
        // A failed frame load stops here, so no interpolation job is started.
        if (model.frameListFlow.value == LoadingStatusFailed) return

        // Cancelling the previous job first means only one interpolation runs at a time on the
        // view model's scope.
        model.interpolationJob?.cancel(null)
        model.interpolationJob = model.viewModelScope.launch(
            Dispatchers.IO,
            block = InterpolateFramesLambda(totalFrameCount, model, callback, videoWidth, videoHeight)
        )
    }

    fun updateThreshold(value: Float) {
        // The label shows two decimals, for example "42.60".
        binding.tvThreshold.text = String.format("%.2f", value.toDouble())
        val level = value / 100f
        val frameList = interpolationViewModel.frameList
        val owner = frameList.viewModel
        val currentThreshold = owner.similarityThreshold
        // Level 0..1 moves the similarity threshold from 0.995 down to 0.8
        val threshold = 0.995f - (level - 0f) / 1f * 0.195f
        // The 0.0001 tolerance skips refiltering when a float rounding step leaves the threshold
        // effectively unchanged.
        if (!(abs(currentThreshold - threshold) < 0.0001f)) {
            owner.similarityThreshold = threshold
            frameList.level = level
            // The list is rebuilt from sourceFrames each time, so lowering and then raising the
            // threshold restores frames that were filtered out.
            val frames = owner.filterFrames(frameList.sourceFrames)
            val items = frameList.items
            items.clear()
            items.addAll(frames)
            frameList.refresh()
        }
        // This runs even when the threshold did not change, so the frame at the current playback
        // position is refreshed on every call.
        interpolationViewModel.refreshFrame(viewModel.currentFrameFlow.value.toInt(), videoInfo.totalFrameCount)
    }

    fun showExitDialog() {
        val context = requireContext()
        DoubleButtonDialog(
            context,
            getStringRes(R.string.dialog_interpolation_exit_title, context),
            getStringRes(R.string.dialog_interpolation_exit_content, context),
            // Button texts left to their defaults (mask bits 8 and 16); only the confirm action is
            // given.
            null, null, InterpolationFragmentAction0(this, 3), null, null, 8 or 16
        ).show()
    }

    private fun setupCutDialog() {
        // The preference defaults to true, so the dialog is shown until it is turned off.
        if (!AppPreferences.getBoolean("key_interpolation_cut_dialog_show", true)) return
        // The dialog appears only when the project's frame count differs from the video's own
        // frame count.
        if (videoInfo.totalFrameCount == videoInfo.videoFrameCount) return

        // Set before show() so a later onPlayerSetup does not start the preview behind the dialog.
        cutDialogShown = true
        CommonDialog(
            requireContext(),
            InterpolationFragmentAction1(this, 1),
            InterpolationFragmentAction0(this, 7)
        ).show()
    }

    private fun initView() {
        attachPlayerView(
            binding.flPlayerContainer,
            Size(videoInfo.videoWidth, videoInfo.videoHeight),
            false
        )

        // The auto-save checkbox starts from the stored preference, true by default; saveResult
        // reads the checkbox, not the preference.
        val autoSave = AppPreferences.getBoolean("key_interpolation_auto_save_album", true)
        binding.cbAutoSaveAlbum.isChecked = autoSave
        binding.cbAutoSaveAlbum.setOnCheckedChangeListener(AutoSaveAlbumListener())

        // Size the mark button to fit the widest of its labels
        val buttonTexts = intArrayOf(
            R.string.interpolation_remove_mark,
            R.string.text_fix_bad_frame,
            R.string.text_remove_bad_frame,
            R.string.interpolation_add_mark
        )
        // Each label is set in turn and measured with unspecified constraints (measure spec 0), so
        // the button width is chosen once and does not jump when its label changes.
        var maxTextWidth = 0
        for (textRes in buttonTexts) {
            binding.tvMarkAction.setText(textRes)
            binding.tvMarkAction.measure(0, 0)
            maxTextWidth = maxOf(maxTextWidth, binding.tvMarkAction.measuredWidth)
        }

        // The width adds 72 dp of padding and has a 112 dp minimum: at density 1, a widest label
        // of 60 px gives max(132, 112) = 132 px.
        val buttonWidth = maxOf(
            maxTextWidth + 72.dpToPx(),
            112.dpToPx()
        )
        val buttonParams = binding.btnMarkAction.layoutParams
        buttonParams.width = buttonWidth
        binding.btnMarkAction.layoutParams = buttonParams

        applyInsets(binding.layoutContainer, CutoutInsetsApplier(4))

        // The side panel starts one screen width to the right, which is the position animatePanels
        // slides it in from.
        binding.layoutSidePanel.translationX = App.instance.applicationContext.getScreenWidth()

        viewLifecycleOwner.lifecycleScope.launch(block = InitialLoadTask(this, null))

        // The 800 ms debounce ignores repeated taps on the interpolate button within that time.
        binding.btnInterpolate.setDebouncedClickListener(800L) { InterpolationFragmentAction1(this, 2)(it) }

        binding.btnSave.setOnClickListener(InterpolationClickListener(this, 6))
        binding.btnMarkStart.setOnClickListener(InterpolationClickListener(this, 0))
        binding.btnMarkEnd.setOnClickListener(InterpolationClickListener(this, 1))
        binding.btnPlay.setOnClickListener(InterpolationClickListener(this, 2))
        binding.btnMarkAction.setOnClickListener(InterpolationClickListener(this, 3))
        binding.btnBackToEdit.setOnClickListener(InterpolationClickListener(this, 4))

        binding.seekBarThreshold.setOnSeekBarChangeListener(SeekBarChangeHandler(this, 2))
        // Level 2 corresponds to a similarity threshold of about 0.9911 once it is applied through
        // updateThreshold.
        binding.seekBarThreshold.progress = 2

        binding.viewMarkEditor.setCancelCallback(InterpolationFragmentAction0(this, 0))

        binding.tvThreshold.setOnClickListener(InterpolationClickListener(this, 5))
    }

    fun startEncoding() {
        // Bad-frame mode is switched on before the check, and saveResult switches it off again
        // when it has no usable file.
        interpolationViewModel.setBadFrameMode(true)
        // The cast throws when the flow holds a set of another type.
        val badFrames = interpolationViewModel.badFrames.value as HashSet<*>
        // With no bad frames marked there is nothing to export, so the selected media is saved
        // directly.
        if (badFrames.isEmpty()) {
            saveResult(interpolationViewModel.selectedMediaId)
            return
        }
        val model: BasePlayerViewModel = viewModel
        model.isExporting = true
        model.exportVideo(
            null,
            needHdrExport = false,
            needUseCache = false,
            ExportAction(13, model, badFrames)
        )
    }

    override fun onPause() {
        super.onPause()
        val model = interpolationViewModel
        // Only a running job is cancelled. onResume does not restart it, so the preview resumes
        // only when startPreview is called again.
        if (model.interpolationJob?.isActive ?: false) {
            model.interpolationJob?.cancel(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes an export left pending by the VIP flow once the account has become VIP, for
        // example after returning from a purchase screen.
        if (vipChain.isPending && AccountSession.isVip()) {
            startEncoding()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initView so cutDialogShown is already set when the player is attached.
        setupCutDialog()
        initView()
        observeOn(interpolationViewModel.frameListFlow, InterpolationStatusCollector(this, 0))
        observeLatestOn(viewModel.currentFrameFlow, action = FrameCountUpdateLambda(this)::invoke)
        observeLatestOn(interpolationViewModel.badFrameMode, action = PlaybackRefreshLambda(this)::invoke)
        observeLatestOn(interpolationViewModel.failure, action = FailureAction(this, null))
        observeLatestOn(interpolationViewModel.badFrames, action = SelectionUpdateLambda(this)::invoke)
        observeLatestOn(interpolationViewModel.marks, action = TrackListUpdateLambda(this)::invoke)
        observeOn(viewModel.exportStatus, InterpolationStatusCollector(this, 1))
        observeOn(viewModel.exportProgress, InterpolationStatusCollector(this, 2))
        observeOn(interpolationViewModel.interpolatedListFlow, InterpolationStatusCollector(this, 3))
        val events = interpolationViewModel.eventStream
        val owner = viewLifecycleOwner
        val state = Lifecycle.State.CREATED
        // repeatOnLifecycle collects events while the view is at least CREATED and restarts
        // collection if the view lifecycle enters that state again.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(state) {
                events.collect(CollectAction(5, this, this@InterpolationFragment))
            }
        }
        // The value is scaled from percent: audioVolume 80 gives 0.8.
        viewModel.playbackSpeed = videoInfo.audioVolume / 100f
    }

    fun saveResult(path: String?) {
        // A null, empty or missing path leaves bad-frame mode and saves nothing.
        if (path.isNullOrEmpty() || !ActivityUtils.fileExists(path)) {
            interpolationViewModel.setBadFrameMode(false)
            return
        }

        // The file's parent directory is registered for cleanup; a path with no parent registers
        // an empty path.
        val absolutePath = File(path).parentFile?.absolutePath ?: ""
        ResourceCleanupManager.registerCollector(
            ResourceCollector(absolutePath, 2)
        )

        // Copying to the gallery and showing the toast happen only while the auto-save checkbox is
        // checked.
        if (binding.cbAutoSaveAlbum.isChecked) {
            val context = requireContext()
            CommonUtils.saveVideoToGallery(context, path)
            ToastUtils.showToast(
                context,
                getStringRes(R.string.str_video_saved_to_album, context)
            )
        }

        val model = interpolationViewModel
        val callback = SaveCallback(this)
        val file = File(path)
        // The file is checked a second time, after the gallery copy, before the save task is
        // launched.
        if (!file.exists()) return
        val taskId = ActivityUtils.generateUuid("toString(...)")
        // The save runs on IO in the view model's scope, so it is not cancelled when this
        // fragment's view goes away.
        model.viewModelScope.launch(
            Dispatchers.IO,
            block = SaveResultTask(model, taskId, file, callback, null)
        )
    }

    /** The threshold seek bar moved (SeekBarChangeHandler 2): [value] is its progress, 0..100. */
    fun onSliderChanged(value: Int) = updateThreshold(value.toFloat())
}
