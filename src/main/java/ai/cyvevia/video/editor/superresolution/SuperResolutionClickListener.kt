/*
 * Handles taps on the super-resolution picture screen, choosing what to do from the action code
 * fixed at construction. Codes 0 and 1 select the x2 or x4 resolution type on the fragment's view
 * model, and 2 pops the back stack. Any other value runs the save flow. Saving first records a
 * SAVE event. Users for whom AccountSession.isVip() is false are sent to a purchase page or prompt
 * dialog, and the tap stops there. Otherwise the view model's bitmap is written to the gallery and
 * ShareFragment opens with the resulting Uri.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenSuperAction
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.view.dialog.SVipPurchasePromptDialog
import ai.cyvevia.video.home.DialogDismissListener
import ai.cyvevia.video.output.ShareFragment
import ai.cyvevia.video.vip.state.VipPurchasePageType
import analytics.EventLogger
import android.os.Bundle
import android.view.View
import app.cyvevia.convert.CommonUtils
import common.EventTracker
import kotlinx.coroutines.flow.update
import svip.SVipShowListener
import app.user.AccountSession
import app.effect.util.EffectUtils

/**
 * action is checked on every click. Because the when falls through to else, any code besides 0, 1
 * and 2, for example 3 or -1, runs the save flow.
 */
class SuperResolutionClickListener(
    val fragment: SuperPicResolutionFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The x2 or x4 choice only changes while fragment.initialized is false. Once it is
                // true, these taps leave the choice unchanged.
                if (!fragment.initialized) {
                    // update replaces the MutableStateFlow value atomically. Tapping x2 again
                    // while it is already selected emits nothing new, because StateFlow drops
                    // values equal to the current one.
                    fragment.viewModel.selectResolutionTypeState.update {
                        SuperResolutionType.ResolutionX2
                    }
                }
            }

            1 -> {
                if (!fragment.initialized) {
                    fragment.viewModel.selectResolutionTypeState.update {
                        SuperResolutionType.ResolutionX4
                    }
                }
            }

            2 -> {
                // popBackStack is asynchronous, so the fragment is still attached when onClick
                // returns.
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }

            else -> {
                // SAVE is tracked before the VIP check, so it is recorded even when the user ends
                // up on a purchase page instead.
                EventTracker.trackSuperAction(GenSuperAction.SubElementId.NO_USE, GenSuperAction.Action.SAVE)
                // Every branch inside this block ends at the return below, so non-VIP users never
                // reach the gallery save.
                if (!AccountSession.isVip()) {
                    val pageType = source_page.source_page_popup_tool_sr
                    // When the flag stored under this key is true, the prompt dialog is skipped
                    // and the purchase page opens directly. A missing key reads as false, so the
                    // dialog shows by default.
                    if (AppPreferences.getBoolean2(
                            "key_is_dont_show_svip_purchase_prompt_dialog",
                            false
                        )
                    ) {
                        val activity = fragment.requireActivity()
                        if (!AccountSession.isVip()) {
                            // The page type follows isVipActive. With isVip() false and
                            // isVipActive() true, UpgradeSVIP opens. With both false,
                            // PurchaseOnlySVIP opens. pageType passes source_page_popup_tool_sr
                            // either way.
                            EffectUtils.openVipPurchase(
                                activity,
                                if (AccountSession.isVipActive())
                                    VipPurchasePageType.UpgradeSVIP
                                else
                                    VipPurchasePageType.Purchase.PurchaseOnlySVIP,
                                pageType
                            )
                        }
                    } else {
                        // show is requested first, and then the show and dismiss listeners are
                        // attached to the same dialog instance. SVipShowListener receives the
                        // dialog, the localized super-resolution title, the activity and pageType.
                        SVipPurchasePromptDialog().run {
                            show(fragment.childFragmentManager, "SVipPurchasePromptDialog")
                            setOnShowListener(
                                SVipShowListener(
                                    this,
                                    fragment.requireContext().getString(R.string.title_super_resolution),
                                    fragment.requireActivity(),
                                    pageType
                                )
                            )
                            setOnDismissListener(
                                DialogDismissListener(
                                    this,
                                    2
                                )
                            )
                        }
                    }
                    return
                }
                // Saving goes ahead only while fragment.initialized is false, the same condition
                // that allows changing the x2 or x4 choice. When it is true, the tap ends after
                // the SAVE event.
                if (!fragment.initialized) {
                    val bitmap = fragment.viewModel.bitmap
                    // A null bitmap, for example before ProcessPicLambda has stored a result,
                    // makes the tap do nothing beyond the earlier tracking.
                    if (bitmap != null) {
                        val saveUri =
                            CommonUtils.saveBitmapToGallery(fragment.requireContext(), bitmap)
                        // If saveBitmapToGallery yields null, the flow stops here silently, with
                        // no share screen and no success log.
                        if (saveUri != null) {
                            ShareFragment().apply {
                                arguments = Bundle().apply {
                                    // The Uri travels as a Parcelable argument, so reading it back
                                    // in ShareFragment needs this same key.
                                    putParcelable("super_resolution_share_pic_path", saveUri)
                                }
                            }
                                .also {
                                    ((fragment.requireActivity() as? MainActivity))?.replaceFragment(
                                        it,
                                        "shareFragment"
                                    )
                                    // SHARE is tracked even when the activity is not a
                                    // MainActivity, because only the replaceFragment call sits
                                    // behind the safe cast.
                                    EventTracker.trackSuperAction(
                                        GenSuperAction.SubElementId.NO_USE,
                                        GenSuperAction.Action.SHARE
                                    )
                                }
                            // The success event is logged whenever the gallery save returned a
                            // Uri, whether or not navigation to the share screen took place.
                            EventLogger.logEvent(
                                "tool_use_action",
                                GenToolUseAction.SubElementId.SUPER.value,
                                GenToolUseAction.ContentId.SVIP.value,
                                GenToolUseAction.Action.SUCCESS.value,
                                "custom_action"
                            )
                        }
                    }
                }
            }
        }
    }
}
