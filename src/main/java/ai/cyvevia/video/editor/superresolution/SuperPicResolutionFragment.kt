/*
 * Shows a picture for super resolution and lets the user pick 2x or 4x, start a run, and compare
 * with the original by holding a button. Saving is handed to SuperResolutionClickListener. The
 * PicInfo comes from the fragment's arguments and is given to SuperResolutionPicViewModel in
 * onViewCreated before any listener is attached. The choice and run taps are ignored while
 * viewModel.process is true. The view model's bitmapFlow updates the shown image. Its processFlow
 * opens a progress overlay for values strictly between 0 and 1, and a value of 1 or more closes
 * the overlay only when declareAdShowStatusFlow is Success.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.pagecost.GenPageFunction
import ai.cyvevia.video.databinding.FragmentSuperPicResolutionLayoutBinding
import ai.cyvevia.video.editor.superresolution.model.PicInfo
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Size
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.viewModels
import app.cyvevia.action.LoadingDialog
import app.cyvevia.convert.loadUrlInto
import app.collect.EventReporter
import app.share.ui.CutoutInsetsApplier
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ContextUtils.formatSize
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import dagger.hilt.android.AndroidEntryPoint
import viewbinding.viewBindingOf
import insets.applyInsets
import kotlinx.coroutines.flow.update

/**
 * Hilt builds this fragment through its generated superclass, whose chain also supplies the
 * dismiss called on the first bitmap.
 */
@AndroidEntryPoint
class SuperPicResolutionFragment : Hilt_SuperPicResolutionFragment(R.layout.fragment_super_pic_resolution_layout) {

    /**
     * Fragment-scoped, so it outlives a recreated view; onViewCreated relies on that when it
     * reuses viewModel.bitmap.
     */
    val viewModel: SuperResolutionPicViewModel by viewModels()

    val binding by viewBindingOf(FragmentSuperPicResolutionLayoutBinding::bind)

