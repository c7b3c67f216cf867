/*
 * One click listener type serves several home screen views, and the action code given to its
 * constructor picks what a click does. Code 0 opens the VIP page, codes 1 and 2 start external
 * apps through intents, and any other code sends two import analytics events and then starts the
 * template import flow. The listener holds the fragment directly, so requireActivity and
 * requireContext need the fragment to be attached when the click arrives.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.baseaction.GenButtonImport
import ai.cyvevia.video.collect.gen.customaction.GenInputAction
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.launch
import app.util.CommonHelpers

class HomeClickListener(
    private val fragment: HomeFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.gotoVipPage.openVipPage(
                    fragment.requireActivity(),
                    source_page.source_page_page_home
                )
            }
            1 -> {
                val context = fragment.requireContext()
                // The intent holds only a custom-scheme URI and no action, so it opens only if an
                // installed app has registered that scheme.
                val intent = Intent().apply {
                    data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY")
                }
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils.showToast(context, ContextUtils.getStringRes(R.string.toast_no_app, context))
                }
            }
            2 -> {
                val context = fragment.requireContext()
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://discord.gg/YOUR_INVITE_CODE")
                        )
                    )
                } catch (e: Exception) {
                    // This uses the same no-app toast as code 1 for the case where no app can open
                    // the web link.
                    ToastUtils.showToast(context, ContextUtils.getStringRes(R.string.toast_no_app, context))
                }
            }
            else -> {
                CommonHelpers.sendBaseAction("button_import", null, GenButtonImport.Action.CLICK.value, "base_action")
                CommonHelpers.sendCustomAction("input_action", GenInputAction.SubElementId.NO_USE.value, "", GenInputAction.Action.CLICK.value, "custom_action")
                // TemplateImportFlow runs in the fragment's lifecycleScope, so it is cancelled
                // when that lifecycle is destroyed.
                fragment.lifecycleScope.launch { TemplateImportFlow(fragment) }
            }
        }
    }
}
