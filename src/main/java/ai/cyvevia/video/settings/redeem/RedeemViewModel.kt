package ai.cyvevia.video.settings.redeem

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import Y0.MultiTypeHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ai.cyvevia.video.App
import android.content.ClipboardManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class RedeemViewModel @Inject constructor(
    val primaryDispatchers: MultiTypeHandler,
    val secondaryDispatchers: MultiTypeHandler,
) : ViewModel() {
    /**
     * Type 1 sends redemption to the member flow in RedeemRequestCoroutine; any other value
     * redeems points.
     */
    val _uiState = MutableStateFlow(RedeemType(1))
    val uiState: StateFlow<RedeemType> = _uiState.asStateFlow()

    /**
     * Carries both errors and RedeemSuccess. With no replay, anything emitted while no collector
     * is subscribed is lost.
     */
    val _errorEvents = MutableSharedFlow<RedeemResult>()
    val errorEventFlow: Flow<String> = _errorEvents.asSharedFlow().filterIsInstance<RedeemErrorState>().map { it.message }

    /** The dialog's state: the code entered so far, then whether the server took it. */
    private val _codeState = MutableStateFlow<RedeemUiState>(RedeemUiState.Editing(""))
    val uiStateFlow: StateFlow<RedeemUiState> = _codeState.asStateFlow()
    private var code = ""

    init {
        // Each request outcome moves the dialog on: an error marks the code invalid, a success
        // verifies it. This subscriber also keeps the outcomes from being dropped.
        viewModelScope.launch {
            _errorEvents.collect {
                _codeState.value = if (it is RedeemErrorState) RedeemUiState.CodeInvalid else RedeemUiState.CodeVerified
            }
        }
    }

    /** Sends the entered code; a blank code sends nothing. */
    fun sendCode() {
        val redeemCode = code.trim()
        if (redeemCode.isEmpty()) return
        viewModelScope.launch { RedeemRequestCoroutine(this@RedeemViewModel, redeemCode)() }
    }

    /** The code as the user types it into the dialog's field. */
    fun editCode(text: String) {
        code = text.trim()
        _codeState.value = RedeemUiState.Editing(code)
    }

    /** Takes the clipboard's first text item as the code. */
    fun pasteCode() {
        val clip = App.instance.getSystemService(ClipboardManager::class.java)?.primaryClip
        if (clip == null || clip.itemCount == 0) return
        code = clip.getItemAt(0).coerceToText(App.instance).toString().trim()
        _codeState.value = RedeemUiState.Editing(code)
    }
}
