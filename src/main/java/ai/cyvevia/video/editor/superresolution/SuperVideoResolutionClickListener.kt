/*
 * Handles the buttons of the super-resolution screen, with the constructor's type code choosing
 * the action. 0 saves, 1 either requests a frame or starts playback, 2 and 3 pick X2 or X4, 4 goes
 * back, and any other value starts rendering. Save copies the view model's videoPath to the
 * gallery for VIP users and opens the share page. Non-VIP users are sent to an SVIP purchase page
 * or dialog. Most branches report analytics through ColorResolver or CommonHelpers.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.R
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.collect.gen.customaction.GenSuperAction
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.view.dialog.SVipPurchasePromptDialog
import ai.cyvevia.video.home.DialogDismissListener
import ai.cyvevia.video.output.ShareFragment
import ai.cyvevia.video.output.ShareVideoInfo
import ai.cyvevia.video.vip.VipPurchaseActivity
import ai.cyvevia.video.vip.state.VipPurchasePageType
import android.os.Bundle
import android.view.View
import app.cyvevia.convert.ColorResolver
import app.cyvevia.convert.CommonUtils
import app.ui.dispatch.ActionHandler
import kotlinx.coroutines.flow.update
import svip.SVipShowListener
import app.user.AccountSession
import app.util.CommonHelpers
import app.ui.dispatch.getPlayerViewModel
import app.ui.dispatch.getViewModel

/**
 * Click event listener for Super Resolution page
 * Handles clicks on various tool buttons for super resolution processing
 *
 * @param fragment Target Fragment instance
 * @param type Click button type
 */