    /**
     * requireArguments throws if no arguments were set, and the cast fails if the key is missing
     * or holds another type. It is read on the main thread in onViewCreated.
     */
    val picInfo by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getSerializable("super_resolution_pic_info") as PicInfo
    }

    /**
     * Non-null while the progress overlay shows. processFlow creates it on the first value between
     * 0 and 1, and the overlay's callback clears it.
     */
    var overlayPresenter: LoadingDialog? = null
    /**
     * Makes the first bitmapFlow emission, null or not, call dismiss exactly once.
     */
    var uiInitialized = false

    /** Whether a run is going: the save's click listener then ignores its taps, as the choices here do. */
    val initialized get() = viewModel.process.value

    /**
     * Reports the time spent on the page on every stop: the start time and the elapsed time since
     * statStartTimeInPage, both divided by 1000 to turn milliseconds into seconds.
     */
    override fun onStop() {
        super.onStop()
        GenPageFunction.SubPage.SR_EDIT.apply {
            val startTime = (statStartTimeInPage / 1000).toString()
            val timeCost = ((System.currentTimeMillis() - statStartTimeInPage) / 1000).toString()
            EventReporter.sendPageCost(
                "page_function",
                value,
                startTime,
                timeCost,
                "page_cost"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before any listener below is attached, so no tap can reach the view model first.
        viewModel.picInfo = picInfo

        binding.rootLayout
            .applyInsets(insetsApplier = CutoutInsetsApplier(7))

        binding.back.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Ignored while a run is going. Tapping the choice that is already selected doesn't call
        // updateSelect.
        binding.resolutionX2Checked.setOnClickListener {
            if (viewModel.process.value) {
                return@setOnClickListener
            }
            if (SuperResolutionType.ResolutionX2 != viewModel.selectResolutionType) {
                viewModel.updateSelect(SuperResolutionType.ResolutionX2)
            }
        }
        // Same rules as the 2x choice.
        binding.resolutionX4Checked.setOnClickListener {
            if (viewModel.process.value) {
                return@setOnClickListener
            }
            if (SuperResolutionType.ResolutionX4 != viewModel.selectResolutionType) {
                viewModel.updateSelect(SuperResolutionType.ResolutionX4)
            }
        }
        // The save (SVIP gate, then the gallery and the share page) is the click listener's.
        binding.saveBt.setOnClickListener(SuperResolutionClickListener(this, 3))
        // Starts a run with whichever type was last selected. Taps during a run are dropped.
        binding.containerAction.setOnClickListener {
            if (viewModel.process.value) {
                return@setOnClickListener
            }
            viewModel.resolutionPic(viewModel.selectResolutionType)
        }
        // The original shows only while pressed. Every action other than ACTION_DOWN and
        // MOVE restores the result. Returning true keeps the event stream coming to this
        // listener.
        binding.compareButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Shows modelOriginBitmap, and originParent marks that the original is on
                    // screen.
                    binding.superImage.setImageBitmap(viewModel.modelOriginBitmap)
                    binding.originParent.visibility = View.VISIBLE
                }

                MotionEvent.ACTION_MOVE -> {}

                else -> {
                    binding.superImage.setImageBitmap(viewModel.bitmap)
                    binding.originParent.visibility = View.GONE
                }
            }
            true
        }

        val originResolution = Size(picInfo.originWidth,picInfo.originHeight)
        val afterResolution = Size(picInfo.width,picInfo.height)
        // Both targets scale PicInfo's width and height. originWidth and originHeight only feed
        // resolutionDesc.
        val afterResolution2X = scaleSize(afterResolution,multiplier = 2)
        val afterResolution4X = scaleSize(afterResolution,multiplier = 4)

        // originResolution shows the 2x size and originResolution1 shows the 4x size.
        binding.originResolution.text = formatSize(afterResolution2X)
        binding.originResolution1.text = formatSize(afterResolution4X)

        binding.paramX2.text = createResolutionLabel(SuperResolutionType.ResolutionX2)
        binding.paramX4.text = createResolutionLabel(SuperResolutionType.ResolutionX4)

        //初始图片
        binding.resolutionDesc.setResolution(originResolution)

        // A bitmap the view model kept from before the view was recreated is shown directly;
        // otherwise the picture loads from picInfo.path.
        if (viewModel.bitmap != null) {
            binding.superImage.setImageBitmap(viewModel.bitmap)
        } else {
            loadUrlInto(binding.superImage, picInfo.path)
        }
        observeLatestOn(viewModel.bitmapFlow) { value ->
            if (!uiInitialized) {
                // Only the first emission dismisses. Null values leave the current image in place.
                uiInitialized = true
                super.dismiss()
            }
            if (value != null) {
                binding.superImage.setImageBitmap(value)
            }
        }

        observeOn(viewModel.processFlow) { value ->
            if (value != null) {
                // A value of 1 or more means the run finished. With the Success ad status, the
                // status is reset to New and the overlay is closed via dismissAllowingStateLoss;
                // with any other status, nothing is closed here.
                if (value >= 1.0f) {
                    if (viewModel.declareAdShowStatusFlow.value == DeclareAdShowStatus.Success) {
                        viewModel.declareAdShowStatusFlow.update { DeclareAdShowStatus.New }
                        dismissAllowingStateLoss()
                    }
                    return@observeOn
                }
                // Zero or less shows nothing, so the overlay opens only for progress strictly
                // between 0 and 1.
                if (value <= 0f) {
                    return@observeOn
                }

                // The first progress value, e.g. 0.35, creates the overlay with it; later ones,
                // e.g. 0.6, only update its progress. The overlay's callback ends the run in the
                // view model and clears the reference, so a later run opens a new overlay. Back
                // can't close it, and it is anchored over contentContainer with a transparent
                // backdrop.
                if (overlayPresenter == null) {
                    overlayPresenter = showOverlay(
                        SuperResolveProgressOverlay(
                            progress = value
                        ) {
                            viewModel.updateProcess(false)
                            overlayPresenter = null
                        }, PresenterOption(
                            entranceTransition = EntranceTransition.SuspendEntrance,
                            dismissOnBackPressed = false,
                            modalityPolicy = OverlayModalityPolicy.AnchoredView(
                                anchor = binding.contentContainer,
                                color = android.graphics.Color.TRANSPARENT
                            )
                        )
                    )
                } else {
                    overlayPresenter?.progress = value
                }
            }

        }


    }


    /**
     * Puts the digit into the type's string resource, bolds the whole text, then gives the digit
     * the Montserrat semi-bold font's style and 1.3x size. indexOf finds the first occurrence, so
     * the digit spans land on the first "2" or "4" in the formatted text. The resources must take
     * the digit through a format placeholder, or start is -1 and setSpan throws.
     */
    fun createResolutionLabel(
        type: SuperResolutionType
    ): SpannableString {
        val resolutionParam = if (type == SuperResolutionType.ResolutionX2) {
            getStringRes(R.string.super_resolution_params_desc_2, requireContext())
        } else {
            getStringRes(R.string.super_resolution_params_desc_4, requireContext())
        }
        val resolutionValue = if (type == SuperResolutionType.ResolutionX2) {
            "2"
        } else {
            "4"
        }

        val semiBoldStyle = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val montserratSemiBold = requireContext().resources.getFont(FontType.Montserrat_SemiBold.id)
        val descWithValue = String.format(resolutionParam, resolutionValue)

        val spannable = SpannableString(descWithValue)
        val start = descWithValue.indexOf(resolutionValue)
        val end = start + resolutionValue.length

        spannable.setSpan(
            StyleSpan(semiBoldStyle.style),
            0,
            descWithValue.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // StyleSpan takes only the font's style flags, not the typeface itself.
        spannable.setSpan(
            StyleSpan(montserratSemiBold.style),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            RelativeSizeSpan(1.3f),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * 按倍数放大尺寸，长边不超过最大分辨率时按比例缩小
     */
    fun scaleSize(size: Size, multiplier: Int): Size {
        var width = size.width * multiplier
        var height = size.height * multiplier
        if (width > height) {
            if (width > viewModel.maxSize) {
                val ratio = width.toFloat() / viewModel.maxSize
                width = viewModel.maxSize
                height = (height / ratio).toInt()
            }
        } else if (height > viewModel.maxSize) {
            width = (width / (height.toFloat() / viewModel.maxSize)).toInt()
            height = viewModel.maxSize
        }
        return Size(width, height)
    }

    /** Closes the progress overlay, if one shows (its callback then clears overlayPresenter). */
    override fun dismissAllowingStateLoss() {
        // No superclass dismissal is called here, so this only closes the overlay; processFlow's
        // end-of-run branch uses it for that.
        overlayPresenter?.dismiss()
    }
}
