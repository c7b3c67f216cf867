package ai.cyvevia.video.login.view

import ai.cyvevia.video.login.uistate.TipsBubbleUiState
import account.AccountUseCases
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class BaseThirdAuthLoginViewModel: ViewModel() {

    lateinit var accountUseCases: AccountUseCases

    protected val _tipsBubbleState = MutableStateFlow<TipsBubbleUiState>(TipsBubbleUiState.DISMISS)
    val tipsBubbleFlow = _tipsBubbleState.asSharedFlow()

    private var authJob: Job? = null

    private val _loading = MutableStateFlow(false)
    val loadingFlow = _loading.asStateFlow()

    fun startThirdAuth() {
        // A new call cancels the pending run, so an earlier dismiss cannot hide the new bubble
        // early.
        authJob?.takeIf { it.isActive }?.let {
            it.cancel()
        }
        authJob = viewModelScope.launch {
            // The bubble appears after 100 ms and is dismissed 500 ms later, 600 ms after the
            // call.
            delay(100L)
            _tipsBubbleState.emit(
                TipsBubbleUiState.Display.MoreLoginState
            )
            delay(500L)
            _tipsBubbleState.emit(TipsBubbleUiState.DISMISS)
        }
    }

}
