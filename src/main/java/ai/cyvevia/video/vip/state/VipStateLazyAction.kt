/*
 * A function object whose result depends on mode: mode 0 shows the default login dialog fragment
 * and reports a login popup click event, returning Unit; any other mode builds a LoadingDialog,
 * applies setDialogImmersive and returns it. Returning Any lets one type serve both purposes, so
 * callers must cast the result.
 */
package ai.cyvevia.video.vip.state

import ai.cyvevia.video.collect.gen.customaction.GenLoginPopup
import ai.cyvevia.video.login.uistate.LoginParameter
import ai.cyvevia.video.login.view.DefaultLoginFragment
import app.collect.EventReporter
import android.os.Bundle
import app.cyvevia.action.LoadingDialog
import ui.setDialogImmersive

class VipStateLazyAction(private val activity: VipStateActivity, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        with(activity) {
            when (mode) {
                0 -> {
                    val fragment = DefaultLoginFragment()
                    fragment.arguments = Bundle().apply {
                        putParcelable("DefaultLoginFragmentKey", LoginParameter())
                    }
                    fragment.show(
                        activity.supportFragmentManager,
                        "login"
                    )
                    val subElementId = GenLoginPopup.SubElementId.VIP_STATUS
                    val action = GenLoginPopup.Action.CLICK
                    // The event is reported with the VIP_STATUS sub-element and CLICK action under
                    // custom_action, with a null third argument.
                    EventReporter.report(
                        "login_popup",
                        subElementId.value,
                        null,
                        action.value,
                        "custom_action"
                    )
                    return Unit
                }

                else -> {
                    return LoadingDialog(this).also { it.setDialogImmersive() }
                }
            }
        }
    }
}
