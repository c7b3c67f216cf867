/*
 * Shows a frame-by-frame player where the user marks or unmarks bad frames, skips past them, steps
 * back a frame and exports the result. The player model (viewModel) owns playback, the current
 * frame and export state, while fixViewModel owns the bad-frame set and the fix/undo button state.
 * Each current-frame change goes to fixViewModel.updateFixStatus; its status flow relabels the fix
 * button, and its bad-frame set is copied back into the player model. When export succeeds, the
 * file is saved to the gallery and deleted, and a share screen replaces this one.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenRsmbAction
import ai.cyvevia.video.collect.gen.pagecost.GenPageFunction
import ai.cyvevia.video.databinding.FragmentFixRollingShutterEffectLayoutBinding
import ai.cyvevia.video.editor.OutputStatusIdle
import ai.cyvevia.video.editor.SuccessStatus
import ai.cyvevia.video.editor.player.view.BasePlayerFragment
import ai.cyvevia.video.editor.rsmb.model.FixRollingShutterVideoInfo
import ai.cyvevia.video.output.ShareFragment
import ai.cyvevia.video.output.ShareFragmentUiArgs
import ai.cyvevia.video.output.ShareVideoInfo
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import clicks.setDebouncedClickListener
import app.collect.EventReporter
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.cyvevia.convert.CommonUtils
import androidx.lifecycle.lifecycleScope
import insets.applyInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.gl.VideoSpecification
import app.cyvevia.action.LoadingDialog
import app.share.ui.CutoutInsetsApplier
import app.ui.dispatch.ActionHandler
import viewbinding.viewBindingOf
import java.io.File

class FixRollingShutterEffectFragment :
    BasePlayerFragment(R.layout.fragment_fix_rolling_shutter_effect_layout) {

    internal val binding by viewBindingOf(FragmentFixRollingShutterEffectLayoutBinding::bind)

    internal val fixViewModel by viewModels<FixRollingShutterEffectViewModel>()

    /** The fix-state view model under the name the click listener reads. */
    internal val model get() = fixViewModel

    override val viewModel by viewModels<PlayViewModel>()

    /**
     * Not synchronized, so first reads should come from one thread; the !! throws if the arguments
     * lack this parcelable.
     */
    internal val videoInfo by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<FixRollingShutterVideoInfo>("fix_rolling_shutter_effect_video_info")!!
    }

    private val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    override val trackOffset: Int
        get() = videoInfo.totalFrameCount

    override val layerName: String
        get() = videoInfo.rsmbVideoId

    override val duration: Int
        get() = 0

    /**
     * Built anew on every read. Frame counts are divided by fps to give the audio duration and
     * offset; with integer values, 95 frames at 30 fps gives a duration of 3.
     */
    override val mediaInfo: VideoSpecification
        get() {
            return VideoSpecification(
                audioPath = fixViewModel.getMediaPath(videoInfo.audioId ?: ""),
                audioDuration = videoInfo.totalFrameCount / videoInfo.fps,
                audioOffset = videoInfo.videoOffset / videoInfo.fps,
                videoPath = fixViewModel.getMediaPath(videoInfo.rsmbVideoId) ?: "",
                videoWidth = videoInfo.videoWidth,
                videoHeight = videoInfo.videoHeight,
                videoFrameCount = videoInfo.totalFrameCount,
                exportedVideoCount = videoInfo.totalFrameCount,
                fps = videoInfo.fps
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyInsets(binding.rootContainer, CutoutInsetsApplier(5))

        attachPlayerView(
            binding.playerContainer,
            Size(videoInfo.videoWidth, videoInfo.videoHeight),
            false
        )

        // Export progress arrives later through viewModel.exportStatus, observed below.
        binding.exportButton.setOnClickListener {
            ActionHandler(this, 18)(null)
        }
        binding.playButton.setOnClickListener {
            viewModel.resume()
        }
        binding.fixButton.setOnClickListener {
            // FIX and UNDO both go to the same listener, but only FIX also pauses playback. Any
            // other status does nothing.
            when (fixViewModel.fixStatusFlow.value) {
                FixBtnStatus.FIX -> {
                    FixRollingShutterClickListener(this, 2).onClick(it)
                    viewModel.pausePlayback()
                }
                FixBtnStatus.UNDO -> {
                    FixRollingShutterClickListener(this, 2).onClick(it)
                }
                else -> {}
            }
        }
        // Debounced by 800 ms. The skip starts from the player's current frame and uses fps.
        binding.skipButton.setDebouncedClickListener(800L) {
            fixViewModel.skipCurBadArea(viewModel.getCurrentFrame(), videoInfo.fps)
        }
        binding.previousFrameButton.setOnClickListener {
            // At frame 0 this asks for frame -1; the range is left to seekTo.
            viewModel.seekTo(viewModel.getCurrentFrame() - 1)
        }
        //处理修复和取消文本长度适配
        listOf(
            R.string.text_fix_bad_frame,
            R.string.text_remove_bad_frame
        ).fold(0) { acc, stringId ->
            binding.fixLabel.setText(stringId)
            // A spec of 0 is UNSPECIFIED, so measuredWidth is the label's natural width for the
            // text just set.
            binding.fixLabel.measure(0, 0)
            acc.coerceAtLeast(binding.fixLabel.measuredWidth)
        }.let { minWidth ->
            val minWidthPx = 72.dpToPx().plus(minWidth)
            // The width is max(112dp, 72dp + the wider label), so the button does not resize when
            // the label toggles. For example, at 2 px per dp with labels of 150 and 210 px: 144 +
            // 210 = 354 beats 224, so the width is 354 px.
            val fixedWidthPx = 112.dpToPx().coerceAtLeast(minWidthPx)
            binding.fixButton.layoutParams =
                binding.fixButton.layoutParams.apply {
                    width = fixedWidthPx
                }
        }

        // Each new frame recomputes whether the button offers fix or undo, given the total frame
        // count. This also corrects the label left over from the measuring loop.
        observeLatestOn(viewModel.currentFrameFlow) {
            fixViewModel.updateFixStatus(it, videoInfo.totalFrameCount)
        }

        observeLatestOn(fixViewModel.fixStatusFlow) { curFrameInfo ->
            /**
             * 修复按钮
             *      当前帧为ADDED状态时 - 取消按钮；否则为修复按钮
             */
            if (curFrameInfo == FixBtnStatus.UNDO) {
                binding.fixLabel.setText(R.string.text_remove_bad_frame)
            } else {
                binding.fixLabel.setText(R.string.text_fix_bad_frame)
            }
        }
        // The player model gets every new bad-frame set, so it renders with the current marks.
        observeLatestOn(fixViewModel.badFrameSetFlow) {
            viewModel.badFrameList = it
        }

        // Observed from CREATED, so a finished export is still handled when the fragment is not
        // started. Idle shows the saving dialog, and statuses other than Idle and Success are
        // ignored.
        observeLatestOn(viewModel.exportStatus, Lifecycle.State.CREATED) {
            when (it) {
                OutputStatusIdle -> {
                    showSavingDialog()
                }
                is SuccessStatus -> {
                    // The cast throws if the result is non-null and not a String.
                    shareSavedVideo(it.result as String?)
                }
                else -> {}
            }
        }

        observeOn(viewModel.currentFrameFlow) {
        }
    }

    /**
     * 分享修复后的视频
     */
    private fun shareSavedVideo(path: String?) {
        // Closes the saving dialog and returns when the path is null or the file is gone.
        val fixedVideo = File(path ?: return loadingDialog.dismiss()).takeIf { it.exists() } ?: return loadingDialog.dismiss()
        // If the gallery copy returns null, the dialog closes and nothing is shared.
        val remoteUri = CommonUtils.saveVideoToGallery(requireContext(), fixedVideo.path) ?: return loadingDialog.dismiss()
        // After the gallery copy, only remoteUri is passed on, so the exported file is removed.
        if (fixedVideo.exists()) {
            fixedVideo.delete()
        }
        lifecycleScope.launch(Dispatchers.Main) {
            loadingDialog.dismiss()
        }
        // If no export size is known, the method stops here; the dialog is already dismissed but
        // no share screen opens.
        val size = viewModel.exportSize.value ?: return

        val fragment = ShareFragment()
        val bundle = Bundle().apply {
            putParcelable(
                "super_resolution_share_video_info", ShareVideoInfo(
                    size.width, size.height,
                    remoteUri
                )
            )
            putParcelable(
                "share_fragment_ui_args",
                ShareFragmentUiArgs(false)
            )
        }
        fragment.arguments = bundle

        // The surface callback is removed before the share fragment replaces this one.
        playerBinding.surfaceView.holder.removeCallback(surfaceCallback)
        (requireActivity() as? MainActivity)?.replaceFragment(
            fragment, "shareFragment"
        )

        EventReporter.report(
            "rsmb_action", null, null, GenRsmbAction.Action.SHARE.value, "custom_action"
        )
    }

    /** Leaves with [result] the way a finished export does: saved to the gallery and shared. */
    internal fun finishWith(result: String?) = shareSavedVideo(result)

    /**
     * If the dialog has no binding, it shows without this message.
     */
    internal fun showSavingDialog() {
        val text = R.string.rsmb_save_loading_content.getStringRes(App.instance)
        loadingDialog.binding?.let { it.contentText.text = text }
        loadingDialog.show()
    }

    /**
     * The player is given the same spec but with the original video's path. badFrameStartIndex
     * takes the video offset.
     */
    override fun onPlayerSetup() {
        val sourceInfo = mediaInfo.copy(
            videoPath = fixViewModel.getMediaPath(videoInfo.orgVideoId) ?: "",
            videoWidth = videoInfo.videoWidth,
            videoHeight = videoInfo.videoHeight
        )

        val model = viewModel
        playerBinding.surfaceView.width
        playerBinding.surfaceView.height
        val frameAndOffset = videoInfo.videoOffset
        // Both fields are set under the model's lock, so code holding that lock sees them change
        // together.
        synchronized(model) {
            model.sourceInfo = sourceInfo
            model.badFrameStartIndex = frameAndOffset
        }
        // The surface is made in the first layout, before this posted set-up: its onSurfaceCreated
        // found no source and made no renderer of the marked frames, so it is made now.
        if (model.isActive && model.frameRenderer == null) model.onSurfaceCreated(null)
        // The bad-frame list is seeded directly, because the flow observer may not have delivered
        // a value yet.
        viewModel.badFrameList = fixViewModel.badFrameSetFlow.value
        // Queuing the current frame draws a picture right away, without waiting for playback.
        viewModel.getCurrentFrame().also {
            viewModel.enqueueFrame(it)
        }
    }

    /**
     * Page time is reported in whole seconds. If the start was at 10_000 ms and now is 75_500 ms,
     * startTime is "10" and cost is "65".
     */
    override fun onStop() {
        super.onStop()
        val page = GenPageFunction.SubPage.RSMB_REPAIR
        val startTime = ((statStartTimeInPage) / 1000).toString()
        val cost = ((System.currentTimeMillis() - (statStartTimeInPage)) / 1000).toString()
        EventReporter.sendPageCost("page_function", page.value, startTime, cost, "page_cost")
    }
}
