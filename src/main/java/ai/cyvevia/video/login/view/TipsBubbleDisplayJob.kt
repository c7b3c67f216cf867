/*
 * Shows the third-auth view model's tips bubble immediately, holds it for three seconds, then sets
 * it to dismissed.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.login.uistate.TipsBubbleUiState
import kotlinx.coroutines.delay

class TipsBubbleDisplayJob(val viewModel: BaseThirdAuthLoginViewModel) {
    suspend operator fun invoke(){
        viewModel.tipsBubbleState.value =
            TipsBubbleUiState.DISPLAY
        delay(3000)
        viewModel.tipsBubbleState.value =
            TipsBubbleUiState.DISMISS
    }
}
