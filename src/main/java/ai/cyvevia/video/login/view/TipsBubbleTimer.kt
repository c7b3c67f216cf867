/*
 * Waits one second, shows the tips bubble for three seconds, then dismisses it; timerJob is
 * cleared only after all four seconds pass.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.login.uistate.TipsBubbleUiState
import kotlinx.coroutines.delay

class TipsBubbleTimer(private val viewModel: BaseLoginViewModel) {
    suspend operator fun invoke(){
        val tipsBubbleState = viewModel.tipsBubbleState
        delay(1000)
        tipsBubbleState.value = TipsBubbleUiState.DISPLAY
        delay(3000)
        tipsBubbleState.value = TipsBubbleUiState.DISMISS
        viewModel.timerJob = null
    }
}
