package ai.cyvevia.video.login.view

import ai.cyvevia.video.login.uistate.LoginViewInputType
import ai.cyvevia.video.login.uistate.TipsBubbleUiState
import ai.cyvevia.video.login.uistate.VerificationCodeFetchEvents
import app.login.state.LoginEffect
import app.login.state.OperationRequest
import kotlinx.coroutines.flow.update
import account.AccountUseCases
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.login.state.IdleCodeState
import java.util.regex.Pattern

abstract class BaseLoginViewModel: ViewModel() {

    abstract val scene: Scene

    lateinit var accountUseCases: AccountUseCases

    /** The code request and then its resend countdown (SendVerifyCodeRequest, ResendCountdown). */
    internal var loginJob: Job? = null
    internal var timerJob: Job? = null
    /** Hint texts (string resources) shown under the inputs. */
    private val _bubbleState = MutableSharedFlow<Int>()
    val bubbleFlow = _bubbleState.asSharedFlow()

    /** The verify-code button: idle or counting down to a resend. */
    internal val uiState = MutableStateFlow<OperationRequest>(IdleCodeState)
    val uiStateFlow = uiState.asStateFlow()

    protected val _events = MutableSharedFlow<Any>()
    val eventFlow = _events.asSharedFlow()

    /** Effects of the code request (sent, refused, over the limit, bad number). */
    internal val events = MutableSharedFlow<VerificationCodeFetchEvents>()
    val verifyCodeFlow = events.asSharedFlow()

    internal val tipsBubbleState = MutableStateFlow(TipsBubbleUiState.DISMISS)
    val tipsBubbleFlow = tipsBubbleState.asStateFlow()

    private val _authEnable = MutableStateFlow(false)

    val authEnabled = _authEnable.asStateFlow()

    val phoneNumberState = MutableStateFlow("")
    val phoneNumberFlow = phoneNumberState.asSharedFlow()

    val verifyCodeState = MutableStateFlow("")

    /** The input to focus; null drops the focus and hides the keyboard. */
    internal val bubbleState = MutableStateFlow<LoginViewInputType?>(null)

    val commandFlow = bubbleState.asStateFlow()

    /**
     * Only checks that both fields are non-empty; the phone format is checked at submit.
     */
    val loginEnabled: Flow<Boolean> = phoneNumberState.combine(verifyCodeState) { phoneNumber, verifyCode ->
        return@combine phoneNumber.isNotEmpty() && verifyCode.isNotEmpty()
    }.distinctUntilChanged()

    /**
     * Also needs the code state to be IdleCodeState, so sending stays disabled while another state
     * is set.
     */
    val sendCodeEnabled: Flow<Boolean> = phoneNumberState.combine(uiStateFlow) { phoneNumber, codeState ->
        return@combine phoneNumber.isNotEmpty() && codeState == IdleCodeState
    }.distinctUntilChanged()

    /**
     * _events has no replay or buffer, so with no active collector after the 100 ms delay the
     * value is dropped.
     */
    fun setLoading(visible: Boolean) {
        viewModelScope.launch {
            delay(100L)
            _events.emit(visible)
        }
    }

    fun submitLogin(): Boolean {
        // refuse while the previous job is still active.
        loginJob?.takeIf { it.isActive }?.let {
            viewModelScope.launch { VerifyCodeLimitEffect(this@BaseLoginViewModel).invoke() }
            return false
        }

        val phoneNumber = phoneNumberState.value
        // Same 11-digit rule as submitLoginRequest: a leading 1, a digit from 3 to 9, then nine
        // more.
        if (!Pattern.compile("^1[3456789]\\d{9}$").matcher(phoneNumber).matches()) {
            viewModelScope.launch { events.emit(LoginEffect.ERROR_PHONE_NO) }
            return false
        }

        // Returns true before the code is sent; the request then runs the resend countdown.
        loginJob = viewModelScope.launch {
            SendVerifyCodeRequest(this@BaseLoginViewModel, phoneNumber).invoke()
        }
        return true
    }

    /** Shows the tips bubble for 3 s after 1 s; a new call restarts it. */
    fun startCountdown() {
       timerJob?.takeIf { it.isActive }?.let {
           it.cancel()
       }
       timerJob = viewModelScope.launch { TipsBubbleTimer(this@BaseLoginViewModel).invoke() }
    }

    /** Moves the input focus to [type]; null drops it. */
    fun handleInput(type: LoginViewInputType?) {
        UpdateInputType(this, type).invoke()
    }

    /** The agreement checkbox; a change hides the tips bubble. */
    fun loginFragmentClickCheckboxBtn(checked: Boolean) {
        _authEnable.value = checked
        tipsBubbleState.value = TipsBubbleUiState.DISMISS
    }

    /** Parameters of the page that opened the sheet; its entry under [SystemParams.KEY_ENTRY]. */
    val publicParams = Bundle()

    object SystemParams {
        const val KEY_ENTRY = "entry"
    }

    /** Events that close the login sheet. */
    sealed interface LoginPeek {
        object LoginFinished : LoginPeek
        object SwitchMode : LoginPeek
    }

    enum class Scene {
        BIND,
        LOGIN,
    }

    /** Shows the hint bubble with the hint [state] (a string resource). */
    suspend fun handleLoginState(state: Int) = _bubbleState.emit(state)
}
