/*
 * Sets the third-auth loading flag; turning loading on also dismisses the tips bubble, while
 * turning it off leaves the bubble as it is.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.login.ThirdAuthLoginViewModel
import ai.cyvevia.video.login.uistate.TipsBubbleUiState
import kotlinx.coroutines.flow.update

class UpdateThirdAuthLoadingState(
    private val viewModel: ThirdAuthLoginViewModel,
    private val enabled:Boolean) {
    operator fun invoke(){
        viewModel.loading.update { enabled }
        if(enabled){
            viewModel.tipsBubbleState.update {
                TipsBubbleUiState.DISMISS
            }
        }
    }
}
