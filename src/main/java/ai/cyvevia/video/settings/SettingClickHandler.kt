/*
 * Handles clicks on the settings screen. One class serves three click targets, chosen by kind, and
 * casts the clicked view to the type that target uses.
 */
package ai.cyvevia.video.settings

import app.user.AccountSession
import ai.cyvevia.video.collect.gen.baseaction.GenButtonVip
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.launch
import app.util.CommonHelpers
import app.util2.AppUtils

internal class SettingClickHandler(
    @JvmField val fragment: SettingFragment,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        // Kind 0 calls AppUtils.open and kind 1 is the VIP button. Any other kind launches a
        // coroutine, and a view of the wrong type fails its cast.
        when (kind) {
            0 -> {
                invoke0(view as TextView)
            }

            1 -> {
                invoke1(view as AppCompatImageView)
            }

            else -> {
                invoke2(view as TextView)
            }
        }
    }

    fun invoke0(view: TextView) {
        val activity = fragment.requireActivity()
        AppUtils.open(activity)
    }

    fun invoke1(view: AppCompatImageView) {
        // Signed-out users are asked to log in. Only signed-in users reach the VIP page and have
        // the click reported.
        if (!AccountSession.isSignedIn()) {
            fragment.requestLogin()
        } else {
            fragment.gotoVipPage.open(fragment.requireActivity(), source_page.source_page_page_settings)
            CommonHelpers.sendBaseAction(
                "button_vip",
                null,
                GenButtonVip.Action.CLICK.value,
                "base_action"
            )
        }
    }

    fun invoke2(view: TextView) {
        fragment.viewLifecycleScope.launch(block = DuplicateLayerContinuation(fragment, null))
    }
}
