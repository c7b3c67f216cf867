/*
 * Sets loading to param and dismisses the tips bubble only when param is true; false leaves the
 * bubble unchanged.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.login.uistate.TipsBubbleUiState

internal fun dismissTipsCoroutine(viewModel: BaseLoginViewModel, param: Boolean) {
  viewModel.loading.value = param
  if (param) {
    viewModel.tipsBubbleState.value = TipsBubbleUiState.DISMISS
  }
}
