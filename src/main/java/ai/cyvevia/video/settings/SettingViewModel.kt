/*
 * Holds the settings page's account state. stateFlow wraps the shared AccountSession use case in a
 * MultiBranchFlow and drops consecutive equal values, so observers redraw only when the state
 * changes.
 */
package ai.cyvevia.video.settings

import account.AccountUseCases
import ai.cyvevia.video.editor.MultiBranchFlow
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import h3.OperationUrlFetcher
import app.user.AccountSession

/**
 * The injected accountUseCase and fetchSubmissionCenterUrl are public, but stateFlow reads
 * AccountSession.sharedAccountUseCase instead of the injected use case.
 */
@HiltViewModel
class SettingViewModel @Inject constructor(
    val accountUseCase: AccountUseCases,
    val fetchSubmissionCenterUrl: OperationUrlFetcher
) : ViewModel() {
    /**
     * 获取登录状态
     */
    val stateFlow = MultiBranchFlow(AccountSession.sharedAccountUseCase, 16).distinctUntilChanged()
}
