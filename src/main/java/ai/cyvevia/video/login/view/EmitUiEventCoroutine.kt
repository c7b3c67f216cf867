/*
 * Emits the LoginUiEvent object into viewModel.commands, with no other data.
 */
package ai.cyvevia.video.login.view

import loginstate.LoginUiEvent
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.emitUiEventCoroutine(viewModel: BaseLoginViewModel) {
  viewModel.commands.emit(
    LoginUiEvent
  )
}
