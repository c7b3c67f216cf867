/*
 * Routes each cutout panel button to its behaviour through one listener type, picking the branch
 * by the integer code given to the constructor. Most branches read or change state through the
 * fragment's view model and log a panel event with EventReporter. Some branches first check that
 * view model and then either act at once or hand CutoutFragmentAction objects to a dialog that
 * runs later. The background colour branch builds a fresh popup each time, styling the swatch for
 * the current colour as selected and linking each swatch to CutoutColorClickListener.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenCutoutPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.databinding.CutoutColorSwitchLayoutBinding
import ai.cyvevia.video.editor.cutout.model.BgColor
import ai.cyvevia.video.editor.cutout.model.BrushModel
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.uiwidgetModule.dialog.DoubleHorizontalOperationDialogFragment
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.action.DoubleButtonDialog
import app.cyvevia.convert.ColorResolver
import app.collect.EventReporter
import colorswitch.CutoutColorClickListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.update

/**
 * Click handler shared by the cutout panel buttons; [action] selects which button it serves.
 */
class CutoutPanelClickListener(
    val fragment: CutoutFragment,
    val action: Int
) : View.OnClickListener {

    /**
     * Runs only the branch for the code fixed at construction; codes 0 through 12 each have their
     * own branch, and any other value, negative ones included, falls through to redo.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // If hasMaskBehind(true) reports true, the fragment's track dialog is shown with
                // action 3 and no second action; otherwise resetBrush runs at once.
                if (fragment.viewModel.hasMaskBehind(true)) {
                    fragment.showTrackDialog(
                        CutoutFragmentAction(fragment, 3),
                        null
                    )
                } else {
                    fragment.viewModel.resetBrush()
                }
                // The PREVIOUS event is logged after either branch, so it is counted even when the
                // dialog is later dismissed without acting.
                EventReporter.report(
                    GenEditPanelAction.EditPanelActionData(
                        "cutout_panel_action", null, null, null, null,
                        GenCutoutPanelAction.Action.PREVIOUS.value
                    ),
                    "edit_panel_action"
                )
            }

            1 -> {
                // Mirrors code 0: hasMaskAhead(true) leads to a dialog with action 9 alone;
                // otherwise resetMasks runs at once.
                if (fragment.viewModel.hasMaskAhead(true)) {
                    fragment.showTrackDialog(
                        CutoutFragmentAction(fragment, 9),
                        null
                    )
                } else {
                    fragment.viewModel.resetMasks()
                }
                // Logged after either branch, as with code 0.
                EventReporter.report(
                    GenEditPanelAction.EditPanelActionData(
                        "cutout_panel_action", null, null, null, null,
                        GenCutoutPanelAction.Action.NEXT.value
                    ),
                    "edit_panel_action"
                )
            }

            2 -> {
                // Here the track dialog gets two actions, 4 and 5; with no mask,
                // navigateForward(true) runs without asking. No event is logged for this code.
                if (fragment.viewModel.hasMaskBehind(false)) {
                    fragment.showTrackDialog(
                        CutoutFragmentAction(fragment, 4),
                        CutoutFragmentAction(fragment, 5)
                    )
                } else {
                    fragment.viewModel.navigateForward(true)
                }
            }

            3 -> {
                // Same pattern as code 2, using hasMaskAhead(false), actions 6 and 7, and
                // navigateBackward(true).
                if (fragment.viewModel.hasMaskAhead(false)) {
                    fragment.showTrackDialog(
                        CutoutFragmentAction(fragment, 6),
                        CutoutFragmentAction(fragment, 7)
                    )
                } else {
                    fragment.viewModel.navigateBackward(true)
                }
            }

            4 -> {
                // Pen and eraser indicators are toggled as a pair so only one shows; INVISIBLE
                // keeps the hidden one's layout space, so the row does not shift.
                fragment.binding.penViewSelect.visibility = View.VISIBLE
                fragment.binding.eraserViewSelect.visibility = View.INVISIBLE
                // The view model's brush mode is set after the indicators change and before the
                // BRUSH event is logged.
                fragment.viewModel.setBrushModel(BrushModel.Pen)
                EventReporter.report(
                    GenEditPanelAction.EditPanelActionData(
                        "cutout_panel_action", null, null, null, null,
                        GenCutoutPanelAction.Action.BRUSH.value
                    ),
                    "edit_panel_action"
                )
            }

            5 -> {
                // Reverse of code 4: the eraser indicator shows, the pen indicator hides, and the
                // mode becomes Eraser.
                fragment.binding.eraserViewSelect.visibility = View.VISIBLE
                fragment.binding.penViewSelect.visibility = View.INVISIBLE
                fragment.viewModel.setBrushModel(BrushModel.Eraser)
                EventReporter.report(
                    GenEditPanelAction.EditPanelActionData(
                        "cutout_panel_action", null, null, null, null,
                        GenCutoutPanelAction.Action.RUBBER.value
                    ),
                    "edit_panel_action"
                )
            }

            6 -> {
                // Builds the reset confirmation from string resources; the dialog stays up only
                // while it can reach this context.
                val context = fragment.requireContext()
                val askQuestion =
                    ContextUtils.getStringRes(R.string.cutout_reset_dialog_title, context)
                val askContent =
                    ContextUtils.getStringRes(R.string.cutout_reset_dialog_content, context)
                val confirmText =
                    ContextUtils.getStringRes(R.string.cutout_reset_dialog_confirm, context)
                val cancel = ContextUtils.getStringRes(R.string.cancel, context)
                // Action 10 runs only if the user confirms; cancelling leaves the masks untouched.
                // This local value hides the listener's own action field inside this branch.
                val action = CutoutFragmentAction(fragment, 10)
                DoubleButtonDialog(
                    context,
                    askQuestion,
                    askContent,
                    confirmText,
                    cancel,
                    action,
                    null,
                    null,
                    0
                ).show()
            }

            7 -> {
                // Clears every mask with no dialog, then shows a short toast. This branch logs no
                // event.
                fragment.viewModel.removeAllMask()
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.cutout_reset_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }

            8 -> {
                // Refreshes the background's local URL before the MAIN event is logged.
                fragment.viewModel.refreshBgLocalUrl()
                EventReporter.report(
                    GenEditPanelAction.EditPanelActionData(
                        "cutout_panel_action", null, null, null, null,
                        GenCutoutPanelAction.Action.MAIN.value
                    ),
                    "edit_panel_action"
                )
            }

            9 -> {
                // With unsaved changes, leaving goes through a confirmation dialog; otherwise the
                // fragment exits at once.
                if (fragment.viewModel.hasUnsavedChanges()) {
                    val title = ContextUtils.getStringRes(R.string.cutout_exit_dialog_title, fragment.requireContext())
                    val content = ContextUtils.getStringRes(R.string.cutout_exit_dialog_content, fragment.requireContext())
                    val confirm = ContextUtils.getStringRes(R.string.cutout_exit_dialog_confirm, fragment.requireContext())
                    val cancel = ContextUtils.getStringRes(R.string.cancel, fragment.requireContext())
                    // DialogInfo2 holds the four texts and is passed to the dialog fragment in its
                    // arguments under "p_dialog_info".
                    val dialogInfo = DialogInfo2(
                        title = title,
                        content = content,
                        positiveText = confirm,
                        negativeText = cancel
                    )
                    val dialog = DoubleHorizontalOperationDialogFragment().apply {
                        arguments = bundleOf("p_dialog_info" to dialogInfo)
                        // CutoutExitDialogCallback(fragment) gets the user's choice, so any exit
                        // after confirmation happens there and not in this method.
                        callback = CutoutExitDialogCallback(fragment)
                    }
                    // The presenter is added as an observer of the fragment's lifecycle before
                    // showDialog is called, so it can follow that lifecycle while the dialog is
                    // up.
                    DialogFragmentPresenter(fragment.requireActivity()).apply {
                        fragment.lifecycle.addObserver(this)
                    }.showDialog(dialog, "preRenderIntroduce")
                } else if (fragment.view != null) {
                    val fragmentView = fragment.view
                    // Exits only once the fragment view has reached the started state, so a tap
                    // during setup or teardown does nothing.
                    if (fragmentView == null || ViewLifecycleUtils.isStarted(fragmentView)) {
                        // The empty "cutout_result" bundle is set before exitFragment, so the
                        // result is already posted when the fragment leaves.
                        fragment.setFragmentResult("cutout_result", Bundle())
                        fragment.exitFragment()
                    }
                }
            }

            10 -> {
                // MutableStateFlow.update makes the read-modify-write atomic and may rerun the
                // lambda if a concurrent write intervenes, so the lambda only copies and flips
                // unSelectAreaVisible.
                fragment.viewModel.brushState.update {
                    it.copy(unSelectAreaVisible = !it.unSelectAreaVisible)
                }
            }

            11 -> {
                // Shows the background colour picker as a popup anchored to the bg colour button,
                // styled from the current background colour in brushFlow.
                val colorPicker = fragment.lazyDialogHelper.value
                val anchor = fragment.operationRightBinding.bgColorBt
                val colorState = fragment.viewModel.brushFlow.value.currentBgColor
                // Callback code 3 is stored on the picker only after the popup is shown.
                val switchCallback = CutoutFragmentCallback(fragment, 3)
                colorPicker.apply {
                    // A new binding is inflated on every open, so styling from a colour chosen
                    // earlier never carries into this popup; only the current colour's swatch gets
                    // the selected look.
                    this.binding = CutoutColorSwitchLayoutBinding.inflate(LayoutInflater.from(context))
                    // Selected mosaic: its frame gets a white fill, a 2dp first-level stroke and
                    // 8dp corners, and the icon grows to 26dp.
                    if (colorState == BgColor.MOSAIC) {
                        binding.let {
                            val gradientDrawable = GradientDrawable().apply {
                                setStroke(
                                    ContextUtils.dpToPx(2),
                                    ColorResolver.getColor(com.renbenix.cyvevia.uiwidget.R.color.color_first_level)
                                )
                                setColor(ColorResolver.getColor(R.color.white))
                                cornerRadius = ContextUtils.dpToPxFloat(8)
                            }
                            it.mosaicBg.background = gradientDrawable
                            it.mosaic.setImageResource(R.drawable.cutout_mosaic)
                            // Assigning layoutParams back to the view, not just changing fields,
                            // makes the view request a new layout so the size change takes effect;
                            // the same holds for each swatch below.
                            it.mosaic.layoutParams.let { layoutParams ->
                                layoutParams.width = ContextUtils.dpToPx(26)
                                layoutParams.height = ContextUtils.dpToPx(26)
                                it.mosaic.layoutParams = layoutParams
                            }
                        }
                    }else{
                        // When mosaic is not selected, only the icon is set and the frame keeps
                        // its layout default.
                        binding.mosaic.setImageResource(R.drawable.cutout_mosaic)
                    }
                    // Selected black: the outer card turns black and the swatch gets a 2dp white
                    // ring with 5dp corners at 28dp; unselected it is only filled black.
                    if (colorState == BgColor.BLACK) {
                        binding.blackBg.setCardBackgroundColor(ColorResolver.getColor(R.color.black))
                        binding.black.apply {
                            val gradientDrawable = GradientDrawable().apply {
                                setStroke(
                                    ContextUtils.dpToPx(2),
                                    Color.WHITE
                                )
                                cornerRadius = ContextUtils.dpToPxFloat(5)
                            }
                            background = gradientDrawable
                            layoutParams.let {
                                it.width = ContextUtils.dpToPx(28)
                                it.height = ContextUtils.dpToPx(28)
                                binding.black.layoutParams = it
                            }
                        }
                    } else {
                        binding.black.setBackgroundColor(ColorResolver.getColor(R.color.black))
                    }
                    if (colorState == BgColor.WHITE) {
                        // Selected white gets a thicker first-level frame (2dp, 8dp corners) and a
                        // 24dp swatch with a thin trans_6 outline, since white needs a visible
                        // edge.
                        binding.whiteBg.background = GradientDrawable().apply {
                            setStroke(
                                ContextUtils.dpToPx(2),
                                ColorResolver.getColor(com.renbenix.cyvevia.uiwidget.R.color.color_first_level)
                            )
                            setColor(ColorResolver.getColor(R.color.white))
                            cornerRadius = ContextUtils.dpToPxFloat(8)
                        }

                        binding.white.background = GradientDrawable().apply {
                            setStroke(
                                ContextUtils.dpToPx(1),
                                ColorResolver.getColor(com.renbenix.cyvevia.uiwidget.R.color.trans_6)
                            )
                            cornerRadius = ContextUtils.dpToPxFloat(5)
                        }
                        binding.white.layoutParams.let {
                            it.width = ContextUtils.dpToPx(24)
                            it.height = ContextUtils.dpToPx(24)
                            binding.white.layoutParams = it
                        }
                    } else {
                        // Unselected white still gets a 1dp trans_6 frame so the swatch stays
                        // visible on a light background.
                        binding.whiteBg.background = GradientDrawable().apply {
                            setStroke(
                                ContextUtils.dpToPx(1),
                                ColorResolver.getColor(com.renbenix.cyvevia.uiwidget.R.color.trans_6)
                            )
                            cornerRadius = ContextUtils.dpToPxFloat(8)
                        }
                    }
                    if (colorState == BgColor.RED) {
                        // Red, green and blue follow black's pattern: the selected swatch has a
                        // matching card, a white 2dp ring and 28dp size; unselected shows only the
                        // flat colour.
                        binding.redBg.setCardBackgroundColor(Color.parseColor("#FF0000"))
                        binding.red.background = GradientDrawable().apply {
                            setStroke(
                                ContextUtils.dpToPx(2),
                                Color.WHITE
                            )
                            cornerRadius = ContextUtils.dpToPxFloat(5)
                        }
                        binding.red.layoutParams.let {
                            it.width = ContextUtils.dpToPx(28)
                            it.height = ContextUtils.dpToPx(28)
                            binding.red.layoutParams = it
                        }
                    } else {
                        binding.red.setBackgroundColor(Color.parseColor("#FF0000"))
                    }
                    if (colorState == BgColor.GREEN) {
                        // Green uses the same hex value for the card and for the flat unselected
                        // fill, so the colour looks the same either way.
                        binding.greenBg.setCardBackgroundColor(Color.parseColor("#02FF00"))
                        binding.green.background = GradientDrawable().apply {
                            setStroke(
                                ContextUtils.dpToPx(2),
                                Color.WHITE
                            )
                            cornerRadius = ContextUtils.dpToPxFloat(5)
                        }
                        binding.green.layoutParams.let {
                            it.width = ContextUtils.dpToPx(28)
                            it.height = ContextUtils.dpToPx(28)
                            binding.green.layoutParams = it
                        }
                    } else {
                        binding.green.setBackgroundColor(Color.parseColor("#02FF00"))
                    }
                    if (colorState == BgColor.BLUE) {
                        // Blue repeats the red and green steps with its own hex value.
                        binding.blueBg.setCardBackgroundColor(Color.parseColor("#0000FF"))
                        binding.blue.background = GradientDrawable().apply {
                            setStroke(
                                ContextUtils.dpToPx(2),
                                Color.WHITE
                            )
                            cornerRadius = ContextUtils.dpToPxFloat(5)
                        }
                        binding.blue.layoutParams.let {
                            it.width = ContextUtils.dpToPx(28)
                            it.height = ContextUtils.dpToPx(28)
                            binding.blue.layoutParams = it
                        }
                    } else {
                        binding.blue.setBackgroundColor(Color.parseColor("#0000FF"))
                    }
                    // Codes 0 to 5 match swatches in the same order as the BgColor checks above:
                    // mosaic, black, white, red, green, blue; 6 is the arrow and 7 is the popup
                    // root.
                    binding.mosaic.setOnClickListener(CutoutColorClickListener(this, 0))
                    binding.black.setOnClickListener(CutoutColorClickListener(this, 1))
                    binding.white.setOnClickListener(CutoutColorClickListener(this, 2))
                    binding.red.setOnClickListener(CutoutColorClickListener(this, 3))
                    binding.green.setOnClickListener(CutoutColorClickListener(this, 4))
                    binding.blue.setOnClickListener(CutoutColorClickListener(this, 5))
                    binding.arrowBt.setOnClickListener(CutoutColorClickListener(this, 6))
                    binding.root.setOnClickListener(CutoutColorClickListener(this, 7))
                    // Fixed size 236 by 88 dp, converted to pixels so it scales with screen
                    // density.
                    popupWindow = PopupWindow(
                        binding.root,
                        ContextUtils.dpToPx(236),
                        ContextUtils.dpToPx(88),
                    )
                    // An outside-touchable popup gets touches that land outside it; set before
                    // showing so it applies from the start.
                    popupWindow?.isOutsideTouchable = true
                    // Dropped below the anchor, offset 12dp horizontally and 8dp down, with END
                    // gravity aligning it to the anchor's end edge.
                    popupWindow?.showAsDropDown(
                        anchor,
                        ContextUtils.dpToPx(12),
                        ContextUtils.dpToPx(8),
                        Gravity.END
                    )
                    callback = switchCallback
                }
            }

            // Undo and redo skip both the dialogs and event logging and go straight to the view
            // model.
            12 -> fragment.viewModel.undo()

            else -> fragment.viewModel.redo()
        }
    }

}
