/*
 * Resolves the expand-cloud-space title against the application context, picking by VIP state, and
 * emits it as an ExpandCloudSpaceUiState on retryEvents.
 */
package ai.cyvevia.video.home

import app.user.AccountSession
import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import common.CommonUtils
import app.project.state.ExpandCloudSpaceUiState

class CloudSpaceTitleCoroutine(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        // An active VIP selects title1, and any other state selects title2.
        val title = ContextUtils.getStringRes(
            if (AccountSession.isVipActive()) R.string.str_expand_cloud_space_title1
            else R.string.str_expand_cloud_space_title2,
            CommonUtils.getAppInstance()
        )
        viewModel.retryEvents.emit(ExpandCloudSpaceUiState(title))
    }
}
