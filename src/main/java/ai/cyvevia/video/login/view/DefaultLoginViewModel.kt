package ai.cyvevia.video.login.view

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.login.state.LoginUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class DefaultLoginViewModel @Inject constructor() : BaseLoginViewModel() {

    /** The result of the last login submit (submitLoginRequest); null once it was handled. */
    val stateFlow: MutableStateFlow<LoginUiState?> = MutableStateFlow(null)
    internal val loginEvents get() = stateFlow

    override val scene: BaseLoginViewModel.Scene
        get() = BaseLoginViewModel.Scene.LOGIN

    /**
     * Read-only view of stateFlow. It holds null until a submit reports.
     */
    val state: StateFlow<LoginUiState?> = stateFlow.asStateFlow()

    /** Sets the login result waiting to be handled; null clears it. */
    fun setPendingLogin(result: LoginUiState?) {
        stateFlow.value = result
    }

    /** Submits the login with the number and code entered. */
    suspend fun requestLogin() = submitLoginRequest()
}
