/*
 * A function object with no arguments that the home fragment invokes to open a screen, where the
 * action code chooses which one. Code 0 opens the project initialization fragment, and any other
 * code shows the user binding dialog as a child fragment. Each path then sends one analytics
 * event.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.collect.gen.baseaction.GenButtonCreateProject
import ai.cyvevia.video.collect.gen.customaction.GenLoginPopup
import ai.cyvevia.video.initialize.InitializeProjectFragment
import ai.cyvevia.video.login.view.UserBindingDialogFragment
import android.os.Bundle
import app.util.CommonHelpers

class HomeDialogLauncher(
    val fragment: HomeFragment,
    val action: Int,
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> {
                fragment.openFragment(InitializeProjectFragment(),"initialize")
                // The sub button id depends on the view model's pendingCount: a count of zero
                // reports SUB_CREATE, and any other count reports MAIN_CREATE.
                CommonHelpers.sendBaseAction("button_create_project", if (fragment.viewModel.pendingCount == 0) GenButtonCreateProject.SubButtonId.SUB_CREATE.value else GenButtonCreateProject.SubButtonId.MAIN_CREATE.value, GenButtonCreateProject.Action.CLICK.value, "base_action")
            }
            else -> {
                val dialog = UserBindingDialogFragment().also {
                    it.arguments = Bundle()
                }
                dialog.show(fragment.childFragmentManager, "binding")
                CommonHelpers.sendCustomAction("login_popup", GenLoginPopup.SubElementId.COLD_START.value, null, GenLoginPopup.Action.CLICK.value, "custom_action")
            }
        }
    }
}
