/*
 * Runs the super-resolution editing page. The source clip plays in the player, the user picks a 2x
 * or 4x scale, renders an upscaled clip and can then save it. resolutionViewModel holds the chosen
 * type, the loading and playing flags and the rendered path. viewModel runs the player, the export
 * and its status and progress. onViewCreated wires every click and collector: each current-frame
 * change calls fetchPreviewFrame, and each loading-state change redraws through drawFrame with
 * mediaInfo. The export size comes from the type collector, so switching scale changes the size of
 * the next render.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.R
import ai.cyvevia.video.base.BaseFragment
import ai.cyvevia.video.collect.gen.customaction.GenSuperAction.SubElementId
import ai.cyvevia.video.collect.gen.pagecost.GenPageFunction.SubPage
import ai.cyvevia.video.databinding.FragmentSuperVideoResolutionLayoutBinding
import ai.cyvevia.video.editor.OutputStatusIdle
import ai.cyvevia.video.editor.SuccessStatus
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import ai.cyvevia.video.editor.superresolution.model.VideoInfo
import ai.cyvevia.video.editor.superresolution.view.SuperResolutionNumberView
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import app.util.CommonHelpers
import app.util.EventAction
import app.util.PageType
import ai.cyvevia.video.output.setCancelCallback
import insets.InsetsType
import insets.TOP
import insets.applyInsets
import app.curve.transform.EditorCoordinator
import app.gl.VideoSpecification
import tracking.EventTracker
import viewbinding.viewBinding
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.uiwidgetModule.dialog.DoubleHorizontalOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import com.renbenix.cyvevia.util.extensions.ContextUtils.formatSize
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import dagger.hilt.android.AndroidEntryPoint

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SuperVideoResolutionFragment :
    Hilt_SuperVideoResolutionFragment(R.layout.fragment_super_video_resolution_layout) {

    /**
     * Bound to this fragment's layout; every view reference below goes through it.
     */
    internal val binding by viewBinding(FragmentSuperVideoResolutionLayoutBinding::bind)

    /**
     * Scoped to this fragment. It keeps the chosen scale, the flags and the rendered path across
     * view recreation.
     */
    internal val resolutionViewModel: SuperResolutionVideoViewModel by viewModels()

    /**
     * Built on first access on the main thread, so no lock is used. The `as` cast throws
     * ClassCastException if the provider yields anything other than a VideoInfo.
     */
    internal val videoInfo: VideoInfo by lazy(LazyThreadSafetyMode.NONE) {
        SuperVideoResolutionProvider(this, 0)() as VideoInfo
    }

    /**
     * Created once per fragment instance, so it can outlive a destroyed view. This is why
     * onViewCreated detaches it before adding it again.
     */
    internal val numberView: SuperResolutionNumberView by lazy(LazyThreadSafetyMode.NONE) {
        SuperResolutionNumberView(requireContext())
    }

    /**
     * The value is only Unit. The property exists for its delegate, built with this fragment, an
     * export-cancel callback and a back-stack pop callback.
     */
    private val backPressedHandler: Unit by EditorCoordinator(
        this,
        {
            viewModel.cancelExport()
        },
        {
            requireActivity().supportFragmentManager.popBackStack()
        }
    )

    override val trackOffset: Int get() = videoInfo.totalFrameCount

    override val startPosition: Int get() = videoInfo.videoOffset

    /**
     * Reports 0 while the loading flag is set and the video offset otherwise. It feeds whatever
     * reads duration, alongside startPosition.
     */
    override val duration: Int get() {
        if (resolutionViewModel.isLoadingState.value) {
            return 0
        }
        return videoInfo.videoOffset
    }

    override val layerName: String get() = videoInfo.videoId

    /**
     * The loading flag picks the clip to describe: the rendered path kept by the success collector
     * while loading, otherwise the source resource. Durations are frame counts divided by fps. For
     * example, 300 frames at 30 fps gives 10 and an offset of 60 gives 2.
     */
    override val mediaInfo: VideoSpecification get() {
        val videoPath = if (resolutionViewModel.isLoadingState.value) {
            resolutionViewModel.videoPath ?: ""
        } else {
            resolutionViewModel.getResourcePath(videoInfo.videoId) ?: ""
        }

        // A missing audio id is looked up as an empty id rather than skipped.
        val audioPath = resolutionViewModel.getResourcePath(videoInfo.audioId ?: "")

        return VideoSpecification(
            audioPath,
            videoInfo.totalFrameCount / videoInfo.fps,
            videoInfo.videoOffset / videoInfo.fps,
            videoPath,
            videoInfo.videoWidth,
            videoInfo.videoHeight,
            videoInfo.totalFrameCount,
            videoInfo.totalFrameCount,
            videoInfo.fps
        )

    }

    /**
     * Leaving the page stops scrolling and sends a page-cost event. It carries the start time and
     * the time spent on the page, both divided by 1000 to turn the millisecond clock into seconds.
     */
    override fun onStop() {
        super.onStop()
        stopScrolling()
        EventTracker.track(
            "page_function",
            SubPage.SR_EDIT.value,
            (statStartTimeInPage / 1000).toString(),
            ((System.currentTimeMillis() - statStartTimeInPage) / 1000).toString(),
            "page_cost"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the close button clear of the top system inset.
        binding.ivClose.applyInsets(TOP, InsetsType.OPERATION)
        viewModel.defaultFps = 10
        // The player view is sized from the source clip's own width and height.
        attachPlayerView(binding.video, Size(videoInfo.videoWidth, videoInfo.videoHeight), false)
        // The settings panel is 72dp wider than the title next to it
        binding.tvLeftSelectTitle.doOnLayout {
            // doOnLayout runs once the title has a measured width, either right away or after the
            // next layout pass. This means the width here is never a pre-layout zero.
            val w = binding.tvLeftSelectTitle.width + 72.dp
            val params = binding.vSettings.layoutParams
            params.width = w
            binding.vSettings.layoutParams = params
        }

        // A view may have only one parent. The lazily kept numberView can still sit in the
        // previous view's container, and addView would throw if it were not removed first.
        numberView.parent.let { (it as? ViewGroup)?.removeView(numberView) }
        playerBinding.flResultResolution.addView(
            numberView,
            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // The counter sits vertically centred at the end of the result area, 8dp in from
                // the edge.
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
                setMargins(0, 0, 8.dp, 0)
            }
        )

        // The click only changes the type. Highlighting and the export size follow in the typeFlow
        // collector.
        binding.tvSelect2x.setOnClickListener {
            resolutionViewModel.onTypeChange(SuperResolutionType.ResolutionX2)
        }

        binding.tvSelect4x.setOnClickListener {
            resolutionViewModel.onTypeChange(SuperResolutionType.ResolutionX4)
        }

        // The export button and the settings panel both start the same render.
        binding.tvExport.setOnClickListener {
            onRenderVideo()
        }

        binding.vExportCancel.setCancelCallback {
            viewModel.cancelExport()
        }

        // Going through the activity's back dispatcher lets any registered back callbacks run
        // before the default back handling.
        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The play icon only responds after a 300 ms delay; taps before then do nothing.
        viewLifecycleScope.launch {
            delay(300)
            binding.vPlayIcon.setOnClickListener {
                // Until the player flow has emitted at least once, there is nothing to play and
                // the tap is ignored.
                if (viewModel.playerFlow.replayCache.isEmpty()) {
                    return@setOnClickListener
                }
                // When stopped, the tap marks playing and restarts from frame 0 rather than
                // resuming. When playing, it pauses. The icon hides while playing through the
                // isPlayingState collector.
                viewModel.isPlayingFlow.value.let {
                    if (!it) {
                        resolutionViewModel.isPlayingState.value = true
                        viewModel.seekTo(0)
                    } else {
                        resolutionViewModel.isPlayingState.value = false
                        viewModel.pausePlayback()
                    }
                }
            }
        }

        binding.vSettings.setOnClickListener {
            onRenderVideo()
        }

        val videoSize = Size(videoInfo.videoWidth, videoInfo.videoHeight)

        // Both target sizes are computed from the source size once and shown side by side,
        // whichever scale is selected.
        binding.tvVideoSize2x.text = formatSize(resolutionViewModel.calculateTargetSize(videoSize, 2))
        binding.tvVideoSize4x.text = formatSize(resolutionViewModel.calculateTargetSize(videoSize, 4))

        binding.tv2xTitle.text = createScaleDescription(SuperResolutionType.ResolutionX2)
        binding.tv4xTitle.text = createScaleDescription(SuperResolutionType.ResolutionX4)

        observeLatestOn(resolutionViewModel.typeFlow) { type ->
            binding.tvSelect2x.isSelected = type == SuperResolutionType.ResolutionX2
            binding.tvSelect4x.isSelected = type == SuperResolutionType.ResolutionX4
            // The render's size follows the chosen scale (the type collector's target size).
            viewModel.setExportSize(resolutionViewModel.calculateTargetSize(videoSize, if (type == SuperResolutionType.ResolutionX2) 2 else 4))
        }
        observeOn(viewModel.exportStatus) {
            binding.vExportCancel.isVisible = it == OutputStatusIdle
        }
        // Export progress drives the cancel overlay's progress display.
        observeOn(viewModel.exportProgress) {
            binding.vExportCancel.setProgress(it)
        }
        // A finished render leaves the upscaled clip: kept for the save, whose button shows from then
        // on (the output status collector's success step); the save runs the click listener's save.
        observeOn(viewModel.exportStatus) {
            // Only a success status whose result is a String goes on. Any other status, or a
            // non-String result, ends the block here.
            val path = (it as? SuccessStatus)?.result as? String ?: return@observeOn
            resolutionViewModel.videoPath = path
            binding.saveBt.isVisible = true
        }
        // Saving is handled by a separate listener built with this fragment. It relies on the path
        // stored above.
        binding.saveBt.setOnClickListener(SuperVideoResolutionClickListener(this, 0))
        observeOn(viewModel.frameCounterFlow) {
            // The counter view shows only while the frame counter is above zero.
            numberView.isVisible = it > 0
        }
        observeOn(viewModel.currentFrameFlow) {
            // Every change of the current frame launches a new preview fetch.
            fetchPreviewFrame()
        }
        observeLatestOn(resolutionViewModel.isPlayingState) {
            binding.vPlayIcon.isVisible = !it
        }
        observeLatestOn(viewModel.playerFlow) {
            // Export is enabled only once a player exists.
            binding.tvExport.isEnabled = it != null
        }
        observeLatestOn(viewModel.exportCancelled) {
            if (it) {
                // A cancelled export re-enables the export button; a false value leaves it as it
                // is.
                binding.tvExport.isEnabled = true
            }
        }
        observeLatestOn(resolutionViewModel.isLoadingState) {
            // Changing the loading flag switches which file mediaInfo describes, so the preview is
            // redrawn from startPosition with the new source.
            drawFrame(mediaInfo, startPosition)
        }

        // More frames than 60 seconds' worth triggers the warning. At 30 fps that is over 1800
        // frames, so 1801 shows it and 1800 does not.
        if (videoInfo.totalFrameCount > videoInfo.fps * 60) {
            val context = requireContext()
            val dialogInfo = DialogInfo2(
                getStringRes(R.string.dialog_video_too_long_title, requireContext()),
                getStringRes(R.string.dialog_video_too_long_desc, requireContext()),
                1,
                negativeText = getStringRes(R.string.cancel, context),
                positiveText = getStringRes(R.string.str_continue, context)
            )
            DoubleHorizontalOperationDialogFragment()
                .apply {
                    arguments = bundleOf("p_dialog_info" to dialogInfo)
                }
                .apply {
                    callback = object : IOperationDialogCallback {
                        override fun onDismiss() {
                        }

                        // Cancel leaves the page. Continue and dismiss keep the user on it.
                        override fun onNegativeClick() {
                            this@SuperVideoResolutionFragment.requireActivity().supportFragmentManager.popBackStack()
                        }

                        override fun onPositiveClick() {
                        }
                    }
                }.run {
                    // The presenter observes this fragment's lifecycle before it shows the dialog
                    // under the tag "video_too_long_dialog".
                    DialogFragmentPresenter(this@SuperVideoResolutionFragment.requireActivity()).apply {
                        this@SuperVideoResolutionFragment.lifecycle.addObserver(this)
                    }.showDialog(this, "video_too_long_dialog")
                }
        }
    }

    /**
     * Maps the current scale to the sub-element id that the export click event carries. The when
     * covers both types, so it needs no else branch.
     */
    fun getSubElementId(): SubElementId = when (resolutionViewModel.typeFlow.value) {
        SuperResolutionType.ResolutionX2 -> SubElementId.SUB_ELEMENT_ID_2X
        SuperResolutionType.ResolutionX4 -> SubElementId.SUB_ELEMENT_ID_4X
    }

    /**
     * Logs the click, stops scrolling, and stamps currentFrameTime with the wall clock before
     * starting the export. The export size was already set by the type collector.
     */
    private fun onRenderVideo() {
        CommonHelpers.sendClickEvent(
            EventAction.CLICK_ACTION_EXPORT,
            PageType.SR_CLIP_PAGE,
            superSubEid = getSubElementId()
        )
        stopScrolling()
        resolutionViewModel.currentFrameTime = System.currentTimeMillis()
        viewModel.exportVideo()
    }

    fun drawFrame(spec: VideoSpecification, offset: Int) {
        // The previous setup is released even when the surface turns out to be invalid, so an
        // early return leaves nothing configured.
        viewModel.release()

        if (!playerBinding.surfaceView.holder.surface.isValid) {
            return
        }

        // The renderer is configured with the surface's current pixel size and the given start
        // offset. The frame at the playhead is then queued so the surface is not left blank.
        viewModel.configureSurface(
            spec,
            playerBinding.surfaceView.holder.surface,
            playerBinding.surfaceView.width,
            playerBinding.surfaceView.height,
            offset
        )
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }

    /** The frame at the playhead again, as the click listener's redraw asks for it. */
    fun getFrame() = fetchPreviewFrame()

    /**
     * Runs in resolutionViewModel's scope on IO, so the work is tied to the view model rather than
     * to this view. The current frame is read when the job is launched, not when it runs.
     */
    fun fetchPreviewFrame() {
        // The frame at the playhead is upscaled off the main thread; an empty result goes to the
        // provider's label 5, which marks playback and cancels a running export.
        resolutionViewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = SuperResolutionFrameCoroutine(
                viewModel::getRecordingTime,
                viewModel.currentFrameFlow.value,
                SuperVideoResolutionProvider(this, 5),
                resolutionViewModel,
                videoInfo.videoWidth,
                videoInfo.videoHeight,
            )
        )
    }

    /**
     * Builds the label for a scale. The number is set in Montserrat SemiBold at 1.3x size and the
     * text around it in bold. For a formatted text "AB2CD", scaleIndex is 2 and the end is 3: bold
     * covers 0–2 and 3–5, and the number covers 2–3.
     */
    private fun createScaleDescription(type: SuperResolutionType): SpannableString {
        val prefix = if (type == SuperResolutionType.ResolutionX2) {
            getStringRes(R.string.super_resolution_params_desc_2, requireContext())
        } else {
            getStringRes(R.string.super_resolution_params_desc_4, requireContext())
        }
        val scale = if (type == SuperResolutionType.ResolutionX2) "2" else "4"
        val boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        // Resources.getFont needs API 26 or later.
        val montserratTypeface = requireContext().resources.getFont(FontType.Montserrat_SemiBold.id)
        val fullString = String.format(prefix, scale)
        val spannableString = SpannableString(fullString)

        // indexOf finds the first "2" or "4" in the whole text, so a matching digit in the prefix
        // would take the number's styling.
        val scaleIndex = fullString.indexOf(scale)
        val scaleEndIndex = scaleIndex + scale.length

        val boldSpan = CustomTypefaceSpan(boldTypeface)
        val fontSpan = CustomTypefaceSpan(montserratTypeface)

        // When the number opens the text, the leading bold span would be empty and is skipped.
        if (scaleIndex != 0) {
            spannableString.setSpan(boldSpan, 0, scaleIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        spannableString.setSpan(
            CustomTypefaceSpan(boldTypeface),
            scaleEndIndex,
            fullString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(fontSpan, scaleIndex, scaleEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            RelativeSizeSpan(1.3f),
            scaleIndex,
            scaleEndIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }


    /**
     * Sets the typeface directly on both the draw paint and the measure paint. This way text is
     * measured with the same font it is drawn with.
     */
    inner class CustomTypefaceSpan(private val customTypeface: Typeface) : TypefaceSpan(customTypeface) {
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = customTypeface
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = customTypeface
        }
    }

}
