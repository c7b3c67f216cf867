/*
 * Emits a LoginStepChanged carrying newScene into viewModel.commands, suspending for as long as
 * emit does.
 */
package ai.cyvevia.video.login.view

import loginstate.LoginStepChanged
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.emitStateCoroutine(viewModel: BaseLoginViewModel, newScene: Int) {
  viewModel.commands.emit(LoginStepChanged(newScene))
}
