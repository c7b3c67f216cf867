/*
 * Holds the bind flow's untyped UI state, which starts as null, is written by bindPhoneCoroutine,
 * and is exposed read-only as uiStateFlow2. scene is evaluated on each read: BIND when signed in,
 * otherwise LOGIN.
 */
package ai.cyvevia.video.login.view

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.user.AccountSession

@HiltViewModel
class UserBindingViewModel @Inject constructor() : BaseLoginViewModel() {
  val uiState2 = MutableStateFlow<Any?>(null)
  val uiStateFlow2 = uiState2.asStateFlow()

  override val scene: Scene
    get() {
      return if (AccountSession.isSignedIn()) {
        Scene.BIND
      } else {
        Scene.LOGIN
      }
    }
}
