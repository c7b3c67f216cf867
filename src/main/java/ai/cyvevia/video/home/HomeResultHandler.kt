/*
 * Handles the result of the share-project activity and also sets tab labels for a
 * TabLayoutMediator. A result is used only if it is RESULT_OK, has data, and carries both an
 * OperateType and a ShareProjectInfo.Project; if any of these is missing, the handler returns
 * without doing anything. Regenerate asks the view model to share the project again, ChangeInfo
 * builds a modify-and-share config and dispatches a Share state, and all other types are ignored.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.cyvevia.video.shareresults.model.OperateType
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import android.app.Activity
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renbenix.cyvevia.model.domain.ProjectType
import app.export.Share as ShareState
import app.cyvevia.action.IntentExtras
import android.os.Build

class HomeResultHandler(
    private val fragment: HomeFragment,
) : TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return

        // On API 33 and later the extras are read through IntentExtras helpers, and older versions
        // read them by key with the untyped getters.
        val isAndroid13Later = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        val operateType: OperateType? = if (isAndroid13Later) {
            IntentExtras.getShareProjectOperateType(data) as? OperateType
        } else {
            data.getSerializableExtra("share_project_callback_key") as? OperateType
        }
        if (operateType == null) return

        val project =
            (if (isAndroid13Later) {
                IntentExtras.getShareProjectInfo(data)
            } else {
                data.getParcelableExtra<Parcelable>("share_project_result_data")
                    ?: return
            } as? ShareProjectInfo.Project) ?: return

        when (operateType) {
            OperateType.Regenerate -> {
                fragment.viewModel.share(
                    project.id,
                    ProjectType.entries.find { it.value == project.projectType } ?: return
                    , ProjectSharePageType.REGENERATE_PROJECT)
            }

            OperateType.ChangeInfo -> {
                val config = ShareProjectConfig(
                    project.projectCoverPath,
                    project.fileSize,
                    ProjectSharePageType.MODIFY_AND_SHARE,
                    project.projectName,
                    project.description,
                    true,
                    project.juiceAmount,
                    project.id,
                    project.resources
                )
                fragment.viewModel.dispatchState(
                    ShareState(
                        shareInfo = project,
                        config = config,
                    )
                )
            }

            else -> {}
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The label is the secondary value of the tab entry at the same position, and the cast
        // throws if that value is not a CharSequence.
        tab.text = fragment.tabs[position].secondary as CharSequence
    }
}