class SuperVideoResolutionClickListener(
    private val fragment: SuperVideoResolutionFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Save button click
            0 -> {
                // The SAVE sub-action is sent before the VIP check, so it is reported for every
                // user, paying or not.
                val typeValue = fragment.getViewModel().typeFlow.value
                ColorResolver.sendSubAction(
                    fragment.getSubElementId(),
                    GenSuperAction.Action.SAVE
                )
                
                // Check if user is VIP
                if (AccountSession.isVip()) {
                    // Save video
                    val superResolvedPath = fragment.getViewModel().videoPath
                    // If videoPath is null, the gallery save returns no uri, or no export size is
                    // known, the click does nothing further: no share page and no analytics.
                    if (superResolvedPath != null) {
                        val savedUri = CommonUtils.saveVideoToGallery(
                            fragment.requireContext(),
                            superResolvedPath
                        )
                        if (savedUri != null) {
                            // Get export size and navigate to share page
                            val exportSize = fragment.getPlayerViewModel()
                                .exportSize.value
                            if (exportSize != null) {
                                val shareFragment = ShareFragment()
                                val bundle = Bundle()
                                // ShareVideoInfo packs the export width and height together with
                                // the gallery uri under the key handed to the share page.
                                bundle.putParcelable(
                                    "super_resolution_share_video_info",
                                    ShareVideoInfo(
                                        exportSize.width,
                                        exportSize.height,
                                        savedUri
                                    )
                                )
                                shareFragment.setArguments(bundle)
                                val activity = fragment.requireActivity()
                                // Navigation happens only when the host is MainActivity, yet the
                                // SHARE and SUCCESS analytics below are still sent for any host.
                                if (activity is MainActivity) {
                                    activity.replaceFragment(shareFragment, "shareFragment")
                                }
                                
                                // Report analytics
                                val typeValue2 = fragment.getViewModel()
                                    .typeFlow.value
                                ColorResolver.sendSubAction(
                                    fragment.getSubElementId(),
                                    GenSuperAction.Action.SHARE
                                )
                                val success = GenToolUseAction.Action.SUCCESS
                                CommonHelpers.sendCustomAction(
                                    "tool_use_action",
                                    GenToolUseAction.SubElementId.SUPER.value,
                                    GenToolUseAction.ContentId.SVIP.value,
                                    success.value,
                                    "custom_action"
                                )
                            }
                        }
                    }
                } else {
                    // Check if previously chose not to show super resolution purchase prompt dialog
                    if (AppPreferences.getBoolean("key_is_dont_show_svip_purchase_prompt_dialog", false)) {
                        // This branch runs when the user earlier opted out of the prompt dialog,
                        // so the purchase page opens directly.
                        val activity = fragment.requireActivity()
                        val sourcePage = source_page.source_page_popup_tool_sr
                        if (!AccountSession.isVip()) {
                            // Basic VIP users get the SVIP upgrade page and all others the
                            // SVIP-only purchase page; both carry the super-resolution popup
                            // source page.
                            if (AccountSession.isBasicVip()) {
                                VipPurchaseActivity.start(
                                    activity,
                                    VipPurchasePageType.UpgradeSVIP,
                                    sourcePage
                                )
                            } else {
                                VipPurchaseActivity.start(
                                    activity,
                                    VipPurchasePageType.Purchase.PurchaseOnlySVIP,
                                    sourcePage
                                )
                            }
                        }
                    } else {
                        // Show SVIP purchase dialog
                        val sourcePage = source_page.source_page_popup_tool_sr
                        val context = fragment.requireActivity()
                        val childFragmentManager = fragment.getChildFragmentManager()
                        val title = fragment.requireContext().getString(R.string.title_super_resolution)
                        // The dialog lives in the fragment's child fragment manager. Its show
                        // listener receives the screen title, the activity and the source page,
                        // and its dismiss listener is created with code 2.
                        val purchaseDialog = SVipPurchasePromptDialog()
                        purchaseDialog.show(childFragmentManager, "SVipPurchasePromptDialog")
                        purchaseDialog.setOnShowListener(
                            SVipShowListener(purchaseDialog, title, context, sourcePage)
                        )
                        purchaseDialog.setOnDismissListener(
                            DialogDismissListener(purchaseDialog, 2)
                        )
                    }
                }
            }

            1 -> {
                // While playing, a press calls getFrame; otherwise it only sets isPlayingState to
                // true.
                if (fragment.getViewModel().isPlayingState.value) {
                    fragment.getFrame()
                } else {
                    fragment.getViewModel().isPlayingState.update { true }
                }
            }

            // X2 resolution button
            2 -> {
                // The type is written through typeState, while other code here reads typeFlow. A
                // frame is fetched with getFrame right away only when playback is stopped.
                fragment.getViewModel().typeState.update { SuperResolutionType.ResolutionX2 }
                if (!fragment.getViewModel().isPlayingState.value) {
                    fragment.getFrame()
                }
            }

            // X4 resolution button
            3 -> {
                fragment.getViewModel().typeState.update { SuperResolutionType.ResolutionX4 }
                if (!fragment.getViewModel().isPlayingState.value) {
                    fragment.getFrame()
                }
            }

            // Back button
            4 -> {
                // While loading, back clears isLoadingState and redraws the frame at the video
                // offset instead of leaving the screen. Otherwise the activity's fragment back
                // stack is popped.
                if (fragment.getViewModel().isLoadingState.value) {
                    val currentFragment = fragment
                    currentFragment.getViewModel().isLoadingState.update { false }
                    currentFragment.drawFrame(
                        currentFragment.mediaInfo,
                        currentFragment.videoInfo.videoOffset
                    )
                } else {
                    fragment.requireActivity().getSupportFragmentManager().popBackStack()
                }
            }

            // Render button
            else -> {
                // Scrolling is stopped and currentFrameTime is stamped with the wall-clock time
                // before the export starts.
                fragment.stopScrolling()
                fragment.getViewModel().currentFrameTime = System.currentTimeMillis()
                fragment.getPlayerViewModel().exportVideo(
                )
                
                // Report render analytics
                val typeValue = fragment.getViewModel()
                    .typeFlow.value
                val subElementId = fragment.getSubElementId()
                val renderClick = GenSuperAction.Action.RENDER_CLICK
                // Two analytics events follow: a RENDER_CLICK super action under the fragment's
                // sub-element id with no content id, and a RENDERING tool-use action with NO_USE
                // content.
                CommonHelpers.sendCustomAction(
                    "super_action",
                    subElementId.value,
                    null,
                    renderClick.value,
                    "custom_action"
                )
                CommonHelpers.sendCustomAction(
                    "tool_use_action",
                    GenToolUseAction.SubElementId.SUPER.value,
                    GenToolUseAction.ContentId.NO_USE.value,
                    GenToolUseAction.Action.RENDERING.value,
                    "custom_action"
                )
            }
        }
    }
}
