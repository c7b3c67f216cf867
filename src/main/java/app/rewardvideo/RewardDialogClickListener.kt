/*
 * Handles clicks on the reward video dialog, with the action code fixed at construction choosing
 * the branch. Code 0 reports a prepare click and a watch popup action, then calls the dialog's ad
 * callback with its placement id. Code 1 reports the VIP choice and calls onGotoVip. Any other
 * code dismisses the dialog and reports a cancel. Every popup event carries the dialog's feature
 * source id.
 */
package app.rewardvideo

import ai.cyvevia.video.collect.gen.customaction.GenRewardedvideoPopupAction
import ai.cyvevia.video.collect.gen.customaction.GenRewardedvideoPrepareAction
import android.view.View
import app.collect.EventReporter

class RewardDialogClickListener(val dialog: RewardVideoDialog, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                EventReporter.sendCustomAction("rewardedvideo_prepare_action", null, null, GenRewardedvideoPrepareAction.Action.CLICK.value, "custom_action")
                EventReporter.sendCustomAction("rewardedvideo_popup_action", kotlin.collections.d(dialog.featureType).value, dialog.featureSourceId, GenRewardedvideoPopupAction.Action.WATCH.value, "custom_action")
                // Both callbacks are nullable, so when one is absent the click only sends its
                // events.
                dialog.adCallback?.invoke(dialog.placementId)
            }
            1 -> {
                EventReporter.sendCustomAction("rewardedvideo_popup_action", kotlin.collections.d(dialog.featureType).value, dialog.featureSourceId, GenRewardedvideoPopupAction.Action.TO_VIP.value, "custom_action")
                dialog.onGotoVip?.invoke()
            }
            else -> {
                // The dismissal comes before the cancel event, which still reads its fields from
                // the dialog object.
                dialog.dismiss()
                EventReporter.sendCustomAction("rewardedvideo_popup_action", kotlin.collections.d(dialog.featureType).value, dialog.featureSourceId, GenRewardedvideoPopupAction.Action.CANCLE.value, "custom_action")
            }
        }
    }
}
