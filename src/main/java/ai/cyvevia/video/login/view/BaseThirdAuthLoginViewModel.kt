/*
 * Drives a tips bubble state through one job slot: both public calls cancel whatever job sits in
 * authJob and start their own, so the latest call decides what tipsBubbleState shows, while
 * loadingFlow and tipsBubbleFlow are read-only views for the UI.
 */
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

    internal val tipsBubbleState = MutableStateFlow<TipsBubbleUiState>(TipsBubbleUiState.DISMISS)
    val tipsBubbleFlow = tipsBubbleState.asSharedFlow()

    /**
     * Shared by showTipsBubble and startThirdAuth, so either call stops a bubble sequence the
     * other started.
     */
    internal var authJob: Job? = null

    /** The agreement box: third-party login runs only while it is ticked. */
    internal val loading = MutableStateFlow(false)
    val loadingFlow = loading.asStateFlow()

    /** Shows the agreement bubble for 3 s (TipsBubbleDisplayJob); a new call restarts it. */
    fun showTipsBubble() {
        authJob?.cancel()
        authJob = viewModelScope.launch { TipsBubbleDisplayJob(this@BaseThirdAuthLoginViewModel).invoke() }
    }

    fun startThirdAuth() {
        authJob?.takeIf { it.isActive }?.let {
            it.cancel()
        }
        // Shows the bubble 100 ms after the call and hides it 500 ms later; a call during that
        // time cancels this job and starts the timing again.
        authJob = viewModelScope.launch {
            delay(100L)
            tipsBubbleState.emit(
                TipsBubbleUiState.DISPLAY
            )
            delay(500L)
            tipsBubbleState.emit(TipsBubbleUiState.DISMISS)
        }
    }

}
