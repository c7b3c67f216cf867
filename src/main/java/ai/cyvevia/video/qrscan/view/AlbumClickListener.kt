/*
 * Handles one fragment click, chosen by arity: 0 goes back, 1 opens settings through the
 * permission handler's contract, and any other value opens app settings directly.
 */
package ai.cyvevia.video.qrscan.view

import android.view.View
import app.support.AppUtil

class AlbumClickListener(val fragment: AlbumFragment, val arity: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (arity) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            1 -> fragment.permissionHandlerDelegate.value.contract?.openSettings()
            else -> {
                AppUtil.openAppSettingsFromFragment(fragment.requireContext(), fragment)
            }
        }
    }

}
