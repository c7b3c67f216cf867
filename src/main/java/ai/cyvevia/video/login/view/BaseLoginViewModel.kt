package ai.cyvevia.video.login.view

import ai.cyvevia.video.login.uistate.LoginViewInputType
import ai.cyvevia.video.login.uistate.TipsBubbleUiState
import account.AccountUseCases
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

    private var loginJob: Job? = null
    private var timerJob: Job? = null
    private val _bubbleState = MutableStateFlow<TipsBubbleUiState?>(null)
    val bubbleFlow = _bubbleState.asStateFlow()

    private val _uiState = MutableStateFlow<Any>(IdleCodeState)
    val uiStateFlow = _uiState.asSharedFlow()

    protected val _events = MutableSharedFlow<Any>()
    val eventFlow = _events.asSharedFlow()

    private val _tipsBubbleState = MutableStateFlow(TipsBubbleUiState.DISMISS)
    val tipsBubbleFlow = _tipsBubbleState.asSharedFlow()

    private val _authEnable = MutableStateFlow(false)

    val authEnabled = _authEnable.asStateFlow()

    val phoneNumberState = MutableStateFlow("")
    val phoneNumberFlow = phoneNumberState.asSharedFlow()

    val verifyCodeState = MutableStateFlow("")

    private val _command = MutableSharedFlow<LoginViewInputType>()

    val commandFlow = _command.asSharedFlow()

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
            viewModelScope.launch {
                _bubbleState.emit(TipsBubbleUiState.Dismiss.VerifyCodeError.VerifyCodeOverLimit)
            }
            return false
        }

        val phoneNumber = phoneNumberState.value
        // Same 11-digit rule as submitLoginRequest: a leading 1, a digit from 3 to 9, then nine
        // more.
        if (!Pattern.compile("^1[3456789]\\d{9}$").matcher(phoneNumber).matches()) {
            viewModelScope.launch {
                _bubbleState.emit(
                    TipsBubbleUiState.Dismiss.PhoneError.PhoneNumberFormatError
                )
            }
            return false
        }

        // Returns true before the countdown has emitted anything, since it starts in a new
        // coroutine.
        viewModelScope.launch {
            startCountdown()
        }
        return true
    }

    fun startCountdown() {
       // Cancelling the running timer keeps only one countdown writing to _bubbleState.
       timerJob?.takeIf { it.isActive }?.let {
           it.cancel()
       }
       timerJob = viewModelScope.launch {
          flow {
              // Emits 0 to 59 one second apart, shown as "60" down to "1", about 60 seconds in
              // total.
              repeat(60) {
                  emit(it)
                  delay(1000)
              }
          }.onCompletion {
              _bubbleState.emit(null)
          }.collect {
              _bubbleState.emit(
                  TipsBubbleUiState.Display.VerifyCodeCountdownState(
                      (60 - it).toString()
                  )
              )
          }
       }
    }

    fun handleInput(type: LoginViewInputType) {
        viewModelScope.launch {
            when (type) {
                is LoginViewInputType.VerifyCode -> {
                    val codeNumber = type.value
                    verifyCodeState.emit(codeNumber)
                }

                is LoginViewInputType.PhoneNumber -> {
                    val phoneNumber = type.value
                    phoneNumberState.emit(phoneNumber)
                }

                is LoginViewInputType.CheckBox -> {
                    // Toggling the checkbox also clears any bubble shown.
                    val authEnable = type.value
                    _authEnable.emit(authEnable)
                    _bubbleState.emit(null)
                }

                LoginViewInputType.MoreLogin -> {
                    _bubbleState.emit(
                        TipsBubbleUiState.Dismiss.MoreLoginTips
                    )
                }
            }
        }
    }

    enum class Scene {
        BIND,
        LOGIN,
    }
}
