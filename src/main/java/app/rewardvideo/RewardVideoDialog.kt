/*
 * Builds a dialog from an inflated view binding and wires four clickable views to
 * RewardDialogClickListener, each with its own action code. The listener reads the feature type,
 * source id, ad callback and VIP callback back from this dialog.
 */
package app.rewardvideo

import ai.cyvevia.video.databinding.DialogRewardVideoBinding
import ai.cyvevia.video.editor.viprecord.VipRecordType
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import us.renbenix.ad.RewardAdCallback

class RewardVideoDialog(context: Context, val activity: FragmentActivity, val featureType: VipRecordType, val featureSourceId: String, val adCallback: RewardAdCallback?, val onGotoVip: (() -> Unit)?) : Dialog(context) {
    val placementId: String = ""

    val binding = DialogRewardVideoBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        binding.btnWatchAd.setOnClickListener(RewardDialogClickListener(this, 0))
        binding.btnGotoVip.setOnClickListener(RewardDialogClickListener(this, 1))
        // Codes 2 and 3 both fall into the listener's else branch, so tapping the empty area or
        // the close button dismisses the dialog and reports a cancel.
        binding.empty.setOnClickListener(RewardDialogClickListener(this, 2))

        binding.btnTryFirst.visibility = View.GONE
        binding.emptySpace.visibility = View.VISIBLE

        binding.btnClose.setOnClickListener(RewardDialogClickListener(this, 3))
        setContentView(binding.root)
    }
}
