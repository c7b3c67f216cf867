/*
 * Outside a transition, the prompt is shown only when VIP is inactive, no free exports remain and
 * a layer is selected, with shouldDeduct true; during a transition both flags are off.
 */
package ai.cyvevia.video.editor

import app.account.UserInfo
import app.user.AccountSession

class EligibilityLambda {
    suspend operator fun invoke(
        selectedLayers: List<LayerUiState>,
        vipState: UserInfo,
        isTransitionInProgress: Boolean
    ): EligibilityResult = if (!isTransitionInProgress) {
        EligibilityResult(
            shouldShow = !AccountSession.isVipActive && (AccountSession.account?.exportCountForFree ?: 0) <= 0 && selectedLayers.isNotEmpty(),
            shouldDeduct = true
        )
    } else {
        EligibilityResult(shouldShow = false, shouldDeduct = false)
    }
}
