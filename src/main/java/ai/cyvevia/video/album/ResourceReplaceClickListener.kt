/*
 * Handles clicks on the replace screen with behaviour fixed by the constructor's type: opening app
 * settings, restarting prerendering, or leaving the screen. Before leaving, it asks for
 * confirmation when some item already has a replacement.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.R
import android.view.View
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.cyvevia.action.DoubleButtonDialog

class ResourceReplaceClickListener(private val fragment: ResourceReplaceFragment, private val type:Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type){
            0->{
                // Nothing happens if permissionContract is null.
                fragment.permissionHelper.permissionContract?.openSettings()
            }
            1->{
                fragment.viewModel.restartPreRender()
            }
            else->{
                val projectState = fragment.viewModel.projectState.value
                // any item that already got a replacement resource
                val hasChange = projectState?.mediaTarget?.items?.values?.firstOrNull { it.resourceUri != null } != null
                if (hasChange) {
                    DoubleButtonDialog(
                        fragment.requireContext(),
                        R.string.import_project_exit_dialog_title.getStringRes(fragment.requireContext()),
                        onConfirm = {
                            fragment.exitFragment()
                        },
                    ).show()
                } else {
                    fragment.exitFragment()
                }
            }
        }
    }
}
