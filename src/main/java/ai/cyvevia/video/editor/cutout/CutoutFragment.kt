/*
 * Hosts the cutout editing screen for either a video or a still image, as chosen by
 * viewModel.params.isVideo. onAttach inflates the two operation-bar bindings, and onCreate copies
 * the mode and the fps into the view model. onViewCreated then builds the player surfaces, the
 * MattingMaskView overlay and the pen circle, gives each control an indexed listener object, and
 * subscribes to the view model's flows. Leaving the screen by back press posts an empty
 * "cutout_result" result before calling exitFragment. The overriding getters at the end derive the
 * layer name, frame counts and timing in seconds from params.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenCutoutPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.databinding.CutoutPlayerOperationLeftLayoutBinding
import ai.cyvevia.video.databinding.CutoutPlayerOperationRightLayoutBinding
import ai.cyvevia.video.databinding.FragmentCutoutBinding
import ai.cyvevia.video.editor.cutout.view.MattingMaskView
import ai.cyvevia.video.editor.prerender.DialogRenderLoading
import ai.cyvevia.video.editor.utils.AppPreferences
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.os.Bundle
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.doOnLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.collect.EventReporter
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as toResString
import app.util2.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import app.editor.DispatchLambda
import app.util3.CommonUtils
import ai.cyvevia.video.editor.trackpanel2.SingleTrackPanel
import app.gl.VideoSpecification
import app.cyvevia.action.RoundOutlineProvider
import colorswitch.CutoutColorSwitchPopup
import panel.SeekBarChangeHandler
import app.cyvevia.action.ColorPalette
import app.cyvevia.action.DoubleButtonDialog
import app.cyvevia.action.LoadingDialog
import clicks.setThrottledClickListener
import kotlinx.coroutines.flow.drop

@AndroidEntryPoint
class CutoutFragment : Hilt_CutoutFragment(R.layout.fragment_cutout) {
    val binding: FragmentCutoutBinding by AppUtils.viewBindingOf(this, FragmentCutoutBinder)
    /**
     * Inflated once in onAttach, so it outlives any single view; onViewCreated detaches it from
     * its old parent before adding it to the operation bar.
     */
    lateinit var operationRightBinding: CutoutPlayerOperationRightLayoutBinding
    
    lateinit var operationLeftBinding: CutoutPlayerOperationLeftLayoutBinding
    
    var renderLoadingDialog: DialogRenderLoading? = null
    var trackDialogHelper: LoadingDialog? = null
    lateinit var penCircleView: View
    lateinit var mattingMaskView: MattingMaskView
    /**
     * Scoped to this fragment by viewModels(), so it survives view recreation and configuration
     * changes for as long as the fragment does.
     */
    override val viewModel: CutoutViewModel by viewModels()

    /**
     * Built on first access only: CutoutFragmentAction with index 2 produces the result, which is
     * cast to CutoutColorSwitchPopup and throws ClassCastException if it is any other type.
     */
    val lazyDialogHelper = lazy { CutoutFragmentAction(this, 2).result() as CutoutColorSwitchPopup }
    /**
     * One matrix reused for the image preview; onViewCreated sets it to a pure translation that
     * centres the scaled bitmap.
     */
    val transformMatrix = Matrix()
    /**
     * Kept as a single instance so that the removeCallback and addCallback pair in onViewCreated
     * refers to the same object.
     */
    val surfaceCallback2 = SurfaceCallbackHandler(this)
    /**
     * Unchecked cast on every read: a trackPanel that is not a SingleTrackPanel throws
     * ClassCastException.
     */
    val trackPanel: SingleTrackPanel get() = playerBinding.trackPanel as SingleTrackPanel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Inflated here rather than in onViewCreated, so both bindings exist before the view is
        // built and are reused if the view is recreated.
        operationRightBinding = CutoutPlayerOperationRightLayoutBinding.inflate(layoutInflater)
        operationLeftBinding = CutoutPlayerOperationLeftLayoutBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Image mode keeps params.fps as an Int default frame rate; for a fractional value, toInt
        // truncates, so 29.97 gives 29.
        isVideo = viewModel.params.isVideo
        if (!isVideo) {
            viewModel.defaultFps = viewModel.params.fps.toInt()
        }

        // Runs on each onCreate, including recreation, so a restored fragment reports the SHOW
        // action again.
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData(
                "cutout_panel_action",
                null,
                null,
                null,
                null,
                GenCutoutPanelAction.Action.SHOW.value,
            ),
            "edit_panel_action"
        )
    }

    override fun onStop() {
        super.onStop()
        // Scrolling is stopped first; the dirty flag is then cleared whenever it is set, so a stop
        // always leaves it false.
        stopScrolling()
        if (viewModel.dirty) {
            viewModel.dirty = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Pen circle side in dp; it is converted with dpToPx for both the width and the height of
        // penCircleView below.
        val size = 10

        // Only image mode makes imgContent visible and gets a bitmap listener; video mode uses the
        // surfaces set up below.
        if (!viewModel.params.isVideo) {
            playerBinding.imgContent.visibility = View.VISIBLE
            viewModel.bitmapListener = CutoutFragmentCallback(this, 2)
        }

        playerBinding.bgSv.visibility = View.VISIBLE
        // The background surface is opaque, while the player surface set up two lines down is
        // translucent and so has an alpha channel.
        playerBinding.bgSv.holder.setFormat(PixelFormat.OPAQUE)
        // Removing before adding keeps surfaceCallback2 registered at most once on this holder.
        playerBinding.bgSv.holder.removeCallback(surfaceCallback2)
        playerBinding.bgSv.holder.addCallback(surfaceCallback2)
        playerBinding.surfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
        // Attaches the player to playerContainer using the source width and height from params.
        attachPlayerView(
            binding.playerContainer,
            Size(viewModel.params.width, viewModel.params.height),
            true
        )
        binding.forwardFrame.setContent(R.drawable.icon_cutout_forward_frame, R.string.cutout_forward_frame)
        binding.forwardTrack.setContent(R.drawable.icon_cutout_forward_track, R.string.cutout_forward_track)
        binding.backwardFrame.setContent(R.drawable.icon_cutout_backward_frame, R.string.cutout_backward_frame)
        binding.backwardTrack.setContent(R.drawable.icon_cutout_backward_track, R.string.cutout_backward_track)

        // Add left operation layout to left side of operation bar
        (operationLeftBinding.root.parent as? ViewGroup)?.removeView(operationLeftBinding.root)
        // The removeView above is needed because the binding outlives views: addView throws
        // IllegalStateException for a child that already has a parent.
        playerBinding.operationLayout.addView(
            operationLeftBinding.root,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        )

        // Add right operation layout to right side of operation bar
        (operationRightBinding.root.parent as? ViewGroup)?.removeView(operationRightBinding.root)
        // Same detach-then-add order as the left layout.
        playerBinding.operationLayout.addView(
            operationRightBinding.root,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
        )

        // The mask overlay fills canvasLayout; a null background stops it from painting a fill
        // over the player.
        mattingMaskView = MattingMaskView(requireContext()).apply {
            background = null
        }
        playerBinding.canvasLayout.addView(
            mattingMaskView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        // The canvas size is unknown until layout, so the sizes are set in doOnLayout, which runs
        // once, and runs at once if layout is already done.
        if (viewModel.params.isVideo) {
            playerBinding.canvasLayout.doOnLayout {
                // The mask size is the source resolution; the preview size is whatever
                // fitSizeToVideo returns for the canvas width and height.
                mattingMaskView.setMaskAndPreviewSize(
                    Size(
                        viewModel.params.width,
                        viewModel.params.height
                    ),
                    viewModel.fitSizeToVideo(
                        playerBinding.canvasLayout.width,
                        playerBinding.canvasLayout.height
                    )
                )
            }
        } else {
            playerBinding.canvasLayout.doOnLayout {
                // With no preview bitmap, nothing is drawn and setMaskAndPreviewSize is not called
                // either.
                viewModel.getPreviewBitmap()?.let { bitmap ->
                    val viewSize = Size(playerBinding.imgContent.width, playerBinding.imgContent.height)
                    // Image mode fits the preview into imgContent's size rather than into the
                    // canvas size used for video.
                    val previewSize = viewModel.fitSizeToVideo(viewSize.width, viewSize.height)
                    mattingMaskView.setMaskAndPreviewSize(
                        Size(
                            viewModel.params.width,
                            viewModel.params.height
                        ), previewSize
                    )
                    // Separate x and y factors make the bitmap match previewSize; for example, a
                    // 540x675 bitmap with a 1080x1350 preview scales by 2.0 and 2.0.
                    val image = CommonUtils.scaleBitmap(
                        bitmap,
                        previewSize.width / bitmap.width.toFloat(),
                        previewSize.height / bitmap.height.toFloat()
                    )
                    // Centres the scaled image: in a 1080x1920 view with a 1080x1350 image, dx = 0
                    // and dy = (1920 - 1350) / 2 = 285.
                    val dx = (viewSize.width - image.width) / 2f
                    val dy = (viewSize.height - image.height) / 2f
                    playerBinding.imgContent.setImageBitmap(image)
                    // setTranslate resets the matrix to this translation alone, so nothing left
                    // from earlier content adds to the offset.
                    transformMatrix.setTranslate(dx, dy)
                    playerBinding.imgContent.imageMatrix = transformMatrix
                }
            }
        }

        penCircleView = View(context).apply {
            visibility = View.GONE
        }
        // The pen circle is centred in canvasLayout at 10 dp square and is added after the mask
        // view, so the FrameLayout draws it on top.
        playerBinding.canvasLayout.addView(
            penCircleView,
            FrameLayout.LayoutParams(
                size.dpToPx(),
                size.dpToPx()
            ).apply {
                gravity = Gravity.CENTER
            })

        // The tracking view's stop callback is CutoutFragmentAction with index 1.
        binding.cutoutTrackingView.setStopCallback(CutoutFragmentAction(this, 1))
        // Clips the player container to the outline from RoundOutlineProvider, built from 8 dp
        // converted to pixels.
        binding.playerContainer.outlineProvider = RoundOutlineProvider(ContextUtils.dpToPxFloat(8))
        binding.playerContainer.clipToOutline = true

        // Each panel control gets its own CutoutPanelClickListener; the indices 0 to 13 tell them
        // apart, so new controls need an index not already used.
        binding.forwardFrame.setOnClickListener(CutoutPanelClickListener(this, 0))
        binding.backwardFrame.setOnClickListener(CutoutPanelClickListener(this, 1))
        binding.forwardTrack.setOnClickListener(CutoutPanelClickListener(this, 2))
        binding.backwardTrack.setOnClickListener(CutoutPanelClickListener(this, 3))
        binding.penView.setOnClickListener(CutoutPanelClickListener(this, 4))
        binding.eraserView.setOnClickListener(CutoutPanelClickListener(this, 5))
        binding.resetAllBt.setOnClickListener(CutoutPanelClickListener(this, 6))
        binding.resetCurrentBt.setOnClickListener(CutoutPanelClickListener(this, 7))
        binding.mainStructCutout.setOnClickListener(CutoutPanelClickListener(this, 8))
        binding.closeBt.setOnClickListener(CutoutPanelClickListener(this, 9))
        // Confirm alone goes through setThrottledClickListener with 600L, and it takes
        // CutoutFragmentCallback index 1 instead of a panel listener.
        binding.confirmBt.setThrottledClickListener(600L, CutoutFragmentCallback(this, 1))

        operationRightBinding.areaVisibleBt.setOnClickListener(CutoutPanelClickListener(this, 10))
        operationRightBinding.bgColorBt.setOnClickListener(CutoutPanelClickListener(this, 11))

        operationLeftBinding.undoBt.setOnClickListener(CutoutPanelClickListener(this, 12))
        operationLeftBinding.redoBt.setOnClickListener(CutoutPanelClickListener(this, 13))

        binding.seekbar.setOnSeekBarChangeListener(
            SeekBarChangeHandler(this, 1)
        )
        // Mask view events route back through indexed CutoutFragmentAction and
        // CutoutFragmentCallback objects that hold this fragment.
        mattingMaskView.onPaintFinished = CutoutFragmentAction(this, 11)
        mattingMaskView.onEraseFinished = CutoutFragmentAction(this, 12)
        // DispatchLambda kind 3 is adapted to onTransformed's three parameters, passing the matrix
        // and the focus point on unchanged.
        mattingMaskView.onTransformed = DispatchLambda(target = this, kind = 3).let { transform -> { matrix, focusX, focusY -> transform(matrix, focusX, focusY) } }
        mattingMaskView.onMagnifier = MagnifierUpdateFunction(this)
        mattingMaskView.onMagnifierMaskUpdate = CutoutFragmentCallback(this, 0)

        // These subscriptions pass Lifecycle.State.STARTED, while the export flows and indexFlow
        // go through observeOn without a state.
        observeLatestOn(viewModel.brushFlow, Lifecycle.State.STARTED, PreviewStateCollector(this)::emit)
        observeLatestOn(viewModel.areaState, Lifecycle.State.STARTED, ButtonStateCollector(this)::emit)
        observeLatestOn(viewModel.loadingState, Lifecycle.State.STARTED, ProcessingStateCollector(this)::emit)
        observeOn(viewModel.exportStatus, ExportStatusCollector(this, 0))
        observeOn(viewModel.exportProgress, ExportStatusCollector(this, 1))
        // masksFlow has two subscribers: FrameSelectionCollector here and, below, one that skips
        // the first value.
        observeLatestOn(viewModel.frameListFlow, Lifecycle.State.STARTED, MaskListCollector(this)::emit)
        observeLatestOn(viewModel.masksFlow, Lifecycle.State.STARTED, FrameSelectionCollector(this)::emit)
        observeLatestOn(viewModel.busyFlow, Lifecycle.State.STARTED, RenderingStateHandler(this)::emit)
        observeOn(viewModel.indexFlow, ExportStatusCollector(this, 2))
        observeLatestOn(viewModel.historyState, Lifecycle.State.STARTED, UndoRedoColorLambda(this)::invoke)
        // The masks' changes only: the first picture is drawn once the player is laid out (doOnLayout above).
        observeLatestOn(viewModel.masksFlow.drop(1), Lifecycle.State.STARTED, ViewModelEventCollector(viewModel)::emit)

        // First-visit guide: the default of true shows it once, and the flag is written false
        // straight away so later views skip it.
        if (AppPreferences.getBoolean("key_show_cutout_page_guide", true)) {
            binding.guideView.visibility = View.VISIBLE
            AppPreferences.putBoolean("key_show_cutout_page_guide", false)
        }

        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed and a
        // recreated view registers a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Sends the same signal as the exit dialog's positive click, an empty Bundle
                    // under cutout_result followed by exitFragment, but without the view-active
                    // check.
                    setFragmentResult("cutout_result", Bundle())
                    exitFragment()
                }
            }
        )
    }

    /**
     * When enabled, it clears the pen and eraser tints so their drawables show their own colours
     * and restores the normal seekbar drawables; when disabled, it tints with borderGray or
     * parseColor values and swaps in the _invalid seekbar drawables.
     */
    fun applyPlayEnabledStyle(enabled : Boolean){
        // Only the panel container's enabled flag changes; the child views are restyled below, but
        // their own enabled state is left as it is.
        binding.llBrushPanel.isEnabled = enabled
        if(enabled){
            // 播放按钮颜色
            binding.ivPen.getDrawable().setTintList(null)
            binding.tvPen.setTextColor(ColorPalette.nearBlack)

            binding.ivEraser.drawable.setTintList(null)
            binding.tvEraser.setTextColor(ColorPalette.parseColor("1A1A1A", 1f))

            // Slider
            // 播放进度条
            binding.seekbar.thumb = resources.getDrawable(R.drawable.cutout_seekbar_thumb,null)
            val progressBgDrawable = resources.getDrawable(R.drawable.cutout_seekbar_bg,null)
            // The old bounds are copied onto the replacement drawable so that it occupies the same
            // rectangle as the drawable it replaces.
            val b = binding.seekbar.progressDrawable.bounds
            binding.seekbar.progressDrawable = progressBgDrawable
            binding.seekbar.progressDrawable.bounds = b
            // Slider
            binding.sizeValue.setTextColor(ColorPalette.parseColor("1A1A1A", 1f))
            binding.tvSeekbarLabel.setTextColor(ColorPalette.parseColor("1A1A1A", 1f))
        }else{
            // 播放按钮颜色
            binding.ivPen.getDrawable().setTint(ColorPalette.borderGray)
            binding.tvPen.setTextColor(ColorPalette.parseColor("D9D9D9", 1f))

            binding.ivEraser.drawable.setTint(ColorPalette.parseColor("D9D9D9", 1f))
            binding.tvEraser.setTextColor(ColorPalette.parseColor("D9D9D9", 1f))

            // Slider
            //播放进度条
            binding.seekbar.thumb = resources.getDrawable(R.drawable.cutout_seekbar_thumb_invalid,null)
            val progressDrawable = resources.getDrawable(R.drawable.cutout_seekbar_bg_invalid,null)
            // Same bounds copy as in the enabled branch.
            val b = binding.seekbar.progressDrawable.bounds
            binding.seekbar.progressDrawable = progressDrawable
            binding.seekbar.progressDrawable.bounds = b
            // Slider
            binding.sizeValue.setTextColor(ColorPalette.parseColor("D9D9D9", 1f))
            binding.tvSeekbarLabel.setTextColor(ColorPalette.parseColor("D9D9D9", 1f))
        }
    }


    fun applyButtonEnabled(enabled: Boolean) {
        // Both clickable and enabled are set, so a disabled button neither takes clicks nor shows
        // an enabled state.
        binding.mainStructCutout.isClickable = enabled
        binding.mainStructCutout.isEnabled = enabled
        if (enabled) {
            binding.tvSalientMatting.setTextColor(Color.BLACK)
            // A null tint list restores the drawable's own colours; the disabled branch tints it
            // instead.
            binding.ivSalientMatting.getDrawable().setTintList(null)
        } else {
            binding.tvSalientMatting.setTextColor(ColorPalette.borderGray)
            binding.ivSalientMatting.getDrawable().setTint(ColorPalette.parseColor("D9D9D9", 1f))
        }
    }

    /**
     * Fades trackLayout over 200 ms with CutoutInterpolator. Each call starts from a fixed value,
     * 0 to show or 1 to hide, rather than from the current alpha. Visibility is never changed, so
     * a hidden layout stays in place at alpha 0.
     */
    fun animateOverlayAlpha(isShow: Boolean) {
        val animator : ObjectAnimator = if(isShow){
            ObjectAnimator.ofFloat(binding.trackLayout, "alpha", 0f, 1f)
        }else{
           ObjectAnimator.ofFloat(binding.trackLayout, "alpha", 1f, 0f)
        }
       
        animator.duration = 200
        val bezierInterpolator = CutoutInterpolator()
        animator.interpolator = bezierInterpolator
        animator.start()
    }

    /**
     * Both callbacks are wrapped in CutoutCallbackAction, with 0 for confirm and 1 for cancel;
     * onCancel may be null.
     */
    fun showTrackDialog(onConfirm: () -> Unit, onCancel: (() -> Unit)?) {
        DoubleButtonDialog(
            requireContext(),
            R.string.cutout_track_dialog_title.toResString(requireContext()),
            R.string.cutout_track_dialog_content.toResString(requireContext()),
            R.string.cutout_track_dialog_confirm.toResString(requireContext()),
            R.string.cutout_track_dialog_cancel.toResString(requireContext()),
            CutoutCallbackAction(onConfirm, 0),
            CutoutCallbackAction(onCancel, 1),
            null,
            0
        ).show()
    }

    /**
     * When isEvnoLia is set, a missing evnoLiaVideId throws IllegalArgumentException on read;
     * otherwise resourceId is used.
     */
    override val layerName: String get() {
        return if(viewModel.params.isEvnoLia){
            viewModel.params.evnoLiaVideId ?: throw IllegalArgumentException("CutoutFragment getVideoId() null")
        }else{
            viewModel.params.resourceId
        }
    }

    /**
     * Reads params.frameCount directly, with no conversion.
     */
    override val trackOffset: Int get() {
        return viewModel.params.frameCount
    }

    /**
     * Zero when isEvnoLia is set and params.offset otherwise; mediaInfo applies the same rule to
     * compute its offset in seconds.
     */
    override val duration: Int get() {
        return if(viewModel.params.isEvnoLia){
            0
        }else{
            viewModel.params.offset
        }
    }

    override val mediaInfo: VideoSpecification get() {

        // Frame counts become seconds by dividing by fps: 90 frames at 30 fps gives 3.0, and an
        // offset of 15 gives 0.5. An fps of zero yields an infinite or NaN value, not an
        // exception.
        val videoDuration = viewModel.params.run {
            frameCount.toFloat() / fps
        }

        val videoOffset = viewModel.params.run {
           (if(isEvnoLia) 0 else offset).toFloat() / fps
        }

        // A missing audioId and any path that resolveLocal cannot resolve are both passed on as
        // empty strings; the layer path comes from layerName, so it can throw as described there.
        return viewModel.run {
            VideoSpecification(
                resolveLocal(params.audioId ?: "") ?: "",
                videoDuration,
                videoOffset,
                resolveLocal(layerName) ?: "",
                params.width,
                params.height,
                params.frameCount,
                params.videoTotalCount,
                params.fps,
            )
        }
    }


    companion object {
        const val TAG = "CutoutFragment"
    }

}
